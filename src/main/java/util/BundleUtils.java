package util;

import android.os.Bundle;

/**
 * Builds the argument bundles handed to navigation destinations.
 */
public class BundleUtils {

    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
