package com.renvera.share.files;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.fragment.NavHostFragment;

import com.renvera.share.files.home.Home;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Starts Home as the app does and reads the screen its navigation shows. */
public class ConnectionTestSupport {

    public static Home startHome() {
        Application app = RuntimeEnvironment.getApplication();
        // "true" under the package name: storage access was already settled, so no sheet shows.
        app.getSharedPreferences("PRF", Context.MODE_PRIVATE).edit().putString(app.getPackageName(), "true").commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A fresh process starts with no LocalBroadcastManager; the singleton would otherwise keep
        // the receivers of earlier tests' activities.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        return Robolectric.buildActivity(Home.class).setup().get();
    }

    /** Grants or withholds all-files access, which the Bluetooth card checks on API 30 and above. */
    public static void allFilesAccess(boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(),
                granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T shown(Home home) {
        idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof NavHostFragment) {
                return (T) f.getChildFragmentManager().getPrimaryNavigationFragment();
            }
        }
        return null;
    }

    public static String destination(Home home) {
        idle();
        return String.valueOf(home.navController.getCurrentDestination().getLabel());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void after(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
