// Stand-in for the ad SDK (not the real one): what the SDK keeps about the running app.
package internal;

import android.content.Context;

public class RuntimeState {
    /** The application context, set when the SDK is initialised. */
    public Context context;
    public String versionInfo;
}
