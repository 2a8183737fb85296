package app.dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DynamiteLoaderV2Proxy extends f5.a_2 {
  public DynamiteLoaderV2Proxy(IBinder iBinder) {
    // Code 2 here takes a second wrapper after the version, unlike code 2 in DynamiteLoaderProxy.
    // Keep each layout with its own descriptor.
    super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
  }
  public final z4.a_2 createModuleContext(z4.a_2 iWrapper, String string, int version, z4.a_2 iWrapper2) throws RemoteException {
    Parcel obtainInterfaceParcel = Z();
    f5.c_2.b(obtainInterfaceParcel, iWrapper);
    obtainInterfaceParcel.writeString(string);
    obtainInterfaceParcel.writeInt(version);
    // Same layout as loadModule below; only the transaction code differs.
    f5.c_2.b(obtainInterfaceParcel, iWrapper2);
    Parcel transactAndRead = D(3, obtainInterfaceParcel);
    z4.a_2 readLoader = ParcelUtils.readLoader(transactAndRead);
    return readLoader;
  }
  public final z4.a_2 loadModule(z4.a_2 iWrapper, String string, int version, z4.a_2 iWrapper2) throws RemoteException {
    Parcel obtainInterfaceParcel = Z();
    f5.c_2.b(obtainInterfaceParcel, iWrapper);
    obtainInterfaceParcel.writeString(string);
    obtainInterfaceParcel.writeInt(version);
    f5.c_2.b(obtainInterfaceParcel, iWrapper2);
    Parcel transactAndRead = D(2, obtainInterfaceParcel);
    z4.a_2 readLoader = ParcelUtils.readLoader(transactAndRead);
    return readLoader;
  }
}
