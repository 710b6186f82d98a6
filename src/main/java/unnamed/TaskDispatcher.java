/*
 * Wraps one scheduled thread pool that is created lazily. Every execute and schedule overload
 * funnels into the three-argument schedule. AsyncIconTask calls are wrapped in a runnable that
 * either runs the task directly or computes it on the pool and posts the outcome.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on a small pool of named threads, now, after a delay or periodically. An
 * AsyncIconTask given with a handler has its result delivered on that handler's thread.
 */
public class TaskDispatcher {

    private final String name;
    private final int threads;
    private ScheduledExecutorService executor;

    public TaskDispatcher(String name, int threads) {
        this.name = name;
        this.threads = threads;
    }

    /**
     * Synchronized so that concurrent first calls create only one pool. Pool threads are daemons,
     * so they do not keep the process alive, and their names are prefixed with the dispatcher's
     * name.
     */
    private synchronized ScheduledExecutorService executor() {
        if (executor == null) {
            ThreadFactory factory = new NamedThreadFactory();
            executor = Executors.newScheduledThreadPool(threads, r -> {
                Thread thread = factory.newThread(r);
                thread.setName(name + "-" + thread.getName());
                thread.setDaemon(true);
                return thread;
            });
        }
        return executor;
    }

    public void execute(Runnable task) {
        schedule(task, 0L);
    }

    public void execute(AsyncIconTask task, Handler handler) {
        schedule(task, 0L, 0L, handler);
    }

    public void schedule(Runnable task) {
        schedule(task, 0L);
    }

    public void schedule(Runnable task, long delay) {
        schedule(task, delay, 0L);
    }

    public void schedule(Runnable task, long delay, long period) {
        // Delay and period are in milliseconds, and a period of 0 or less means a single run. For
        // example, (task, 500, 0) runs once after half a second and (task, 0, 1000) runs every
        // second from now.
        if (period > 0) {
            executor().scheduleAtFixedRate(task, delay, period, TimeUnit.MILLISECONDS);
        } else {
            executor().schedule(task, delay, TimeUnit.MILLISECONDS);
        }
    }

    public void schedule(AsyncIconTask task, Handler handler) {
        schedule(task, 0L, 0L, handler);
    }

    public void schedule(AsyncIconTask task, long delay, long period, Handler handler) {
        schedule(() -> deliver(task, handler), delay, period);
    }

    private static void deliver(AsyncIconTask task, Handler handler) {
        // With no handler, the task runs in full on the pool thread.
        if (handler == null) {
            task.run();
            return;
        }
        try {
            // call runs on the pool thread, and onResult or onError is posted to the handler's
            // thread. Catching Throwable keeps the wrapper from throwing, so a periodic run keeps
            // its schedule.
            Object result = task.call();
            handler.post(() -> task.onResult(result));
        } catch (Throwable thr) {
            handler.post(() -> task.onError(thr));
        }
    }

    /** Drops the tasks that wait; a new pool starts with the next task. */
    public synchronized void clear() {
        if (executor != null) {
            // shutdownNow also interrupts tasks that are still running.
            executor.shutdownNow();
            executor = null;
        }
    }
}
