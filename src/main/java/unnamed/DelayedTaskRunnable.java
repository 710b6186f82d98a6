/*
 * Waits, frees memory, then schedules FinishTaskRunnable with the freed amount. The schedule keeps
 * that step from running before 1500 ms after startTime.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public class DelayedTaskRunnable implements Runnable {
    private final Context context;
    private final long startTime;
    private final Handler handler;
    private final Runnable task;

    public DelayedTaskRunnable(final Context context, final long startTime, final Handler handler,
                               final Runnable task) {
        this.context = context;
        this.startTime = startTime;
        this.handler = handler;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            // Blocks the running thread for 900 ms; interruption is ignored and execution simply
            // continues.
            Thread.sleep(900);
        } catch (Exception e) {
        }
        final long freedMemory = MemoryCleaner.cleanMemory(context);
        // With startTime taken when this runs and cleaning taking 200 ms, elapsed time is 1100 ms,
        // so the delay is 400 ms.
        final long duration = Math.max(0L, 1500L - (System.currentTimeMillis() - startTime));
        handler.postDelayed(new FinishTaskRunnable(this, freedMemory, context, task), duration);
    }
}
