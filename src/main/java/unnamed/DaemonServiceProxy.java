/*
 * Client side of the daemon Binder interface: each call packs its arguments into a Parcel, sends
 * it through the remote IBinder and unpacks the reply. Transaction codes and the interface token
 * must match what DaemonServiceStub.onTransact reads.
 */
package unnamed;

class DaemonServiceProxy implements IDaemonService {
    private android.os.IBinder remote;

    DaemonServiceProxy(android.os.IBinder remote) {
        this.remote = remote;
    }

    @Override
    public android.os.IBinder asBinder() {
        return remote;
    }

    @Override
    public boolean isAlive() throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
            _data.writeInterfaceToken("com.rendalia.lockscreen.locker.IDaemonService");
            // Flags 0 make the transaction block until the service replies.
            remote.transact(DaemonServiceStub.TRANSACTION_isAlive, _data, _reply, 0);
            // Rethrows any exception the service side wrote into the reply, before the result is
            // read.
            _reply.readException();
            _result = (0 != _reply.readInt());
        } finally {
            // Both parcels come from a pool and go back to it here, even when transact throws.
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public boolean setAlive(boolean alive) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
            _data.writeInterfaceToken("com.rendalia.lockscreen.locker.IDaemonService");
            // Booleans travel as ints, true as 1 and false as 0; on the way back any nonzero int
            // reads as true.
            _data.writeInt(((alive) ? (1) : (0)));
            remote.transact(DaemonServiceStub.TRANSACTION_setAlive, _data, _reply, 0);
            _reply.readException();
            _result = (0 != _reply.readInt());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }
}
