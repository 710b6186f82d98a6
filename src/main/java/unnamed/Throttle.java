/*
 * Rate-limits work: isReady returns true at most once per interval on the elapsedRealtime clock,
 * restarting the interval each time it does.
 */
package unnamed;

import android.os.SystemClock;

import com.rendalia.lockscreen.ui.view.BatteryView;

public class Throttle {

    final BatteryView view;

    private long lastTime;
    private int intervalMs;

    public Throttle(final BatteryView view, final int intervalMs) {
        this.view = view;
        this.intervalMs = intervalMs;
        // Counting starts here, so the first true needs a full interval.
        this.lastTime = SystemClock.elapsedRealtime();
    }

    public boolean isReady() {
        boolean ret = false;

        long time = SystemClock.elapsedRealtime();
        // Strictly greater, so with 100 ms a call exactly 100 ms later still gets false.
        if (time - lastTime > intervalMs) {
            lastTime = time;
            ret = true;
        }

        return ret;
    }
}
