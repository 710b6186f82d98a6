/*
 * Wakes the screen for a limited time. acquire takes a dim wake lock that turns the screen on and
 * posts releaseRunnable to run after the given delay. A later call while the lock field is set
 * only moves that pending release. The app holds the single instance, which getInstance returns.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;

import com.rendalia.lockscreen.MainApp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WakeLockManager {
    /**
     * Bound to the looper of the thread that constructs this object, so the delayed release runs
     * on that thread; construction must happen on a thread that has a looper.
     */
    final Handler handler = new Handler();
    final Runnable releaseRunnable = new ReleaseRunnable(this);
    final Context context;

    PowerManager.WakeLock wakeLock = null;

    public static WakeLockManager getInstance() {
        return MainApp.getInstance().getWakeLockManager();
    }

    public WakeLockManager(Context context) {
        this.context = context;
    }

    public synchronized void acquire(long delay) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // This early return also happens while this lock is the reason the screen is on, so such a
        // call leaves the pending release at its old time.
        if (pm.isScreenOn()) {
            // Screen is already on.
            return;
        }

        if (wakeLock == null) {
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "PowerMgr");
            wakeLock.acquire();
            // Delay release
            handler.removeCallbacks(releaseRunnable);
            handler.postDelayed(releaseRunnable, delay);
            getLogger().info("acquire");
        } else {
            // presume held
            handler.removeCallbacks(releaseRunnable);
            handler.postDelayed(releaseRunnable, delay);
            getLogger().debug("delay");
        }
    }

    static Logger getLogger() {
        return LoggerFactory.getLogger("PowerMgr");
    }
}
