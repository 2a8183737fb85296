/*
 * Holds a boolean and one binder and writes them in the SafeParcelable format as fields 1 and 2.
 * OverlayParcelCreator reads the same ids back. The fields are final, so an instance stays as it
 * was built or read.
 */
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
    public final void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
        // beginObjectHeader returns the header position that finishObjectHeader needs to patch in
        // the total size after all fields are written.
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        // header of field 1: a 4-byte boolean
        parcel.writeInt(262145);
        parcel.writeInt(this.flag ? 1 : 0);
        // With writeNull false, a null binder omits field 2, and the creator then keeps null.
        SafeParcelWriter.writeIBinder(parcel, 2, this.binder, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    public OverlayParcel(boolean flag, IBinder binder){
        this.flag = flag;
        this.binder = binder;
    }
}
