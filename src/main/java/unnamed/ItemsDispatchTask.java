/*
 * A runnable that calls onBackgroundChanged on each listener held by the given BackgroundManager,
 * logging each listener's class name first.
 */
package unnamed;

// Notifies every registered listener.
class ItemsDispatchTask implements Runnable {
    final BackgroundManager queue;

    ItemsDispatchTask(BackgroundManager pushQueue) {
        this.queue = pushQueue;
    }

    @Override
    public void run() {
        // A null listener list makes the run do nothing.
        if (queue.listeners != null) {
            for (BackgroundListener l : queue.listeners) {
                BackgroundManager.logger.info("" + l.getClass().getSimpleName());
                l.onBackgroundChanged();
            }
        }
    }

}
