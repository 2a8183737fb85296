package ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class OverlayParcel extends AbstractSafeParcelable{

    public final boolean flag;
    public final IBinder binder;
    @RecentlyNonNull
    public static final Parcelable.Creator<OverlayParcel> CREATOR = new OverlayParcelCreator();
    @Override
    public final void writeToParcel(@RecentlyNonNull Parcel parcel, int index) {
        int string4parcel = SafeParcelWriter.beginObjectHeader(parcel);
        boolean checkBoolean = this.flag;
        // header of field 1: a 4-byte boolean
        parcel.writeInt(262145);
        parcel.writeInt(checkBoolean ? 1 : '\u0000');
        SafeParcelWriter.writeIBinder(parcel, 2, this.binder, false);
        SafeParcelWriter.finishObjectHeader(parcel, string4parcel);
    }

    public OverlayParcel(boolean flag, IBinder iBinder){
        this.flag = flag;
        this.binder = iBinder;
    }
}
