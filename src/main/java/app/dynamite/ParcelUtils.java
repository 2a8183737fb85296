package app.dynamite;

import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class ParcelUtils {
  // Reads the wrapper binder from a reply parcel and recycles the parcel.
  public static IObjectWrapper readLoader(final Parcel parcel) {
    IObjectWrapper readStrongBinder = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
    parcel.recycle();
    return readStrongBinder;
  }
  /**
   * Any value other than 1, 2 or 3, including 0, returns the text "null", never a null reference.
   */
  public static String stateName(int i) {
    return i == 1 ? "NONE" : i == 2 ? "ADDING" : i == 3 ? "REMOVING" : "null";
  }
}
