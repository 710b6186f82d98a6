/*
 * Tracks elapsed time of a fixed-length animation on a BatteryView, with an AnimationTicker posted
 * on that view's queue as its clock. start records the start time and schedules the ticker, each
 * advance updates elapsed, and stop, reset and cancel remove pending ticks.
 */
package unnamed;

import android.os.SystemClock;

import com.rendalia.lockscreen.ui.view.BatteryView;

public class BatteryAnimationTimer {

    final BatteryView view;
    Runnable ticker;

    private long startTime;
    private long duration;
    private long elapsed;
    private boolean finished;
    private boolean stopped;


    public BatteryAnimationTimer(final BatteryView view) {
        this.view = view;
        this.ticker = new AnimationTicker(this);
        this.stop();
        this.reset();
    }


    public void stop() {
        this.finished = true;
        this.view.removeCallbacks(ticker);
    }

    public void start(long duration) {
        this.view.removeCallbacks(ticker);
        this.startTime = SystemClock.elapsedRealtime();
        this.duration = duration;
        this.finished = false;
        this.stopped = false;
        this.view.postDelayed(ticker, 50);
    }

    /**
     * True only while started and under duration; otherwise elapsed is pinned to duration so
     * isComplete holds. Example: duration 300, 120 ms in gives elapsed 120 and true.
     */
    public boolean advance() {
        boolean advanced = false;

        if (!stopped) {
            if (finished) {
                elapsed = duration;
            } else {
                elapsed = SystemClock.elapsedRealtime() - startTime;

                if (elapsed < duration) {
                    advanced = true;
                } else {
                    elapsed = duration;
                    finished = true;
                }
            }
        }
        return advanced;
    }


    public void reset() {
        stopped = true;
        // -1 keeps isComplete false for any non-negative duration.
        elapsed = -1;
        this.view.removeCallbacks(ticker);
    }

    public boolean isComplete() {
        return elapsed == duration;
    }


    public void cancel() {
        this.view.removeCallbacks(ticker);
    }
}
