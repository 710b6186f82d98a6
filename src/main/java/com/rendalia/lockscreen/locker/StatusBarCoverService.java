/*
 * While the lock setting is enabled, this started service keeps a transparent, full-width window
 * 25 dp tall over the top edge of the screen; the window shows over the keyguard and never takes
 * focus. start and stop wrap startService and stopService with the application context. Every
 * start command rechecks the setting: when it is disabled the cover is removed, and when it is
 * enabled the cover is added once. onDestroy also removes it. Touches on the cover go to
 * ServiceTouchListener.
 */
package com.rendalia.lockscreen.locker;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.rendalia.lockscreen.MainApp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.ServiceTouchListener;

public class StatusBarCoverService extends Service {
    public static final Logger LOG = LoggerFactory.getLogger("StatusBarCoverService");

    private WindowManager windowManager;
    private View coverView;

    public static void start(Context context) {
        Context appContext = context.getApplicationContext();

        Intent service = new Intent(appContext,
                StatusBarCoverService.class);
        appContext.startService(service);
    }

    public static void stop(Context context) {
        Context appContext = context.getApplicationContext();

        Intent service = new Intent(appContext,
                StatusBarCoverService.class);
        appContext.stopService(service);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; the service is only started and stopped.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Fetched once and used both to add and to remove the cover.
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (coverView != null) {
            windowManager.removeView(coverView);
            coverView = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LOG.info("Service onStartCommand");

        // Checked on every start command, so a start sent after the lock is turned off removes an
        // existing cover.
        if (!MainApp.getInstance().isLockEnabled()) {
            if (coverView != null) {
                windowManager.removeView(coverView);
                coverView = null;
            }

            return super.onStartCommand(intent, flags, startId);
        }

        // Keeps repeated start commands from adding a second window.
        if (coverView == null) {
            coverView = new View(this);

            coverView.setBackgroundColor(getResources().getColor(android.R.color.transparent));

            int width = WindowManager.LayoutParams.MATCH_PARENT;
            // 25 dp converted to pixels and rounded up: density 2.75 gives ceil(68.75) = 69.
            int height = (int) Math.ceil(25 * getResources().getDisplayMetrics().density);
            // A system window type that shows over the keyguard (FLAG_SHOW_WHEN_LOCKED).
            // FLAG_NOT_FOCUSABLE leaves key input to the windows beneath. The no-limits and
            // in-screen flags let it sit at y 0 over the screen decor.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    width,
                    height,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                            | WindowManager.LayoutParams.FLAG_FULLSCREEN
                            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.x = 0;
            params.y = 0;
            windowManager.addView(coverView, params);

            // A failure while attaching the listener is ignored; the cover stays in place without
            // it.
            try {
                coverView.setOnTouchListener(new ServiceTouchListener(this));
            } catch (Exception e) {
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

}
