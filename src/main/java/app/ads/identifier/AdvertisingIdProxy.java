/*
 * Binder client for a remote advertising-id service. Each call builds a request parcel carrying
 * the interface token and passes it to transactAndRead with a transaction code: 1 for the id, 2 to
 * set limit tracking, 6 to query it. It then reads one value from the reply and recycles the
 * reply. Callers must not touch the request after transactAndRead, which recycles it.
 */
package app.ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdProxy implements AdvertisingIdService {
    public final IBinder remote;
    public AdvertisingIdProxy(IBinder remote) {
        this.remote = remote;
    }

    public final Parcel createRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        return parcel;
    }
    /**
     * Returns the reply after readException has rethrown any exception the remote side wrote. The
     * request is recycled in every case. The reply is recycled here only when a RuntimeException
     * escapes; otherwise the caller owns it.
     */
    public final Parcel transactAndRead(int code, Parcel request) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, request, reply, AdvertisingIdStub.NO_FLAGS);
            reply.readException();
            return reply;
        } catch (RuntimeException runtimeException) {
            reply.recycle();
            throw runtimeException;
        } finally {
            request.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
       return this.remote;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel parcel = this.createRequestParcel();
        parcel = this.transactAndRead(6, parcel);
        boolean enabled = parcel.readInt() != 0;
        parcel.recycle();
        return enabled;
    }

    @Override
    public final boolean setLimitAdTrackingEnabled(boolean enabled) throws RemoteException {
        Parcel parcel = this.createRequestParcel();
        // The request always carries true, whatever is passed in.
        parcel.writeInt(1);
        parcel = this.transactAndRead(2, parcel);
        boolean result = parcel.readInt() != 0;
        parcel.recycle();
        return result;
    }

    @Override
    public final String getAdvertisingId() throws RemoteException {
        Parcel parcel = this.createRequestParcel();
        parcel = this.transactAndRead(1, parcel);
        String advertisingId = parcel.readString();
        parcel.recycle();
        return advertisingId;
    }
}
