package app.ads.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side proxy. Every call writes the interface token, transacts a fixed code and reads one
 * value from the reply.
 */
public final class AdvertisingIdProxy implements AdvertisingIdService, IInterface {
    public final IBinder remote;
    public AdvertisingIdProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    public final Parcel createRequestParcel() {
        Parcel parcel = Parcel.obtain();
        // The remote side checks this descriptor, so it must match the service exactly.
        parcel.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        return parcel;
    }
    /**
     * The request parcel is always recycled here. On success the caller owns the returned reply
     * and must recycle it. On a RuntimeException the reply is recycled before rethrowing.
     */
    public final Parcel transactAndRead(int code, Parcel parcel) throws RemoteException {
        Parcel parcel2 = Parcel.obtain();
        try {
            this.remote.transact(code, parcel, parcel2, 0);
            // Rethrows any exception the remote side wrote into the reply.
            parcel2.readException();
            return parcel2;
        } catch (RuntimeException runtimeException) {
            parcel2.recycle();
            throw runtimeException;
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
       return this.remote;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel parcel = this.createRequestParcel();
        // Code 6 is the limit-ad-tracking query. The reply holds one int, and nonzero means true.
        parcel = this.transactAndRead(6, parcel);
        boolean bl = parcel.readInt() != 0;
        parcel.recycle();
        return bl;
    }

    @Override
    public final boolean setLimitAdTrackingEnabled(boolean state) throws RemoteException {
        Parcel parcel = this.createRequestParcel();
        // The request always carries true, whatever is passed in.
        parcel.writeInt(1);
        parcel = this.transactAndRead(2, parcel);
        boolean bl = parcel.readInt() != 0;
        parcel.recycle();
        return bl;
    }

    @Override
    public final String getAdvertisingId() throws RemoteException {
        Parcel parcel = this.createRequestParcel();
        // Code 1 returns the ID as a string.
        parcel = this.transactAndRead(1, parcel);
        String string = parcel.readString();
        parcel.recycle();
        return string;
    }
}
