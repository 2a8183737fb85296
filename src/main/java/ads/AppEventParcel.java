/*
 * Carries one boolean and two binders across processes in the SafeParcelable field format, using
 * field ids 1, 2 and 3. The constructor turns the second binder into an AppEventListener, which is
 * either the local object behind the binder or a proxy around it. writeToParcel writes that
 * listener's binder back as field 2, so AppEventParcelCreator can rebuild an equivalent parcel.
 * The field ids written here must match the ids the creator switches on.
 */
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

    /**
     * Written as field 1; its header is written by hand rather than through SafeParcelWriter.
     */
    public final boolean flag;

    /**
     * Kept exactly as passed in and written as field 3, without any listener wrapping.
     */
    public final IBinder listenerBinder;
    /**
     * Null when the constructor received a null appEventBinder.
     */
    public final AppEventListener listener;

    @RecentlyNonNull
    public static final Parcelable.Creator<AppEventParcel> CREATOR = new AppEventParcelCreator();

    @Override
    public final void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        // header of field 1: a 4-byte boolean
        parcel.writeInt(262145);
        parcel.writeInt(this.flag ? 1 : 0);
        // A null listener gives a null binder, and with writeNull false SafeParcelWriter leaves
        // field 2 out, so the reader keeps its null default.
        SafeParcelWriter.writeIBinder(parcel, 2, this.listener == null ? null : this.listener.asBinder(), false);
        SafeParcelWriter.writeIBinder(parcel, 3, this.listenerBinder, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    public AppEventParcel(boolean flag, IBinder appEventBinder, IBinder listenerBinder) {
        AppEventListener appEventListener = null;
        this.flag = flag;
        if (appEventBinder != null) {
            // queryLocalInterface returns the in-process implementation only when the binder lives
            // in this process and matches the descriptor; otherwise the result is null or some
            // other type.
            IInterface localInterface = appEventBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAppEventListener");
            if (localInterface instanceof AppEventListener) {
                appEventListener = ((AppEventListener) localInterface);
            } else {
                // For a binder from another process, calls go through the proxy over Binder IPC.
                appEventListener = new AppEventListenerProxy(appEventBinder);
            }
        }
        this.listener = appEventListener;
        this.listenerBinder = listenerBinder;
    }
}
