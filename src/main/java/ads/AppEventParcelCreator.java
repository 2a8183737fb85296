/*
 * Rebuilds an AppEventParcel from a parcel by walking the SafeParcelable fields between the object
 * header and its end position. Fields 1 to 3 fill the flag and the two binders. An absent field
 * leaves its default of false or null, and an unknown field is skipped.
 */
package ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AppEventParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {

        // Reads the object header and returns the absolute data position where this object's
        // fields end.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        IBinder appEventBinder= null;

        IBinder listenerBinder= null;
        boolean flag = false;

        while (parcel.dataPosition() < end) {

            int header = parcel.readInt();
            int fieldId = SafeParcelReader.getFieldId(header);
            // Id 1 is the flag, 2 is the binder that becomes the listener, and 3 is the plain
            // binder, matching AppEventParcel.writeToParcel.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        // Skipping by the size in the header keeps the loop aligned when a writer
                        // adds fields this reader does not know.
                        SafeParcelReader.skipUnknownField(parcel, header);
                    }else{
                        listenerBinder = SafeParcelReader.readIBinder(parcel, header);
                    }
                }else {
                    appEventBinder = SafeParcelReader.readIBinder(parcel, header);

                }
            }else{
                flag = SafeParcelReader.readBoolean(parcel, header);
            }
        }

        // Throws if the reads did not stop exactly at the end position, for example when a field
        // size was wrong.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AppEventParcel(flag, appEventBinder, listenerBinder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AppEventParcel[size];
    }
}
