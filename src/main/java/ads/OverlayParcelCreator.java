/*
 * Reads an OverlayParcel from a parcel by looping over field headers until the object's end
 * position. Field 1 fills the flag and field 2 the binder, and any other id is skipped by its
 * encoded size. Missing fields stay false or null before the constructor runs.
 */
package ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class OverlayParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        boolean flag = false;
        IBinder binder = null;
        // The returned value is the position just past the last field, which bounds the loop
        // below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {

            int header = parcel.readInt();
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                flag = SafeParcelReader.readBoolean(parcel, header);
            } else if (fieldId != 2) {
                // Covers every id other than 1 and 2, so unknown fields are consumed instead of
                // being misread.
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                 binder = SafeParcelReader.readIBinder(parcel, header);
            }
        }
        // Fails if the data position is not exactly at the end position once all fields are read.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new OverlayParcel(flag, binder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new OverlayParcel[size];
    }
}
