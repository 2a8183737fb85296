/*
 * Writes errors to the Android log under one shared tag, together with the throwable's stack
 * trace.
 */
package app.webview;

import android.util.Log;

public final class Logs {
    public static final String TAG = "Ads";

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
