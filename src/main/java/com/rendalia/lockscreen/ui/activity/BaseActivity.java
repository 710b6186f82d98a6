/*
 * Common base for the app's plain activities. Each instance is registered with the MainApp
 * singleton in onCreate and unregistered in onDestroy, reported to ActivityTracker on start and
 * stop, and given an optional DrawableTarget background that loads on start and is released on
 * destroy. Loading-dialog requests can be sent as handler messages with what 1000 and arg1 1 or 0,
 * which BaseActivityHandler receives; setLoading does the showing and hiding. While MainApp
 * reports the lock status as on, the window is made title-less, the status bar cover service runs
 * between resume and pause, and Back on AppHomeActivity hands off to TopViewControllerService.
 */
package com.rendalia.lockscreen.ui.activity;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.rendalia.lockscreen.MainApp;
import com.rendalia.lockscreen.locker.StatusBarCoverService;
import com.rendalia.lockscreen.locker.TopViewControllerService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.LoadingDialog;
import unnamed.BaseActivityHandler;
import unnamed.DrawableTarget;
import unnamed.ActivityTracker;

public abstract class BaseActivity extends Activity {
    /**
     * Runtime subclass name, so each subclass logs under its own name.
     */
    final String className = getClass().getSimpleName();
    public final Logger logger = LoggerFactory.getLogger(className);
    protected final MainApp app = MainApp.getInstance();
    /**
     * arg1 values that sendLoadingMessage uses for show and hide.
     */
    private final int flagOn = 1;
    private final int flagOff = 0;
    protected final int messageWhat = 1000;
    public LoadingDialog progressDialog;
    /**
     * Nulled in onDestroy; after that, the null checks in setLoadingVisible and sendLoadingMessage
     * make those calls do nothing.
     */
    protected Handler handler = new BaseActivityHandler(this);
    private DrawableTarget backgroundHelper;

    /**
     * requestWindowFeature only works before content is set, and subclasses call super.onCreate
     * before setContentView.
     */
    private void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = getWindow();

        window.setFormat(PixelFormat.RGBA_8888);

    }

    public static void showLoading(BaseActivity activity, boolean show, String message) {
        activity.setLoading(show, message);
    }

    /**
     * Creates the dialog on first show and reuses it after that. A null message becomes an empty
     * string so the previous text is cleared. Hiding does nothing when there is no dialog or it is
     * not showing.
     */
    private void setLoading(boolean show, String message) {
        if (show) {
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(this);
                progressDialog
                        .setCanceledOnTouchOutside(false);
            }

            if (message == null) {
                message = "";
            }

            progressDialog.setLoadingText(message);
            progressDialog.show();
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    protected void setBackgroundById(final int resId) {
        setBackgroundView(findViewById(resId));
    }

    /**
     * A non-null view replaces backgroundHelper, using the ImageView constructor for image views
     * and the generic one otherwise. A null view keeps the previous helper.
     */
    protected void setBackgroundView(final View view) {
        if (view != null) {
            if (view instanceof ImageView) {
                backgroundHelper = new DrawableTarget((ImageView) view);
            } else {
                backgroundHelper = new DrawableTarget(view);
            }
        }
    }

    /**
     * The crossfade flag goes to the current helper, which is the earlier one if view is null.
     */
    protected void setBackgroundViewEnabled(final View view, boolean cropText) {
        setBackgroundView(view);
        if (backgroundHelper != null) {
            backgroundHelper.setCrossFade(cropText);
        }
    }

    public void setLoadingVisible(boolean isVisible) {
        if (handler != null) {
            sendLoadingMessage(isVisible, null);
        }
    }

    /**
     * For example, sendLoadingMessage(true, "Saving") sends what 1000, arg1 1 and obj "Saving".
     */
    protected void sendLoadingMessage(boolean isVisible, String message) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = messageWhat;
            msg.arg1 = isVisible ? flagOn : flagOff;
            msg.obj = message;

            handler.sendMessage(msg);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app.register(this);

        boolean lockerStatus = app.getLockStatus();
        if (lockerStatus) {
            initWindow();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages so none are handled after destroy, then nulls the handler so no
        // new ones are sent.
        handler.removeCallbacksAndMessages(null);
        handler = null;

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;

        app.unregister(this);

        if (backgroundHelper != null) {
            backgroundHelper.release();
        }
    }

    /**
     * Only Back is consumed, only while locked, and only when the exact class is AppHomeActivity,
     * not a subclass. The back press starts the top-view and dismiss flows and finishes the
     * activity; anything else goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        logger.info("getLockStatus()=" + app.getLockStatus());

        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && app.getLockStatus()
                && this.getClass() == AppHomeActivity.class) {
            TopViewControllerService.startIfNotInCall(getApplicationContext());
            TopViewControllerService.startDismissActivity(getApplicationContext());
            finish();
            handled = true;
        }

        if (!handled) {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The cover service runs only while locked, and only between this activity's resume and
        // pause.
        if (app.getLockStatus()) {
            StatusBarCoverService.stop(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (app.getLockStatus()) {
            StatusBarCoverService.start(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tracker failures are logged and not rethrown, so onStart still loads the background.
        try {
            ActivityTracker.getInstance(getApplicationContext()).activityStarted(this);
        } catch (Exception e) {
            logger.warn("onStart", e);
        }
        if (backgroundHelper != null) {
            backgroundHelper.load();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            ActivityTracker.getInstance(getApplicationContext()).activityStopped(this);
        } catch (Exception e) {
            logger.warn("onStop", e);
        }
    }

}
