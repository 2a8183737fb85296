package ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class OverlayParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        boolean b = false;
        IBinder binder = null;
        int i = u4.b_2.r(parcel);
        while (parcel.dataPosition() < i) {

            int i2 = parcel.readInt();
            char c = (char) i2;
            if (c == '\u0001') {
                b = u4.b_2.k(parcel, i2);
            } else if (c != '\u0002') {
                u4.b_2.q(parcel, i2);
            } else {
                 binder = u4.b_2.m(parcel, i2);
            }
        }
        u4.b_2.j(parcel, i);
        return new OverlayParcel(b, binder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new OverlayParcel[size];
    }
}
