/*
 * Pushes one alive value to the daemon service from a background thread, retrying while the
 * binding is not ready.
 */
package unnamed;

import android.os.RemoteException;

class DaemonRetryThread extends Thread {
    final DaemonManager manager;
    private final boolean enable;

    DaemonRetryThread(DaemonManager manager, boolean enable) {
        this.manager = manager;
        this.enable = enable;
    }

    @Override
    public void run() {
        // Five attempts in total. Each null check sleeps 300 ms, so a service that never connects
        // is dropped after about 1.5 s. A throwing call uses up an attempt with no sleep. After
        // the last attempt the thread ends without reporting.
        int retries = 5;
        while (retries > 0) {
            if (manager.daemonService == null) {
                LogUtil.info("DaemonManager", " waiting 300ms for retry");
                try {
                    sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                retries--;
            } else {
                try {
                    manager.daemonService.setAlive(enable);
                    return;
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                retries--;
            }
        }
    }
}
