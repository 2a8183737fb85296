/*
 * Shared, stateless listener that only writes one error-level log entry with a fixed tag when
 * initialization completes, ignoring the status.
 */
package app.ads;

import android.util.Log;

import initialization.InitListener;
import initialization.InitStatus;

public final class AdLoadLogger implements InitListener {

    public static final AdLoadLogger instance = new AdLoadLogger();

    @Override
    public final void onInitializationComplete(InitStatus status) {
        Log.e("TAG", "Loaded Ads");
    }
}
