package app.dynamite;

import android.os.Parcel;

public final class ParcelUtils {
  // Reads the wrapper binder from a reply parcel and recycles the parcel.
  public static z4.a_2 readLoader(final Parcel parcel) {
    z4.a_2 readStrongBinder = z4.a_2.a_3.Z(parcel.readStrongBinder());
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
