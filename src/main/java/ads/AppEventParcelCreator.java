package ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AppEventParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {

        int i = SafeParcelReader.validateObjectHeader(parcel);
        IBinder binder= null;

        IBinder binder2= null;
        boolean b = false;

        while (parcel.dataPosition() < i) {

            int i2 = parcel.readInt();
            char c = (char) i2;
            if (c != '\u0001') {
                if (c != '\u0002') {
                    if (c!= '\u0003') {
                        SafeParcelReader.skipUnknownField(parcel, i2);
                    }else{
                        binder2 = SafeParcelReader.readIBinder(parcel, i2);
                    }
                }else {
                    binder = SafeParcelReader.readIBinder(parcel, i2);

                }
            }else{
                b = SafeParcelReader.readBoolean(parcel, i2);
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, i);
        return new AppEventParcel(b, binder, binder2);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AppEventParcel[size];
    }
}
