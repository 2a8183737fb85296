// Stand-in for the ad SDK (not the real one): starts activities for ads.
package webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ActivityHelper {
    /** Status of a URI an activity was started for. */
    public static final int HANDLED = 5;

    /** Opens the URI in a viewing activity; throws ActivityNotFoundException if none takes it. */
    public int openUri(Context context, Uri uri) {
        startActivity(context, new Intent(Intent.ACTION_VIEW, uri));
        return HANDLED;
    }

    public static void startActivity(Context context, Intent intent) {
        // Outside an activity a new task is needed to start one.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The stand-in has no custom-tabs session to add, so the intent is left as it is. */
    public static void prepareIntent(Context context, Intent intent) {
    }
}
