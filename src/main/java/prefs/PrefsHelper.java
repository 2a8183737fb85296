package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's "PRF" preferences. The terms and storage flow stores "true" under the package name.
 */
public class PrefsHelper {
    public final Context context;

    public PrefsHelper(Context context) {
        this.context = context;
    }

    public void put(String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("PRF", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }
}
