package ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class AppEventParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {

        int i = u4.b_2.r(parcel);
        IBinder binder= null;

        IBinder binder2= null;
        boolean b = false;

        while (parcel.dataPosition() < i) {

            int i2 = parcel.readInt();
            char c = (char) i2;
            if (c != '\u0001') {
                if (c != '\u0002') {
                    if (c!= '\u0003') {
                        u4.b_2.q(parcel, i2);
                    }else{
                        binder2 = u4.b_2.m(parcel, i2);
                    }
                }else {
                    binder = u4.b_2.m(parcel, i2);

                }
            }else{
                b = u4.b_2.k(parcel, i2);
            }
        }

        u4.b_2.j(parcel, i);
        return new AppEventParcel(b, binder, binder2);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AppEventParcel[size];
    }
}
