/*
 * Runs the observer's sync once away from the main thread. SmsObserver starts it for the first
 * sync when no maximum id is stored.
 */
package unnamed;

class SmsSyncThread extends Thread {
    final SmsObserver observer;
    SmsSyncThread(SmsObserver observer) {
        this.observer = observer;
    }

    public void run() {
        observer.syncNewSms();
    }
}
