package unnamed;

import android.os.SystemClock;

import java.util.TimeZone;

/**
 * Lets something happen at most once per interval. With an offset the intervals are fixed
 * windows of local time starting at that offset (e.g. a day from 06:00), so a daily job runs
 * once per such day whenever it is asked.
 */
public class FrameThrottle {

    private final long interval;
    private final long offset;
    private final boolean windowed;
    private long last;
    private boolean recorded;

    /** Counts from construction, like Throttle: the first pass comes after one interval. */
    public FrameThrottle(long interval) {
        this.interval = interval;
        this.offset = 0;
        this.windowed = false;
        this.last = SystemClock.elapsedRealtime();
    }

    public FrameThrottle(long interval, long offset) {
        this.interval = interval;
        this.offset = offset;
        this.windowed = true;
    }

    /** True, and counted as a pass, when a frame's interval has elapsed since the last pass. */
    public boolean isReady() {
        long now = SystemClock.elapsedRealtime();
        if (now - last > interval) {
            last = now;
            return true;
        }
        return false;
    }

    public boolean isIntervalElapsed() {
        return isReady();
    }

    /** Whether record() would pass now, without counting it. */
    public synchronized boolean isAvailable() {
        if (!windowed) {
            return !recorded || SystemClock.elapsedRealtime() - last >= interval;
        }
        return !recorded || window() != last;
    }

    /** Counts a pass if one is available; false when the current interval already had one. */
    public synchronized boolean record() {
        if (!isAvailable()) {
            return false;
        }
        last = windowed ? window() : SystemClock.elapsedRealtime();
        recorded = true;
        return true;
    }

    private long window() {
        long now = System.currentTimeMillis();
        return (now + TimeZone.getDefault().getOffset(now) - offset) / interval;
    }
}
