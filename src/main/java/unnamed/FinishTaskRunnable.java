/*
 * Last step of DelayedTaskRunnable: logs the freed amount, shows the freed-memory panel, then runs
 * an optional follow-up task.
 */
package unnamed;

import android.content.Context;

class FinishTaskRunnable implements Runnable {
    final DelayedTaskRunnable delayedTask;
    /**
     * Despite the name, this holds the freed-memory amount that DelayedTaskRunnable passes in.
     */
    private final long startTime;
    private final Context context;
    private final Runnable task;

    FinishTaskRunnable(final DelayedTaskRunnable delayedTask, final long startTime,
                       final Context context, final Runnable task) {
        this.delayedTask = delayedTask;
        this.startTime = startTime;
        this.context = context;
        this.task = task;
    }

    @Override
    public void run() {
        Analytics.logCleanMemoryResult(startTime);
        // The long amount is narrowed to int for the panel.
        CleanMemoryOverlay.showFreedMemoryPanel(context, (int) startTime);
        if (task != null) {
            task.run();
        }
    }
}
