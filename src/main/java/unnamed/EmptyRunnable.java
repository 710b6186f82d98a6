/*
 * Runnable whose run method does nothing; NotificationStatusReporter schedules it.
 */
package unnamed;

class EmptyRunnable implements Runnable {
    @Override
    public void run() {
    }
}
