package com.rendalia.lockscreen.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rendalia.lockbooster.R;

import unnamed.LogUtil;
import unnamed.StartGuideActivityRunnable;
import unnamed.SuccessCloseListener;
import unnamed.SuccessOpenListener;
import unnamed.WaitForSuccessRunnable;

/**
 * Opens the system's notification-access page over itself, with the guide overlay, and checks
 * every 200 ms for the access. Once it is granted, this screen comes back to the front and says so.
 * It is a plain Activity, not a BaseActivity, so MainApp's open screens are still the ones that
 * asked for the access, and SuccessOpenListener returns to them.
 */
public class NotificationSettingSuccessActivity extends Activity {
    /** The screen that is waiting, if any; only one at a time. */
    private static NotificationSettingSuccessActivity instance;

    private final Runnable waitForSuccess = new WaitForSuccessRunnable();
    private View rootView;
    private TextView statusText;
    private View openButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting_success);
        // An earlier screen still open stops waiting; this one takes over.
        c();
        instance = this;

        rootView = findViewById(R.id.layout_success_root);
        statusText = (TextView) findViewById(R.id.txt_success_status);
        openButton = findViewById(R.id.btn_success_open);
        openButton.setOnClickListener(new SuccessOpenListener(this));
        findViewById(R.id.btn_success_close).setOnClickListener(new SuccessCloseListener(this));

        try {
            // Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, public only from API 22
            startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
            rootView.postDelayed(new StartGuideActivityRunnable(this), 500);
        } catch (ActivityNotFoundException e) {
            LogUtil.error("NotificationSettingSuccessActivity", "onCreate", e);
        }
        rootView.postDelayed(waitForSuccess, 200);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            c();
            instance = null;
        }
    }

    /**
     * Stops waiting for the access; the screen itself stays until it is closed.
     */
    public static void c() {
        if (instance != null) {
            instance.rootView.removeCallbacks(instance.waitForSuccess);
        }
    }

    /**
     * Closes the screen, e.g. when the lock screen comes up.
     */
    public static void dismiss() {
        if (instance != null) {
            instance.finish();
        }
    }

    /**
     * Brings the waiting screen back over the system page.
     */
    public static void onSuccessDetected() {
        Intent intent = new Intent(instance, NotificationSettingSuccessActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        instance.startActivity(intent);
    }

    public static void prepareSuccessView() {
        instance.statusText.setText(R.string.lbl_notification_access_on);
        instance.openButton.setVisibility(View.VISIBLE);
    }

    /**
     * The view the wait is posted on; null when no screen is waiting.
     */
    public static View getRootView() {
        return instance != null ? instance.rootView : null;
    }
}
