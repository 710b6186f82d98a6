/*
 * Service side of the daemon Binder interface: a subclass supplies isAlive and setAlive, and
 * onTransact decodes incoming parcels into those calls. asInterface chooses between the local
 * object and a DaemonServiceProxy, so callers use one interface whether or not the service runs in
 * their process.
 */
package unnamed;

import android.os.IBinder;

/** Local-side IPC implementation stub class. */
public abstract class DaemonServiceStub extends android.os.Binder implements IDaemonService {
    /**
     * Construct the stub at attach it to the interface.
     */
    public DaemonServiceStub() {
        // Registering the descriptor lets queryLocalInterface in asInterface find this object
        // within the same process.
        this.attachInterface(this, "com.rendalia.lockscreen.locker.IDaemonService");
    }

    /**
     * Cast an IBinder object into an IDaemonService interface,
     * generating a proxy if needed.
     */
    public static IDaemonService asInterface(android.os.IBinder obj) {
        if ((obj == null)) {
            return null;
        }
        android.os.IInterface iin = obj.queryLocalInterface("com.rendalia.lockscreen.locker.IDaemonService");
        if (((iin != null) && (iin instanceof IDaemonService))) {
            return ((IDaemonService) iin);
        }
        // Any binder without a matching local interface, such as one from another process, is
        // wrapped in a proxy.
        return new DaemonServiceProxy(obj);
    }

    @Override
    public android.os.IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
        switch (code) {
            // Answers the framework's descriptor query with the same token the proxy writes.
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.rendalia.lockscreen.locker.IDaemonService");
                return true;
            }
            case TRANSACTION_isAlive: {
                // Rejects a parcel whose interface token differs from this descriptor before any
                // argument is read.
                data.enforceInterface("com.rendalia.lockscreen.locker.IDaemonService");
                boolean _result = this.isAlive();
                reply.writeNoException();
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_setAlive: {
                data.enforceInterface("com.rendalia.lockscreen.locker.IDaemonService");
                boolean _arg0;
                _arg0 = (0 != data.readInt());
                boolean _result = this.setAlive(_arg0);
                reply.writeNoException();
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
        }
        // Unknown codes fall back to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

    /**
     * DaemonServiceProxy uses these same two codes, so renumbering one side breaks the other.
     */
    static final int TRANSACTION_isAlive = (IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_setAlive = (IBinder.FIRST_CALL_TRANSACTION + 1);
}
