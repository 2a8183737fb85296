package ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class OverlayParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        boolean b = false;
        IBinder binder = null;
        int i = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < i) {

            int i2 = parcel.readInt();
            char c = (char) i2;
            if (c == '\u0001') {
                b = SafeParcelReader.readBoolean(parcel, i2);
            } else if (c != '\u0002') {
                SafeParcelReader.skipUnknownField(parcel, i2);
            } else {
                 binder = SafeParcelReader.readIBinder(parcel, i2);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, i);
        return new OverlayParcel(b, binder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new OverlayParcel[size];
    }
}
