/*
 * Runs lock-state checkers as a started service, chosen by an id in the start intent. Two
 * LockStateChecker instances are created in onCreate, one of service type and one of package type.
 * Each start command stops both checkers before it starts the ones its id asks for, so a new
 * command replaces the previous set. The static launch, launchWithExtras and shutdown methods
 * build the intents for callers, and the static wrappers give outside code access to the private
 * stop and reset steps.
 */
package com.rendalia.lockscreen.locker;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import unnamed.LockStateCallback;
import unnamed.LockStateChecker;

public class LockStateCheckerService extends Service {
    /**
     * Extra keys for the command id and the optional package name that launchWithExtras writes and
     * onStartCommand reads.
     */
    public static String SERVICE_ID_KEY = "IKEY_SERIVE_ID";
    public static String PACKAGE_NAME_KEY = "IKEY_PACKAGE_NAME";

    private LockStateChecker serviceChecker;
    private LockStateChecker packageChecker;

    /**
     * Returning null means clients can only start this service; they cannot bind to it.
     */
    @Override
    public IBinder onBind(final Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both checkers exist from onCreate onward, so stopCheckers and case 1 never meet a null
        // checker.
        serviceChecker = new LockStateChecker(this,
                LockStateChecker.TYPE_SERVICE);
        packageChecker = new LockStateChecker(this,
                LockStateChecker.TYPE_PACKAGE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopCheckers();

    }

    @Override
    public int onStartCommand(final Intent intent, final int flags,
            final int startId) {
        // The platform's default start mode is returned unchanged, and the intent can be null on a
        // restart, which is why the null check follows.
        int ret = super.onStartCommand(intent, flags, startId);
        if (intent != null) {
            // A missing id counts as 1. Id 1 checks the package only, id 2 checks the service with
            // a package name, and id 3 does both. Any other id does nothing.
            int id = intent.getIntExtra(SERVICE_ID_KEY, 1);
            switch (id) {
            case 1:
                // 确保只有一个打开
                stopCheckers();
                // 只需要检查锁屏任务
                packageChecker.start();
                break;
            case 2:
                // 确保只有一个打开
                stopCheckers();
                // 只需要检查当前所使用的任务
                startChecker(intent);
                break;
            case 3:
                // 确保只有一个打开
                stopCheckers();
                // 需要同时检查当前锁屏任务和当前使用的任务
                startChecker(intent);
                packageChecker.start();
            }
        }
        return ret;
    }

    /**
     * Starts with id 1 and no package name, so only the package checker runs.
     */
    public static void launch(final Context context) {
        launchWithExtras(context, 1, null);
    }

    public static void launchWithExtras(final Context context,
            final int serviceId,
            final String packageName) {
        Intent intent = new Intent();
        intent.setClass(context, LockStateCheckerService.class);
        intent.putExtra(SERVICE_ID_KEY, serviceId);

        // A null or empty package name is left out of the intent entirely.
        if (!TextUtils.isEmpty(packageName)) {
            intent.putExtra(PACKAGE_NAME_KEY, packageName);
        }
        context.startService(intent);
    }

    private void startChecker(final Intent intent) {
        // Without a package name nothing starts, so id 2 leaves every checker stopped, and id 3
        // runs only the package checker.
        String packageName = intent.getStringExtra(PACKAGE_NAME_KEY);
        if (!TextUtils.isEmpty(packageName)) {
            // 先确保所有的都先停止
            stopCheckers();
            // 再启动自己的
            serviceChecker = new LockStateChecker(this,
                    LockStateChecker.TYPE_SERVICE);
            serviceChecker.start(packageName, new LockStateCallback(this));
        }
    }

    private void stopCheckers() {
        if (serviceChecker != null) {
            serviceChecker.stop();
        }
        if (packageChecker != null) {
            packageChecker.stop();
        }
    }

    private void resetTopView() {
        // Stops TopViewControllerService first and then starts it again unless a call is in
        // progress.
        TopViewControllerService.shutdown(getApplicationContext());
        TopViewControllerService.startIfNotInCall(getApplicationContext());
    }

    public static void shutdown(final Context context) {
        Intent intent = new Intent(context, LockStateCheckerService.class);
        context.stopService(intent);
    }

    /**
     * Static wrappers that let code outside the class reach the private stopCheckers and
     * resetTopView on a given instance.
     */
    public static void stopCheckersOf(final LockStateCheckerService obj) {
        obj.stopCheckers();
    }

    public static void resetTopViewOf(final LockStateCheckerService obj) {
        obj.resetTopView();
    }

}
