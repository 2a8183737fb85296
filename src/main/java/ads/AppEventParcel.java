package ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import internal.AppEventListener;
import internal.AppEventListenerProxy;

@Deprecated
public final class AppEventParcel extends AbstractSafeParcelable {

    public final boolean flag;

    public final IBinder listenerBinder;
    public final AppEventListener listener;

    @RecentlyNonNull
    public static final Parcelable.Creator<AppEventParcel> CREATOR = new AppEventParcelCreator();

    @Override
    public final void writeToParcel(@RecentlyNonNull Parcel parcel, int index) {
        int string4parcel = SafeParcelWriter.beginObjectHeader(parcel);
        boolean checkBoolean = this.flag;
        // header of field 1: a 4-byte boolean
        parcel.writeInt(262145);
        parcel.writeInt(checkBoolean ? 1 : '\u0000');
        IInterface listener = this.listener;
        SafeParcelWriter.writeIBinder(parcel, 2, (IBinder)(listener == null ? null : listener.asBinder()), false);
        SafeParcelWriter.writeIBinder(parcel, 3, this.listenerBinder, false);
        SafeParcelWriter.finishObjectHeader(parcel, string4parcel);
    }

    public AppEventParcel(boolean flag, IBinder iBinder, IBinder iBinder1) {
        AppEventListener appEventListener = null;
        this.flag = flag;
        if (iBinder != null) {
            IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAppEventListener");
            if (iInterface instanceof AppEventListener) {
                appEventListener = ((AppEventListener) iInterface);
            } else {
                appEventListener = new AppEventListenerProxy(iBinder);
            }
        }
        this.listener = (AppEventListener)appEventListener;
        this.listenerBinder = iBinder1;
    }
}
