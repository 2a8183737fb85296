/*
 * Robolectric tests of the Home activity's navigation. They cover tab clicks and their label
 * colours, system back and header back over a fixed table of routes ending with the exit dialog on
 * home, buttons of the home grid, and the grid fragment kept on the back stack. Screens are opened
 * through open(), which uses Home's own open methods where there is one and otherwise navigates to
 * the resource id named after the label. The last test recreates a second Home while the static
 * wifiConnected flag is set, then checks that the destroyed instance ignores a connection-lost
 * broadcast.
 */
package com.renvera.share.files.home;

import static com.renvera.share.files.ConnectionTestSupport.destination;
import static com.renvera.share.files.ConnectionTestSupport.idle;
import static com.renvera.share.files.ConnectionTestSupport.shown;
import static com.renvera.share.files.ConnectionTestSupport.startHome;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvera.share.files.R;
import com.renvera.share.files.wifi.WifiSearchTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The tabs, and back from every labelled screen, through the system back and the header's back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WifiSearchTest.PeerShadow.class)
public class HomeNavigationTest {
    /**
     * Each pair is a destination label and the label back must reach from it. Both back tests walk
     * the whole table in order, reopening each start screen, so the last step leaves videos shown.
     */
    static final String[][] BACK_ROUTES = {
        {"historyFile", "history"}, {"history", "home"}, {"availableBT", "bluetoothSearch"},
        {"bluetoothSearch", "selectionConnection"}, {"wifi", "selectionConnection"},
        {"selectionConnection", "home"}, {"filesData", "home"}, {"videos", "filesData"},
        {"documents", "filesData"}, {"subFolder", "videos"},
    };

    Home home;

    @After
    public void tearDown() {
        // The transfer manager may still be null, so it is stopped only when set.
        if (home.transferManager != null) {
            home.transferManager.stop();
        }
    }

    /** Opens a screen the way the app's own calls do. */
    void open(String label) {
        // currentTab is reset to home before each open. The system back test later clears it to
        // reach a different route.
        home.currentTab = "home";
        Bundle args = new Bundle();
        args.putString("connectionType", "home");
        args.putStringArrayList("value", new ArrayList<>());
        switch (label) {
            case "subFolder": home.openSubFolder(new ArrayList<>(), "home", 0); break;
            case "videos": home.openMediaCategory(0, "home"); break;
            case "documents": home.openDocuments(2, "home"); break;
            case "filesData": home.openFilesData("home"); break;
            case "bluetoothSearch": home.openBluetoothSearch(); break;
            // Labels without an open method are looked up as id resources of that name and
            // navigated to with the home arguments.
            default: home.navController.navigate(home.getResources().getIdentifier(label, "id", home.getPackageName()), args);
        }
        // Asserting here stops a failed open from being mistaken for a failed back step.
        assertEquals(label, destination(home));
    }

    void assertColours(TextView active, TextView... others) {
        assertEquals(home.getResources().getColor(R.color.blue), active.getCurrentTextColor());
        for (TextView other : others) {
            assertEquals(home.getResources().getColor(R.color.subTextColor), other.getCurrentTextColor());
        }
    }

    @Test
    public void tabsSwitchScreenAndColours() {
        home = startHome();
        home.historyIcon.performClick();
        assertEquals("history", destination(home));
        assertColours(home.historyLabel, home.homeLabel, home.fileLabel);
        home.fileIcon.performClick();
        assertEquals("filesData", destination(home));
        assertColours(home.fileLabel, home.homeLabel, home.historyLabel);
        home.homeIcon.performClick();
        assertEquals("home", destination(home));
        assertColours(home.homeLabel, home.fileLabel, home.historyLabel);
    }

    @Test
    public void systemBackFollowsTheRoutesAndAsksBeforeLeavingHome() {
        home = startHome();
        for (String[] route : BACK_ROUTES) {
            open(route[0]);
            home.onBackPressed();
            assertEquals(route[0] + " goes back to", route[1], destination(home));
        }
        // A screen that no route takes, the files tab's list outside the home tab, goes home.
        home.currentTab = "";
        home.onBackPressed();
        assertEquals("home", destination(home));
        // Back on home does not navigate. It shows the exit dialog, and the dialog's exit button
        // finishes the activity.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.exit).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void headerBackFollowsTheSameRoutes() {
        home = startHome();
        for (String[] route : BACK_ROUTES) {
            open(route[0]);
            home.backButton.performClick();
            assertEquals(route[0] + " goes back to", route[1], destination(home));
        }
        home.homeIcon.performClick();
        home.backButton.performClick();
        // Cancel dismisses the exit dialog and leaves home shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertEquals("home", destination(home));
    }

    View gridButton(int position) {
        RecyclerView grid = ((HomeFragment) shown(home)).binding.recyclerView;
        // Measuring and laying out at a fixed 1080 by 4000 px makes the grid bind its rows, so
        // findViewHolderForAdapterPosition finds a holder for the requested position.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void headerBackFromAudiosOpenedOnTheHomeGridGoesToTheFilesScreen() {
        home = startHome();
        // Position 5 holds the audios button. It opens the documents screen titled Audios, and
        // that screen's header back goes to filesData.
        View audios = gridButton(5);
        assertEquals(home.getString(R.string.audios), ((TextView) audios.findViewById(R.id.name)).getText().toString());
        audios.performClick();
        assertEquals("documents", destination(home));
        assertEquals(home.getString(R.string.audios), home.topText.getText().toString());
        home.backButton.performClick();
        assertEquals("filesData", destination(home));
    }

    @Test
    public void archivedAndEbooksOpenThePickerForTheirOwnTypes() {
        home = startHome();
        String[][] buttons = {{home.getString(R.string.archived), "application/zip"}, {home.getString(R.string.ebooks), "application/pdf"}};
        for (int i = 0; i < 2; i++) {
            // Positions 3 and 4 are archived and ebooks. Each click starts for a result an intent
            // wrapping a picker intent in EXTRA_INTENT, limited to one MIME type.
            View button = gridButton(3 + i);
            assertEquals(buttons[i][0], ((TextView) button.findViewById(R.id.name)).getText().toString());
            button.performClick();
            Intent pick = shadowOf(home).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
            assertArrayEquals(new String[] {buttons[i][1]}, pick.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        }
    }

    @Test
    public void theGridComesBackWithItsSevenButtonsFromTheBackStack() {
        home = startHome();
        HomeFragment grid = shown(home);
        home.historyIcon.performClick();
        assertEquals("history", destination(home));
        home.navController.popBackStack();
        // Popping back from history must restore the same HomeFragment instance, with its adapter
        // still holding all seven buttons.
        assertSame(grid, shown(home));
        assertEquals(7, grid.binding.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aHomeMadeAgainAfterALinkedOneIsDestroyedHasNoLinkAndTheOldOneHearsNothing() {
        home = startHome();
        // A second Home, separate from the one in home, is built so it can be recreated.
        ActivityController<Home> rotated = Robolectric.buildActivity(Home.class).setup();
        Home old = rotated.get();
        // The static flag is set before recreation, so the new instance is created while it is
        // true.
        Home.wifiConnected = true;
        rotated.recreate();
        // The broadcast goes through the app-wide local broadcast manager. The destroyed
        // instance's transfer manager stays non-null, showing it did not act on it.
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("connection-lost"));
        idle();
        assertNotNull(old.transferManager);
        // Back on the new instance shows the same exit dialog as an unlinked home.
        rotated.get().onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
