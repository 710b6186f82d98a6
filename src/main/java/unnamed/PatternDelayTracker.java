/*
 * Drives two CellAnimators one after the other on the elapsedRealtime clock and exposes the active
 * one's scale as x and alpha as y. setCells must come before start, because start uses the first
 * cell and the windows come from the cells' durations. The first cell runs for its own duration,
 * the second is started when its window begins, and once both windows have passed the tracker
 * marks the delay as exceeded.
 */
package unnamed;

import android.os.SystemClock;

public class PatternDelayTracker {

    private CellAnimator firstCell;
    private CellAnimator secondCell;

    private float x;
    private float y;
    private CellAnimator currentCell;
    private boolean delayExceeded;

    public PatternDelayTracker() {
    }

    private long startTime;
    private int firstThreshold;
    private int delayWindow;

    public float getX() {
        return x;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();

        this.firstCell.start(startTime);
        LogUtil.info("PatterView", "start tag1");

        delayExceeded = false;
    }

    /**
     * The windows are copied from the durations at this call; later duration changes are not
     * picked up.
     */
    public void setCells(CellAnimator first, CellAnimator second) {
        firstCell = first;
        secondCell = second;

        firstThreshold = firstCell.getDuration();
        delayWindow = secondCell.getDuration();
    }

    /**
     * For example, with windows of 300 and 200 ms, a delay of 250 drives the first cell and a
     * delay of 400 starts the second cell if it is finished. A delay of 600 marks the delay as
     * exceeded but still updates once. The next call then finishes both cells and returns false.
     */
    public boolean update() {

        if (delayExceeded) {
            firstCell.setFinished(true);
            secondCell.setFinished(true);
            return false;
        }

        long now = SystemClock.elapsedRealtime();

        int delay = (int)(now - startTime);
        LogUtil.trace("PatterView", "delay=" + delay);

        if (delay <= firstThreshold) {
            //first cell
            currentCell = firstCell;

            delayExceeded = false;

        } else if (delay > firstThreshold && delay <= firstThreshold + delayWindow) {
            //second cell
            currentCell = secondCell;

            // The second cell is started only when it is finished, which keeps repeated calls in
            // this window from restarting it.
            if (currentCell.isFinished()) {
                LogUtil.info("PatterView", "start tag2");
                currentCell.start(now);
            }

            delayExceeded = false;

        } else {
            //exceed
            currentCell  = secondCell;

            delayExceeded = true;
        }

        currentCell.update(now);
        x = currentCell.getCurrentScale();
        y = currentCell.getCurrentAlpha();

        return true;
    }

    public float getY() {
        return y;
    }

    public boolean isDelayExceeded() {
        return delayExceeded;
    }
}
