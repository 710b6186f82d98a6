/*
 * Wraps a task so that, when the task finishes, its SerialExecutor schedules the next queued one.
 */
package unnamed;

class SerialRunnable implements Runnable {
    final SerialExecutor executor;
    private final Runnable runnable;

    SerialRunnable(SerialExecutor executor, Runnable runnable) {
        this.executor = executor;
        this.runnable = runnable;
    }

    public void run() {
        try {
            runnable.run();
        } finally {
            // In finally, so a task that throws still lets the queue advance.
            executor.scheduleNext();
        }
    }
}
