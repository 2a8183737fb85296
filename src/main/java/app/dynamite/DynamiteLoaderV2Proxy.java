/*
 * Binder stub for the second dynamite loader interface, built the same way as DynamiteLoaderProxy.
 * Both calls write context, module name, version and a fallback wrapper in that order, and differ
 * only in transaction code, 3 or 2. Replies go through ParcelUtils.readLoader, which recycles
 * them, so the returned wrapper is all that is read back.
 */
package app.dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import app.ipc.RemoteProxy;

public final class DynamiteLoaderV2Proxy extends RemoteProxy {
  public DynamiteLoaderV2Proxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
  }
  public final IObjectWrapper createModuleContext(IObjectWrapper context, String moduleName, int version, IObjectWrapper fallback) throws RemoteException {
    Parcel data = obtainInterfaceParcel();
    data.writeStrongInterface(context);
    data.writeString(moduleName);
    data.writeInt(version);
    data.writeStrongInterface(fallback);
    Parcel reply = transactAndRead(3, data);
    return ParcelUtils.readLoader(reply);
  }
  public final IObjectWrapper loadModule(IObjectWrapper context, String moduleName, int version, IObjectWrapper fallback) throws RemoteException {
    Parcel data = obtainInterfaceParcel();
    data.writeStrongInterface(context);
    data.writeString(moduleName);
    data.writeInt(version);
    data.writeStrongInterface(fallback);
    Parcel reply = transactAndRead(2, data);
    return ParcelUtils.readLoader(reply);
  }
}
