package ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdParcelsTest {
    static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void parcelsKeepFlagAndBinders() {
        Binder listener = new Binder();
        Binder other = new Binder();
        AppEventParcel event =
                roundTrip(new AppEventParcel(true, listener, other), AppEventParcel.CREATOR);
        assertTrue(event.flag);
        assertSame(listener, event.listener.asBinder());
        assertSame(other, event.listenerBinder);

        OverlayParcel overlay = roundTrip(new OverlayParcel(false, other), OverlayParcel.CREATOR);
        assertFalse(overlay.flag);
        assertSame(other, overlay.binder);
    }
}
