/*
 * Thread factory that names its threads "UIAsyncTask #1", "UIAsyncTask #2" and so on.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    /**
     * Atomic, so threads created concurrently still get distinct numbers.
     */
    private final AtomicInteger threadCount = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "UIAsyncTask #" + threadCount.getAndIncrement());
    }
}
