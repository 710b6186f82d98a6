/*
 * Gives support-library FragmentActivity subclasses the same shared handling as BaseActivity,
 * using BaseFragmentActivityHandler for loading messages. The differences are that RGBA_8888 is
 * always set without removing the title, and the status bar cover service starts and stops on
 * every resume and pause regardless of lock status. Back while locked is consumed in any subclass,
 * and ActivityTracker calls are not wrapped in try/catch.
 */
package com.rendalia.lockscreen.ui.activity;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.rendalia.lockscreen.MainApp;
import com.rendalia.lockscreen.locker.StatusBarCoverService;
import com.rendalia.lockscreen.locker.TopViewControllerService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.LoadingDialog;
import unnamed.BaseFragmentActivityHandler;
import unnamed.DrawableTarget;
import unnamed.ActivityTracker;

public abstract class BaseFragmentActivity extends FragmentActivity {
    final String className = getClass().getSimpleName();
    final Logger logger = LoggerFactory.getLogger(className);
    protected final MainApp app = MainApp.getInstance();
    private final int flagOn = 1;
    private final int flagOff = 0;
    protected final int messageWhat = 1000;
    protected LoadingDialog progressDialog;
    /**
     * Its pending messages are cleared and it is nulled in onDestroy.
     */
    protected Handler handler = new BaseFragmentActivityHandler(this);
    private DrawableTarget backgroundHelper;

    public static void showLoading(BaseFragmentActivity activity, boolean show, String message) {
        activity.setLoading(show, message);
    }

    /**
     * Same show and hide rules as BaseActivity.setLoading: the dialog is reused, a null message
     * becomes empty text, and hiding is a no-op when nothing is showing.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any subclass inflates content; unlike BaseActivity, the title bar is left as
        // it is.
        getWindow().setFormat(PixelFormat.RGBA_8888);

        app.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        logger.info("mApp.getLockStatus()=" + app.getLockStatus());

        boolean handled = false;
        // Unlike BaseActivity, Back while locked is consumed in every subclass, not just one
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK && app.getLockStatus()) {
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
    protected void onPause() {
        super.onPause();

        // Stopped on every pause, whatever the lock status.
        StatusBarCoverService.stop(BaseFragmentActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        StatusBarCoverService.start(BaseFragmentActivity.this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Exceptions from ActivityTracker propagate here, unlike in BaseActivity.
        ActivityTracker.getInstance(getApplicationContext()).activityStarted(this);
        if (backgroundHelper != null) {
            backgroundHelper.load();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityTracker.getInstance(getApplicationContext()).activityStopped(this);
    }
}
