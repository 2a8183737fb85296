/*
 * Client-side Binder stub for the dynamite loader interface. Each call packs its arguments into a
 * parcel from obtainInterfaceParcel and sends it with transactAndRead under a fixed transaction
 * code. It then hands the reply to ParcelUtils.readLoader, which reads one strong binder as an
 * IObjectWrapper and recycles the reply. The order of writes in each method must match the order
 * the remote side reads them, or every later field is read out of place.
 */
package app.dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import app.ipc.RemoteProxy;

public final class DynamiteLoaderProxy extends RemoteProxy {
  public DynamiteLoaderProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoader");
  }
  public final IObjectWrapper createModuleContext(IObjectWrapper context, String moduleName, int version) throws RemoteException {
    Parcel data = obtainInterfaceParcel();
    data.writeStrongInterface(context);
    data.writeString(moduleName);
    data.writeInt(version);
    Parcel reply = transactAndRead(4, data);
    return ParcelUtils.readLoader(reply);
  }
  public final IObjectWrapper loadModule(IObjectWrapper context, String moduleName, int version) throws RemoteException {
    Parcel data = obtainInterfaceParcel();
    data.writeStrongInterface(context);
    data.writeString(moduleName);
    data.writeInt(version);
    Parcel reply = transactAndRead(2, data);
    return ParcelUtils.readLoader(reply);
  }
  public final IObjectWrapper loadModuleWithFallback(IObjectWrapper context, String moduleName, int version, IObjectWrapper fallback) throws RemoteException {
    Parcel data = obtainInterfaceParcel();
    data.writeStrongInterface(context);
    data.writeString(moduleName);
    data.writeInt(version);
    data.writeStrongInterface(fallback);
    Parcel reply = transactAndRead(8, data);
    return ParcelUtils.readLoader(reply);
  }
  public final IObjectWrapper loadModuleVersioned(IObjectWrapper context, String moduleName, boolean z, long j) throws RemoteException {
    Parcel data = obtainInterfaceParcel();
    data.writeStrongInterface(context);
    data.writeString(moduleName);
    // The boolean travels as an int, 1 for true and 0 for false, because it is written with
    // writeInt rather than as its own type.
    data.writeInt(z ? 1 : 0);
    data.writeLong(j);
    Parcel reply = transactAndRead(7, data);
    return ParcelUtils.readLoader(reply);
  }
}
