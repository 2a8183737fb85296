package ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

public final class OverlayParcel extends u4.a_2{

    public final boolean flag;
    public final IBinder binder;
    @RecentlyNonNull
    public static final Parcelable.Creator<OverlayParcel> CREATOR = new OverlayParcelCreator();
    @Override
    public final void writeToParcel(@RecentlyNonNull Parcel parcel, int index) {
        int string4parcel = u4.c_2.j(parcel, 20293);
        boolean checkBoolean = this.flag;
        // header of field 1: a 4-byte boolean
        parcel.writeInt(262145);
        parcel.writeInt(checkBoolean ? 1 : '\u0000');
        u4.c_2.c(parcel, 2, this.binder, false);
        u4.c_2.k(parcel, string4parcel);
    }

    public OverlayParcel(boolean flag, IBinder iBinder){
        this.flag = flag;
        this.binder = iBinder;
    }
}
