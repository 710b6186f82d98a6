/*
 * Binder contract for querying and setting the daemon's alive flag.
 */
package unnamed;

public interface IDaemonService extends android.os.IInterface {
    public boolean isAlive() throws android.os.RemoteException;

    public boolean setAlive(boolean alive) throws android.os.RemoteException;
}
