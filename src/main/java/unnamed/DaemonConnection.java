/*
 * Keeps DaemonManager.daemonService in step with the bind state: a wrapped interface on connect,
 * null on disconnect.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class DaemonConnection implements ServiceConnection {
    final DaemonManager manager;

    DaemonConnection(DaemonManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // asInterface yields the service object itself in the same process, or a Binder proxy
        // otherwise.
        manager.daemonService = DaemonServiceStub.asInterface(service);
        LogUtil.info("LOCK_VIEW", "getDaemonServiceBinder");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Once this is null, isDaemonAlive reports false and DaemonRetryThread waits instead of
        // calling.
        manager.daemonService = null;
    }
}
