// Stand-in for the ad SDK (not the real one): loads app-open ads. It serves none: a load fails with
// "no fill" unless a test has handed it an ad to serve with serve().
package fullscreen;

import android.content.Context;

import app.listener.OverlayCallback;

public final class AppOpenAdLoader {
    public static final int NO_FILL = 3;

    /** The ad the next load brings; set only by serve(). */
    public static OverlayCallback nextAd;

    /** Makes the next load bring this ad. */
    public static void serve(OverlayCallback ad) {
        nextAd = ad;
    }

    public static void load(Context context, String adUnitId,
            OverlayCallback.CallbackBase callback) {
        OverlayCallback ad = nextAd;
        nextAd = null;
        if (ad == null) {
            callback.onAdFailedToLoad(new LoadError(NO_FILL, "No ad to serve."));
        } else {
            callback.onAdLoaded(ad);
        }
    }
}
