package storage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Keeps read access to a file the user picked, so it can still be read while it is sent.
 */
public class UriGrants {
    public static void grant(Context context, Uri uri) {
        try {
            context.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (SecurityException e) {
            // The picker offered no lasting grant; the one the pick gave still holds.
        }
    }
}
