/*
 * Runs the holder's action when posted, reading holder.action at run time, not at construction.
 */
package unnamed;

class DeferredCallRunnable implements Runnable {

    final DeferredCallHolder holder;

    DeferredCallRunnable(DeferredCallHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.action.execute();
    }
}
