package app.dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DynamiteLoaderProxy extends f5.a_2 {
  public DynamiteLoaderProxy(IBinder iBinder) {
    // The remote side checks this descriptor string, so it must match that interface exactly.
    super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoader");
  }
  public final z4.a_2 createModuleContext(z4.a_2 iWrapper, String string, int version) throws RemoteException {
    // Parcels are read back in the order they were written, so wrapper, string and int must stay
    // in this order for code 4.
    Parcel obtainInterfaceParcel = Z();
    f5.c_2.b(obtainInterfaceParcel, iWrapper);
    obtainInterfaceParcel.writeString(string);
    obtainInterfaceParcel.writeInt(version);
    // Each transaction code (4, 2, 8, 7) must stay paired with its own argument layout.
    Parcel transactAndRead = D(4, obtainInterfaceParcel);
    z4.a_2 readLoader = ParcelUtils.readLoader(transactAndRead);
    return readLoader;
  }
  public final z4.a_2 loadModule(z4.a_2 iWrapper, String string, int version) throws RemoteException {
    Parcel obtainInterfaceParcel = Z();
    f5.c_2.b(obtainInterfaceParcel, iWrapper);
    obtainInterfaceParcel.writeString(string);
    obtainInterfaceParcel.writeInt(version);
    Parcel transactAndRead = D(2, obtainInterfaceParcel);
    z4.a_2 readLoader = ParcelUtils.readLoader(transactAndRead);
    return readLoader;
  }
  public final z4.a_2 loadModuleWithFallback(z4.a_2 iWrapper, String string, int version, z4.a_2 iWrapper2) throws RemoteException {
    Parcel obtainInterfaceParcel = Z();
    f5.c_2.b(obtainInterfaceParcel, iWrapper);
    obtainInterfaceParcel.writeString(string);
    obtainInterfaceParcel.writeInt(version);
    // The second wrapper goes after the version, which is the layout code 8 expects.
    f5.c_2.b(obtainInterfaceParcel, iWrapper2);
    Parcel transactAndRead = D(8, obtainInterfaceParcel);
    z4.a_2 readLoader = ParcelUtils.readLoader(transactAndRead);
    return readLoader;
  }
  public final z4.a_2 loadModuleVersioned(z4.a_2 iWrapper, String string, boolean z, long j) throws RemoteException {
    Parcel obtainInterfaceParcel = Z();
    f5.c_2.b(obtainInterfaceParcel, iWrapper);
    obtainInterfaceParcel.writeString(string);
    // The boolean is sent as an int, 1 for true and 0 for false, followed by a 64-bit long.
    obtainInterfaceParcel.writeInt(z ? 1 : 0);
    obtainInterfaceParcel.writeLong(j);
    Parcel transactAndRead = D(7, obtainInterfaceParcel);
    z4.a_2 readLoader = ParcelUtils.readLoader(transactAndRead);
    return readLoader;
  }
}
