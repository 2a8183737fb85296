/*
 * Calls offered by the remote advertising-id service, implemented on the client side by
 * AdvertisingIdProxy through Binder transactions.
 */
package app.ads.identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {
    String getAdvertisingId() throws RemoteException;
    boolean isLimitAdTrackingEnabled() throws RemoteException;
    boolean setLimitAdTrackingEnabled(boolean enabled) throws RemoteException;
}
