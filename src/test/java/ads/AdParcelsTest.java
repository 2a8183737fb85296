/*
 * Checks that two parcelable ad payloads come back from a Parcel with their flag and binders
 * intact, and that MediaView keeps the child view it was given while its scale-type and media
 * setters leave that child alone. roundTrip writes the value, rewinds the parcel and rebuilds the
 * object through the given creator.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Binder;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdParcelsTest {
    static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            // Rewinding is required because writing leaves the position at the end, where the
            // creator would find no data to read.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            // The parcel is recycled in the finally block, so it is returned to the pool even when
            // the creator throws; the rebuilt object no longer needs it.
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
        // Within one process a strong binder read back from a parcel is the same local Binder
        // object, so identity holds both for the listener interface and for the raw binder.
        assertSame(listener, event.listener.asBinder());
        assertSame(other, event.listenerBinder);

        OverlayParcel overlay = roundTrip(new OverlayParcel(false, other), OverlayParcel.CREATOR);
        assertFalse(overlay.flag);
        assertSame(other, overlay.binder);
    }

    @Test
    public void mediaViewHoldsItsMediaAndIgnoresDeprecatedSetters() {
        Context context = RuntimeEnvironment.getApplication();
        MediaView media = new MediaView(context);
        ImageView image = new ImageView(context);
        media.addView(image);
        media.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        media.setMediaContent(new MediaContent() {});
        assertEquals(image, media.getChildAt(0));
        // FIT_CENTER is the ImageView default, so the CENTER_CROP request was not passed on to the
        // child.
        assertEquals(ImageView.ScaleType.FIT_CENTER, image.getScaleType());
    }
}
