package app.dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import app.ipc.RemoteProxy;

public final class DynamiteLoaderV2Proxy extends RemoteProxy {
  public DynamiteLoaderV2Proxy(IBinder iBinder) {
    // Code 2 here takes a second wrapper after the version, unlike code 2 in DynamiteLoaderProxy.
    // Keep each layout with its own descriptor.
    super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
  }
  public final IObjectWrapper createModuleContext(IObjectWrapper iWrapper, String string, int version, IObjectWrapper iWrapper2) throws RemoteException {
    Parcel obtainInterfaceParcel = obtainInterfaceParcel();
    obtainInterfaceParcel.writeStrongInterface(iWrapper);
    obtainInterfaceParcel.writeString(string);
    obtainInterfaceParcel.writeInt(version);
    // Same layout as loadModule below; only the transaction code differs.
    obtainInterfaceParcel.writeStrongInterface(iWrapper2);
    Parcel transactAndRead = transactAndRead(3, obtainInterfaceParcel);
    IObjectWrapper readLoader = ParcelUtils.readLoader(transactAndRead);
    return readLoader;
  }
  public final IObjectWrapper loadModule(IObjectWrapper iWrapper, String string, int version, IObjectWrapper iWrapper2) throws RemoteException {
    Parcel obtainInterfaceParcel = obtainInterfaceParcel();
    obtainInterfaceParcel.writeStrongInterface(iWrapper);
    obtainInterfaceParcel.writeString(string);
    obtainInterfaceParcel.writeInt(version);
    obtainInterfaceParcel.writeStrongInterface(iWrapper2);
    Parcel transactAndRead = transactAndRead(2, obtainInterfaceParcel);
    IObjectWrapper readLoader = ParcelUtils.readLoader(transactAndRead);
    return readLoader;
  }
}
