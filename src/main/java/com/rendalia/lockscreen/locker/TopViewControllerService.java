/*
 * Keeps the lock screen overlay on top of other apps as a started service. Each start adds a
 * full-screen TopView and a StatusBarCoverView through the WindowManager. The service implements
 * LockerActions, so TopView can call back into it to unlock, hide, shut down or launch tools.
 * onCreate disables the system keyguard, goes foreground, registers a dismiss receiver and
 * launches LockStateCheckerService; onDestroy undoes these steps, removes both views and cancels
 * the pending hideRunnable. The view fields are nulled after removal, so the next start adds fresh
 * views instead of returning early.
 */
package com.rendalia.lockscreen.locker;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import com.rendalia.lockscreen.MainApp;

import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.AppUtils;
import unnamed.BackgroundManager;
import unnamed.DataCenter;
import unnamed.DismissToFrontThread;
import unnamed.LockUtils;
import unnamed.LockerActions;
import unnamed.ScreenOnWaiter;
import unnamed.ScreenUtils;
import unnamed.TopViewReceiver;

/**
 * TopViewControllerService is a service.<br>
 * It has two views (TopView and StatusBarCoverView).<br>
 * Handle different kinds of choices, from TopView.
 */
public class TopViewControllerService extends Service implements LockerActions
{
    /**
     * Public so that collaborators outside this class, such as the static helpers, share one
     * logger tag.
     */
    public static final Logger LOG = LoggerFactory.getLogger("TopViewControllerService");
    final MainApp app = MainApp.getInstance();

    /**
     * Set once in onCreate; every addView and removeView in this class goes through it, so it must
     * exist before onStartCommand runs.
     */
    private WindowManager windowManager = null;
    /**
     * Non-null only while the lock view is attached or being attached; showTopView uses a non-null
     * value as its "already shown" check.
     */
    private TopView topView = null;
    private StatusBarCoverView statusBarCoverView = null;
    private TopViewReceiver dismissReceiver = null;
    /**
     * Created lazily on first use and kept, so later calls toggle the same lock instead of making
     * a new one.
     */
    private KeyguardManager.KeyguardLock keyguardLock;
    /**
     * Bound to the thread that constructs the service, which is the main thread, so posted
     * runnables run there.
     */
    private Handler handler = new Handler();
    /**
     * Posted with a delay on every onStartCommand and removed in onDestroy, so at most one is
     * pending at a time.
     */
    private Runnable hideRunnable = new ScreenOnWaiter(this);

    /**
     * Detaches TopView and broadcasts the removal. When bUnlock is true and no call is active, it
     * also clears the app's lock-enabled flag. The broadcast is sent even if the view was already
     * gone, so listeners always hear about a removal request.
     */
    private void removeTopView(boolean bUnlock)
    {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // During a ringing or active call the lock-enabled flag is left as it is, even when an
        // unlock was requested.
        if (tm.getCallState() == TelephonyManager.CALL_STATE_IDLE && bUnlock) {
            app.setLockEnabled(false);
        }
        if (topView == null) {
            LOG.error("mTopView is null");
        }
        // getParent() is non-null only while the view is attached, so calling removeView on a
        // detached view is avoided.
        if (topView != null && topView.getParent() != null) {
            LOG.info("removeView");
            windowManager.removeView(topView);
            topView = null;
        } else {
            LOG.info("removeView already");
        }
        // Limited to this package, so only this app's own receivers get it.
        Intent actIntent = new Intent("topview_has_been_removed");
        actIntent.setPackage(getPackageName());
        sendBroadcast(actIntent);
    }

    /**
     * Starts the service only when the phone is idle, so the lock overlay never comes up over a
     * ringing or active call.
     */
    public static void startIfNotInCall(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm.getCallState() == TelephonyManager.CALL_STATE_IDLE)
        {
            Intent lockscreenIntent = new Intent(ctx, TopViewControllerService.class);
            ctx.startService(lockscreenIntent);
        }
    }

    public static void shutdown(Context ctx) {
        ctx.stopService(new Intent(ctx, TopViewControllerService.class));
    }

    /**
     * Despite its name, passing true disables the system keyguard and passing false re-enables it.
     * onCreate calls it with true, so the system lock screen does not appear beneath this overlay.
     */
    private void setKeyguardEnabled(boolean bEnable) {
        try {
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardLock == null)
                keyguardLock = keyguardManager.newKeyguardLock("TopViewControllerService");
            if (bEnable) {
                keyguardLock.disableKeyguard();
            } else {
                keyguardLock.reenableKeyguard();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a fresh DismissToFrontThread each time a TopView is successfully added.
     */
    @SuppressLint("NewApi")
    private void startWatchdog(Context ctx)
    {
        DismissToFrontThread watchdog = new DismissToFrontThread(this);
        watchdog.start();
    }

    /**
     * Removes the status bar cover first, then TopView; bUnlock is passed through to
     * removeTopView.
     */
    private void hideAll(boolean bUnlock) {
        dismissStatusBarCover();
        removeTopView(bUnlock);
    }

    /**
     * Gets TopView from BackgroundManager, binds this service as its callback, then attaches it
     * with the view's own layout params. If any step throws, topView is reset to null so the next
     * start tries again, and neither the watchdog nor the broadcast runs.
     */
    private void showTopView() {
        LOG.info("showTopView");
        if (topView != null) {
            LOG.info("showTopView already");
            return;
        }
        try {
            topView = BackgroundManager.getInstance().getTopView();
            topView.setITopView(this);
            topView.onCreateLocker();
            WindowManager.LayoutParams lp = topView.getViewLayoutParams();
            windowManager.addView(topView, lp);
            // Hides the status and navigation bars on the overlay itself. Sticky immersive mode
            // lets them reappear only briefly after a swipe.
            if (Build.VERSION.SDK_INT >= 16) {
                topView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE
                        );
            }
        } catch (Exception e) {
            e.printStackTrace();
            topView = null;
            return;
        }
        // Runs only after addView succeeded, because the failure path returns early.
        startWatchdog(this);
        Intent actIntent = new Intent("topview_is_put_on_the_top");
        actIntent.setPackage(getPackageName());
        sendBroadcast(actIntent);
    }

    /**
     * Adds the cover only if none exists; on failure the field is reset so a later start can
     * retry.
     */
    private void showStatusBarCover() {
        if (statusBarCoverView == null) {
            try {
                statusBarCoverView = new StatusBarCoverView(this);
                WindowManager.LayoutParams lp = statusBarCoverView.getViewLayoutParams();
                windowManager.addView(statusBarCoverView, lp);
                LOG.info("showStatusBarCoverView.addView");
            } catch (Exception e) {
                e.printStackTrace();
                statusBarCoverView = null;
            }
        }
    }

    /**
     * The field is cleared only after removeView succeeds. If removal throws, the reference stays,
     * and a later showStatusBarCover will not add a second cover.
     */
    private void dismissStatusBarCover() {
        if (statusBarCoverView != null && statusBarCoverView.getParent() != null) {
            try {
                windowManager.removeView(statusBarCoverView);
                LOG.info("dismissStatusBarCoverView.removeView");
                statusBarCoverView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * stopSelf leads to onDestroy, which removes both views without unlocking.
     */
    private void shutDown()
    {
        finishDismissActivity();
        StatusBarCoverService.stop(this);
        stopSelf();
    }

    private void finishDismissActivity()
    {
        // The reference and its target are both checked, because the activity may already have
        // been collected.
        if (MainApp.getInstance().getDismissActivityRef() != null && MainApp.getInstance().getDismissActivityRef().get() != null)
        {
            MainApp.getInstance().getDismissActivityRef().get().finish();
        }
    }

    /**
     * Passing a permission to registerReceiver means only senders holding that permission can
     * deliver the dismiss action.
     */
    private void registerDismissReceiver() {
        try {
            dismissReceiver = new TopViewReceiver(this, null);
            IntentFilter filter = new IntentFilter();
            filter.addAction("lock_screen_action_dismiss_top_view");
            registerReceiver(dismissReceiver, filter, "com.rendalia.lockbooster.permission.DISMISS_TOP_VIEW", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions are swallowed, so calling this when registration failed in onCreate is harmless.
     */
    private void unregisterDismissReceiver() {
        try {
            unregisterReceiver(dismissReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean canShowOverlay(Context context)
    {
        return false;
    }

    /**
     * Starts DismissActivity only when LockUtils reports overlay permission. NEW_TASK is required
     * because a Service context has no task of its own.
     */
    public static void startDismissActivity(Context context)
    {
        if (!LockUtils.hasOverlayPermission(context))
        {
            LOG.info("op system alert no allowed, don't create DismissActivity");
        }
        else
        {
            try
            {
                LOG.info("start DismissActivity");
                Intent intent = new Intent(context, DismissActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static entry point for code that holds the service instance but cannot call the private
     * shutDown.
     */
    public static void dismissTopView(TopViewControllerService topViewControllerService)
    {
        topViewControllerService.shutDown();
    }

    /**
     * Exposes the service's main-thread handler to code holding an instance.
     */
    public static Handler getHandler(TopViewControllerService topViewControllerService)
    {
        return topViewControllerService.handler;
    }

    @Override
    public void onDismiss()
    {
        // Clears the lock-enabled flag only when no call is in progress, then always shuts down.
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tm.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
            app.setLockEnabled(false);
        }

        LOG.info("onStopService");
        shutDown();
    }

    @Override
    public void removeLockLayer(boolean unlock, boolean shutdown) {
        if (shutdown){
            shutDown();
        } else {
            hideAll(unlock);
        }
    }

    @Override
    public boolean openAirplaneModeSettings() {
        boolean result;
        try {
            result = false;
            if (AppUtils.shouldOpenSettings()){
                // On API 17 only the general settings screen is opened; other levels pass the
                // airplane, wireless and general actions to ScreenUtils.
                if(Build.VERSION.SDK_INT == 17)
                {
                    ScreenUtils.openSettingsScreen(this, Settings.ACTION_SETTINGS);
                }
                else
                {
                    ScreenUtils.openSettingsScreen(this, Settings.ACTION_AIRPLANE_MODE_SETTINGS, Settings.ACTION_WIRELESS_SETTINGS, Settings.ACTION_SETTINGS);
                }
                topView.refreshTools();
            } else {
                // Stores the inverse of the current grant state as the permission flag.
                AppUtils.setPermissionFlag(this, !AppUtils.isPermissionGranted(this));
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = true;
        }
        return result;
    }

    @Override
    public void hidePanel() {
        hideAll(false);
    }

    // Launches the first installed calculator app and hides the lock views.
    @Override
    public void openCalc() {
        try {
            PackageManager packageManager = getPackageManager();
            List<PackageInfo> packages = DataCenter.getInstance().getInstalledPackages2();
            if (packages != null)
            {
                boolean started = false;
                for (PackageInfo info : packages) {
                    // Matching is a case-insensitive substring test on the package name. A package
                    // with no launch intent is skipped, and the scan continues.
                    if (info != null && info.packageName != null
                            && info.packageName.toString().toLowerCase(Locale.US)
                            .contains("calcul")) {
                        Intent calculatorIntent = packageManager
                                .getLaunchIntentForPackage(info.packageName);
                        if (calculatorIntent != null) {
                            started = true;
                            calculatorIntent
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(calculatorIntent);
                            break;
                        }
                    }
                }
                // The lock views are hidden only when an activity was started, so a failed search
                // leaves the lock screen in place.
                if (started) {
                    hideAll(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Toggles Wi-Fi and refreshes the tool buttons.
    @Override
    public void refreshState() {
        try {
            WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
            // Flips the current Wi-Fi state; if WifiManager throws, the exception is caught and
            // the buttons are not refreshed.
            wifiManager.setWifiEnabled(!wifiManager.isWifiEnabled());
            topView.refreshTools();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LOG.info("onCreate");

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        setKeyguardEnabled(true);
        // A foreground notification with id 3 keeps the service running while the overlay is up.
        startForeground(3, new Notification());

        registerDismissReceiver();
        // Started here and stopped in onDestroy, so the checker lives exactly as long as this
        // service.
        LockStateCheckerService.launch(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LOG.info("onDestroy");
        unregisterDismissReceiver();
        LockStateCheckerService.shutdown(this);
        // Passing false removes the views without clearing the lock-enabled flag.
        hideAll(false);
        handler.removeCallbacks(hideRunnable);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LOG.info("onStartCommand");
        // Both show calls return early when their view already exists, so repeated starts do not
        // stack views.
        showTopView();
        showStatusBarCover();

        // Removing first keeps a single pending hideRunnable; with starts 100 ms apart, it runs
        // 400 ms after the last one.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 400);

        return super.onStartCommand(intent, flags, startId);
    }
}
