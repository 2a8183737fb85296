/*
 * Robolectric tests of the first screens: the terms screen, Home's storage-permission sheet, the
 * location request behind Home's send button, and the progress screen's first layout. Acceptance
 * is read back from the "PRF" preferences entry keyed by the package name, which holds "true" once
 * terms are accepted. answer plays the system's part in a runtime permission request: it grants
 * the entries marked granted and delivers the request's result to the activity. That lets each
 * test step through the storage request (code 0) and then the location request (code 102).
 */
package com.renvera.share.files.activity;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renvera.share.files.R;
import com.renvera.share.files.generalAccessFragment.ProgressUpdateActivity;
import com.renvera.share.files.home.Home;
import com.renvera.share.files.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import storage.FileResolver;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    /**
     * Robolectric gives each test a fresh application, so every test starts with no stored
     * acceptance and no granted permissions.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns "false" when nothing is stored, so a missing record and a declined one read the
     * same.
     */
    String accepted() {
        return app.getSharedPreferences("PRF", Context.MODE_PRIVATE).getString(app.getPackageName(), "false");
    }

    /** Answers the permission dialog the activity opened last, as the system would. */
    void answer(Activity activity, String[] names, int... results) {
        // Only grants are applied to the shadow, and denied entries simply stay ungranted; results
        // must be at least as long as names.
        for (int i = 0; i < names.length; i++) {
            if (results[i] == PERMISSION_GRANTED) {
                shadowOf(app).grantPermissions(names[i]);
            }
        }
        // The permission request appears as a started activity. Its result carries the names and
        // results under the platform's permission-result extras, which routes it to the activity's
        // permission callback.
        Intent dialog = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    /**
     * Throws if the activity started nothing, so a navigation that did not happen fails the test
     * at this point.
     */
    static String nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void acceptWithPermissionsOpensHomeAndTheNextStartSkipsTheTerms() {
        // With all three permissions already held, Accept asks for nothing and goes straight to
        // Home.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION);
        TermsAndCondition terms = Robolectric.buildActivity(TermsAndCondition.class).setup().get();
        terms.findViewById(R.id.accept).performClick();
        assertEquals("true", accepted());
        assertEquals(Home.class.getName(), nextScreen(terms));
        // Accept also leaves the download folder created on disk.
        assertTrue(new File(FileResolver.getDownloadPath()).isDirectory());

        // A second start after acceptance finishes at once and forwards to Home.
        TermsAndCondition again = Robolectric.buildActivity(TermsAndCondition.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(Home.class.getName(), nextScreen(again));
    }

    @Test
    public void acceptAsksForStorageThenLocationThenOpensHome() {
        TermsAndCondition terms = Robolectric.buildActivity(TermsAndCondition.class).setup().get();
        terms.findViewById(R.id.accept).performClick();
        // With nothing granted beforehand, the first request is for storage, code 0, with read and
        // write asked together.
        ShadowActivity.PermissionsRequest storage = shadowOf(terms).getLastRequestedPermission();
        assertEquals(0, storage.requestCode);
        assertArrayEquals(new String[] {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, storage.requestedPermissions);

        answer(terms, storage.requestedPermissions, PERMISSION_GRANTED, PERMISSION_GRANTED);
        // Granting storage leads straight to the location request, code 102.
        assertEquals(102, shadowOf(terms).getLastRequestedPermission().requestCode);
        // Home waits: the location dialog is what shows now.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(terms).peekNextStartedActivity().getAction());

        // The answer to the location request does not matter: acceptance is kept and Home opens.
        answer(terms, new String[] {ACCESS_FINE_LOCATION}, PERMISSION_DENIED);
        assertEquals("true", accepted());
        assertEquals(Home.class.getName(), nextScreen(terms));
    }

    @Test
    public void declineClosesTheApp() {
        TermsAndCondition terms = Robolectric.buildActivity(TermsAndCondition.class).setup().get();
        terms.findViewById(R.id.decline).performClick();
        assertTrue(terms.isFinishing());
        assertEquals("false", accepted());
    }

    @Test
    public void homeShowsTheStorageSheetUntilStorageAndLocationAreAllowed() {
        // A fresh Home with no acceptance stored opens the storage sheet at once.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        assertTrue(home.bottomSheetDialog.isShowing());
        home.bottomSheetDialog.findViewById(R.id.allow).performClick();
        ShadowActivity.PermissionsRequest storage = shadowOf(home).getLastRequestedPermission();
        assertEquals(0, storage.requestCode);

        answer(home, storage.requestedPermissions, PERMISSION_GRANTED, PERMISSION_GRANTED);
        assertEquals(102, shadowOf(home).getLastRequestedPermission().requestCode);
        // The sheet stays up between the two answers; it closes, and acceptance is stored, only
        // once location is granted as well.
        assertTrue(home.bottomSheetDialog.isShowing());

        answer(home, new String[] {ACCESS_FINE_LOCATION}, PERMISSION_GRANTED);
        assertFalse(home.bottomSheetDialog.isShowing());
        assertEquals("true", accepted());
    }

    @Test
    public void locationAllowedFromSendIsKeptAndHomeStays() {
        // Only storage is held, so Accept asks just for location; denying it still stores
        // acceptance and opens Home.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        TermsAndCondition terms = Robolectric.buildActivity(TermsAndCondition.class).setup().get();
        terms.findViewById(R.id.accept).performClick();
        answer(terms, new String[] {ACCESS_FINE_LOCATION}, PERMISSION_DENIED);
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Forget the terms' record, so only the grant below can store it again.
        app.getSharedPreferences("PRF", Context.MODE_PRIVATE).edit().clear().commit();
        // The nav host's first child is the start destination, the grid that holds the send and
        // receive buttons.
        HomeFragment grid = (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragmentt)
                .getChildFragmentManager().getFragments().get(0);

        grid.binding.innerBinding.send.performClick();
        // Location was denied earlier, so send asks for it. Granting it stores acceptance again,
        // but the screen stays on home.
        assertEquals(102, shadowOf(home).getLastRequestedPermission().requestCode);
        answer(home, new String[] {ACCESS_FINE_LOCATION}, PERMISSION_GRANTED);
        assertEquals("true", accepted());
        assertEquals("home", home.navController.getCurrentDestination().getLabel());

        // With location now held, a second tap goes on to the connection choice.
        grid.binding.innerBinding.send.performClick();
        assertEquals("selectionConnection", home.navController.getCurrentDestination().getLabel());
    }

    @Test
    public void progressScreenOpensWithItsAnimationLayout() {
        // On first show the animation is visible and the content layout is gone.
        ProgressUpdateActivity progress = Robolectric.buildActivity(ProgressUpdateActivity.class).setup().get();
        assertEquals(View.VISIBLE, progress.findViewById(R.id.lottieAnimationView).getVisibility());
        assertEquals(View.GONE, progress.binding.contentLayout.getVisibility());
    }
}
