/*
 * Executor that runs submitted tasks one at a time, in submission order, on UIAsyncTask's thread
 * pool. execute queues each task wrapped in a SerialRunnable, and the wrapper's completion calls
 * scheduleNext to hand the next queued task to the pool.
 */
package unnamed;

import com.rendalia.lockscreen.util.UIAsyncTask;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class SerialExecutor implements Executor {

    final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();

    Runnable active;

    private SerialExecutor() {
    }

    /**
     * The argument is ignored; this constructor only exposes the private one.
     */
    public SerialExecutor(SerialExecutor executor) {
        this();
    }

    protected synchronized void scheduleNext() {
        // active becomes null once the queue empties, so the next execute starts a new run.
        if ((active = tasks.poll()) != null) {
            UIAsyncTask.threadPoolExecutor.execute(active);
        }
    }

    public synchronized void execute(final Runnable runnable) {
        tasks.offer(new SerialRunnable(this, runnable));
        if (active == null) {
            scheduleNext();
        }
    }
}
