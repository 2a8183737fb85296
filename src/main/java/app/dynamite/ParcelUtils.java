package app.dynamite;

import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class ParcelUtils {
  // Reads the wrapper binder from a reply parcel and recycles the parcel.
  public static IObjectWrapper readLoader(final Parcel parcel) {
    IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
    parcel.recycle();
    return wrapper;
  }
  /**
   * Any value other than 1, 2 or 3, including 0, returns the text "null", never a null reference.
   */
  public static String stateName(int state) {
    return state == 1 ? "NONE" : state == 2 ? "ADDING" : state == 3 ? "REMOVING" : "null";
  }
}
