package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;

import com.rendalia.lockscreen.MainApp;
import com.rendalia.lockscreen.locker.TopViewControllerService;

import java.util.List;

/**
 * Polls the foreground task once a second. TYPE_PACKAGE watches the lock screen: while the app is
 * locked and another package has come to the front, the lock layer is started again.
 * TYPE_SERVICE watches one package and tells its callback, once, when that package is no longer
 * in front.
 */
public class LockStateChecker {

    public static final int TYPE_SERVICE = 1;
    public static final int TYPE_PACKAGE = 2;

    static final long CHECK_INTERVAL = 1000L;

    final Context context;
    final int type;
    private final Handler handler = new Handler();
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (checkOnce()) {
                handler.postDelayed(this, CHECK_INTERVAL);
            }
        }
    };
    private String packageName;
    private LockStateCallback callback;

    public LockStateChecker(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void start() {
        start(context.getPackageName(), null);
    }

    public void start(String packageName, LockStateCallback callback) {
        this.packageName = packageName;
        this.callback = callback;
        handler.removeCallbacks(check);
        handler.postDelayed(check, CHECK_INTERVAL);
    }

    public void stop() {
        handler.removeCallbacks(check);
    }

    /**
     * Returns whether checking goes on.
     */
    boolean checkOnce() {
        String top = getTopPackage();
        if (top == null) {
            return true;
        }
        if (type == TYPE_SERVICE) {
            if (!top.equals(packageName)) {
                if (callback != null) {
                    callback.onPackageLeft();
                }
                return false;
            }
        } else if (MainApp.getInstance().isLocked() && !top.equals(packageName)) {
            TopViewControllerService.startIfNotInCall(context);
            TopViewControllerService.startDismissActivity(context);
        }
        return true;
    }

    private String getTopPackage() {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
                return tasks.get(0).topActivity.getPackageName();
            }
        } catch (Exception e) {
            LogUtil.warn("LockStateChecker", e);
        }
        return null;
    }
}
