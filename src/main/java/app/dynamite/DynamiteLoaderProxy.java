package app.dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import app.ipc.RemoteProxy;

public final class DynamiteLoaderProxy extends RemoteProxy {
  public DynamiteLoaderProxy(IBinder iBinder) {
    // The remote side checks this descriptor string, so it must match that interface exactly.
    super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoader");
  }
  public final IObjectWrapper createModuleContext(IObjectWrapper iWrapper, String string, int version) throws RemoteException {
    // Parcels are read back in the order they were written, so wrapper, string and int must stay
    // in this order for code 4.
    Parcel obtainInterfaceParcel = obtainInterfaceParcel();
    obtainInterfaceParcel.writeStrongInterface(iWrapper);
    obtainInterfaceParcel.writeString(string);
    obtainInterfaceParcel.writeInt(version);
    // Each transaction code (4, 2, 8, 7) must stay paired with its own argument layout.
    Parcel transactAndRead = transactAndRead(4, obtainInterfaceParcel);
    IObjectWrapper readLoader = ParcelUtils.readLoader(transactAndRead);
    return readLoader;
  }
  public final IObjectWrapper loadModule(IObjectWrapper iWrapper, String string, int version) throws RemoteException {
    Parcel obtainInterfaceParcel = obtainInterfaceParcel();
    obtainInterfaceParcel.writeStrongInterface(iWrapper);
    obtainInterfaceParcel.writeString(string);
    obtainInterfaceParcel.writeInt(version);
    Parcel transactAndRead = transactAndRead(2, obtainInterfaceParcel);
    IObjectWrapper readLoader = ParcelUtils.readLoader(transactAndRead);
    return readLoader;
  }
  public final IObjectWrapper loadModuleWithFallback(IObjectWrapper iWrapper, String string, int version, IObjectWrapper iWrapper2) throws RemoteException {
    Parcel obtainInterfaceParcel = obtainInterfaceParcel();
    obtainInterfaceParcel.writeStrongInterface(iWrapper);
    obtainInterfaceParcel.writeString(string);
    obtainInterfaceParcel.writeInt(version);
    // The second wrapper goes after the version, which is the layout code 8 expects.
    obtainInterfaceParcel.writeStrongInterface(iWrapper2);
    Parcel transactAndRead = transactAndRead(8, obtainInterfaceParcel);
    IObjectWrapper readLoader = ParcelUtils.readLoader(transactAndRead);
    return readLoader;
  }
  public final IObjectWrapper loadModuleVersioned(IObjectWrapper iWrapper, String string, boolean z, long j) throws RemoteException {
    Parcel obtainInterfaceParcel = obtainInterfaceParcel();
    obtainInterfaceParcel.writeStrongInterface(iWrapper);
    obtainInterfaceParcel.writeString(string);
    // The boolean is sent as an int, 1 for true and 0 for false, followed by a 64-bit long.
    obtainInterfaceParcel.writeInt(z ? 1 : 0);
    obtainInterfaceParcel.writeLong(j);
    Parcel transactAndRead = transactAndRead(7, obtainInterfaceParcel);
    IObjectWrapper readLoader = ParcelUtils.readLoader(transactAndRead);
    return readLoader;
  }
}
