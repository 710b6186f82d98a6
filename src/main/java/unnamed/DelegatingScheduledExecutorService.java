/*
 * Adds the scheduling calls of ScheduledExecutorService to the forwarding wrapper and sends them
 * to the same executor the parent forwards to. It shuts that executor down when the wrapper is
 * garbage-collected.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

class DelegatingScheduledExecutorService extends DelegatingExecutorService implements ScheduledExecutorService {
    /**
     * Same object as the parent's executor, kept here under the scheduled type because the
     * parent's field is private and typed only as ExecutorService.
     */
    private final ScheduledExecutorService scheduledExecutor;

    DelegatingScheduledExecutorService(ScheduledExecutorService executor) {
        super(executor);
        scheduledExecutor = executor;
    }

    @Override
    protected void finalize() {
        // Goes through the parent's forwarding shutdown, so the wrapped executor stops taking
        // tasks once nothing references the wrapper.
        super.shutdown();
    }

    @Override
    public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
        return scheduledExecutor.schedule(command, delay, unit);
    }

    @Override
    public <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
        return scheduledExecutor.schedule(callable, delay, unit);
    }

    @Override
    public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        return scheduledExecutor.scheduleAtFixedRate(command, initialDelay, period, unit);
    }

    @Override
    public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
        return scheduledExecutor.scheduleWithFixedDelay(command, initialDelay, delay, unit);
    }
}
