// Stand-in for the ad SDK (not the real one): reports errors caught in ad code. The stand-in sends
// nothing; it logs them.
package internal;

import android.content.Context;
import android.util.Log;

public class CrashReporter {
    public static CrashReporter instance;

    public static synchronized CrashReporter getInstance(Context context, String versionInfo) {
        if (instance == null) {
            instance = new CrashReporter();
        }
        return instance;
    }

    public void report(Throwable error, String where) {
        Log.e("Ads", "Error in " + where, error);
    }
}
