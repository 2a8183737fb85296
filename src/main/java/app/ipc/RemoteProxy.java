/*
 * Client-side binder wrapper: callers build a request with obtainInterfaceParcel, fill it, then
 * pass it to transactAndRead for the synchronous call.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public RemoteProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    /**
     * The data parcel is always recycled, so callers must not reuse it, and on success the caller
     * owns the returned reply. readException rethrows any exception the remote side wrote.
     */
    public final Parcel transactAndRead(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    public final Parcel obtainInterfaceParcel() {
        Parcel data = Parcel.obtain();
        // The token goes first so the receiving stub's enforceInterface check sees this
        // descriptor.
        data.writeInterfaceToken(this.descriptor);
        return data;
    }
}
