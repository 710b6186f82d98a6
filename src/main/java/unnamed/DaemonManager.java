/*
 * Binds to DaemonService on construction and exposes its alive flag. The connection callback fills
 * daemonService later, so calls made right after construction may find it null. Reads then return
 * false, and writes are retried on a background thread.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;

import com.rendalia.lockscreen.service.DaemonService;

public class DaemonManager {
    private Context context;
    IDaemonService daemonService;
    private ServiceConnection connection = new DaemonConnection(this);
    private Thread retryThread;

    public DaemonManager(Context context) {
        this.context = context;
        this.context.bindService(new Intent(this.context, DaemonService.class), connection,
                Context.BIND_AUTO_CREATE);
    }

    public void unbind() {
        context.unbindService(connection);
        connection = null;
    }

    /**
     * Returns false when not yet connected or when the remote call throws.
     */
    public boolean isDaemonAlive() {
        boolean isAlive = false;
        try {
            if (daemonService != null) {
                isAlive = daemonService.isAlive();
            } else {
                LogUtil.info("DaemonManager", " mDaemonService == null");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return isAlive;
    }

    /**
     * Returns the requested value at once, not the remote result; the write itself happens later
     * on DaemonRetryThread.
     */
    public boolean setDaemonAlive(boolean bAlive) {
        retryThread = new DaemonRetryThread(this, bAlive);
        retryThread.start();
        return bAlive;
    }
}
