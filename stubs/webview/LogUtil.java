// Stand-in for the ad SDK (not the real one): the SDK's log.
package webview;

import android.util.Log;

public final class LogUtil {
    public static final String TAG = "Ads";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
