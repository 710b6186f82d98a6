/*
 * Releases the owning WakeLockManager's wake lock, clears the field and logs "release". The null
 * check makes a later run do nothing.
 */
package unnamed;

class ReleaseRunnable implements Runnable {
    final WakeLockManager owner;

    ReleaseRunnable(WakeLockManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        assert owner.wakeLock != null;
        if (owner.wakeLock != null) {
            owner.wakeLock.release();
            owner.wakeLock = null;
            WakeLockManager.getLogger().info("release");
        }
    }
}
