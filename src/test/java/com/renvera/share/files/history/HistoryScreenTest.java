/*
 * Robolectric tests of the transfer history screen. The setup stores three transfer sessions on
 * two dates with four files between them. It then starts the Home activity, navigates to the
 * history destination and drains the main looper, so the list is laid out before any test reads
 * its rows. Tests reach the displayed fragment through screen() and check grouping under date
 * headers, the location link's view intent and toast, clearing of the list and database, and
 * opening a transfer's file list. All tests share the HistoryDB singleton, which closeDb closes
 * and unsets after each test.
 */
package com.renvera.share.files.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renvera.share.files.R;
import com.renvera.share.files.dbHistory.HistoryDB;
import com.renvera.share.files.home.Home;

import history.HistoryDbTest;
import history.HistoryEntity;
import history.SessionDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp") // tall enough to lay out every row
public class HistoryScreenTest {
    Context context = RuntimeEnvironment.getApplication();
    HistoryDB db;
    Home home;
    /**
     * Id of the 01 Jan session. It owns two files and is queried after clearing to show its file
     * rows are gone too.
     */
    long older;

    @Before
    public void recordTransfersAndOpenHistory() throws Exception {
        // The preference is written with commit, which writes synchronously, so it is in place
        // before the activity is built below.
        context.getSharedPreferences("PRF", Context.MODE_PRIVATE).edit().putString(context.getPackageName(), "true").commit();
        db = HistoryDB.getInstance(context);
        SessionDao sessions = db.getSessionDao();
        older = sessions.insert(new HistoryEntity("01 Jan", "09:00 AM", true, "Pixel", "/sdcard/ShareFiles"));
        long morning = sessions.insert(new HistoryEntity("02 Jan", "08:15 AM", false, "Galaxy", "/sdcard/ShareFiles"));
        long evening = sessions.insert(new HistoryEntity("02 Jan", "07:40 PM", true, "Moto", "/sdcard/ShareFiles"));
        // Files are saved in this order, so the 01 Jan session gets report.pdf then photo.jpg. The
        // location check expects photo.jpg, the later of the two.
        HistoryDbTest.save(context, "/sdcard/ShareFiles/report.pdf", older, 1);
        HistoryDbTest.save(context, "/sdcard/ShareFiles/photo.jpg", older, 1);
        HistoryDbTest.save(context, "/sdcard/ShareFiles/song.mp3", morning, 1);
        HistoryDbTest.save(context, "/sdcard/ShareFiles/clip.mp4", evening, 1);
        home = Robolectric.buildActivity(Home.class).setup().get();
        home.navController.navigate(R.id.history); // what the history tab ends with
        // Running queued main-thread work lets the navigation finish and the list bind its rows
        // before the tests read them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the navigation graph shows. */
    Fragment screen() {
        return home.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @After
    public void closeDb() {
        // Nulling the static field after closing keeps the next test from reaching this closed
        // database through it.
        HistoryDB.instance.close();
        HistoryDB.instance = null;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTransfersUnderDateHeaders() {
        RecyclerView list = ((History) screen()).binding.recyclerView;
        // Five children: a header for each of the two dates plus one row for each of the three
        // sessions, with the newer date first.
        assertEquals(5, list.getChildCount());
        assertEquals("02 Jan", text(list.getChildAt(0), R.id.header_tag));
        // The two 02 Jan rows are compared as a set because the test does not fix their order
        // under the header.
        assertEquals(new HashSet<>(Arrays.asList("Galaxy", "Moto")),
                new HashSet<>(Arrays.asList(text(list.getChildAt(1), R.id.status), text(list.getChildAt(2), R.id.status))));
        assertEquals("01 Jan", text(list.getChildAt(3), R.id.header_tag));
        View row = list.getChildAt(4);
        assertEquals("Send To : ", text(row, R.id.statusTitle));
        assertEquals("Pixel", text(row, R.id.status));
        assertEquals("09:00 AM", text(row, R.id.time));
        // Whichever of the two rows shows Galaxy is the session stored with false, and it is
        // labelled as received.
        View received = text(list.getChildAt(1), R.id.status).equals("Galaxy") ? list.getChildAt(1) : list.getChildAt(2);
        assertEquals("Received From : ", text(received, R.id.statusTitle));
        assertEquals("08:15 AM", text(received, R.id.time));

        // The location link views the transfer's newest file through the app's FileProvider,
        // with a read grant, and names the folder.
        row.findViewById(R.id.location).performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(FileProvider.getUriForFile(context, context.getPackageName(),
                new File("/sdcard/ShareFiles/photo.jpg")), view.getData());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("/sdcard/ShareFiles", ShadowToast.getTextOfLatestToast());

        // With no app that can view it, the tap still names the folder and the app stays up.
        ShadowToast.reset();
        // With this set, Robolectric's startActivity throws ActivityNotFoundException when nothing
        // resolves the intent, so this click takes the screen's failure path.
        shadowOf(home.getApplication()).checkActivities(true);
        row.findViewById(R.id.location).performClick();
        assertEquals("/sdcard/ShareFiles", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearEmptiesTheScreenAndTheDatabase() throws Exception {
        History screen = (History) screen();
        // Clicking the header layout clears the history. The list and title view change on the
        // main thread once it is idled.
        screen.binding.headerLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, screen.binding.recyclerView.getChildCount());
        assertEquals(View.VISIBLE, screen.binding.titleView.getVisibility());

        // The rows are deleted on a thread of their own.
        for (int i = 0; i < 250 && !db.getSessionDao().getAll().isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertTrue(db.getSessionDao().getAll().isEmpty());
        // The file rows of a removed session must go as well, not only the session rows.
        assertTrue(db.getFileTransferDao().getHistory(older).isEmpty());
    }

    @Test
    public void tappingATransferListsItsFilesAndATapOpensOne() {
        // Child 4 is the 01 Jan row for Pixel, whose session owns report.pdf and photo.jpg.
        View row = ((History) screen()).binding.recyclerView.getChildAt(4);
        row.performClick();
        row.performClick(); // a double tap lists the transfer's files once
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("historyFile", home.navController.getCurrentDestination().getLabel());
        RecyclerView files = ((HistoryFile) screen()).binding.recyclerView;
        // Only the two files of that session appear, with photo.jpg above report.pdf.
        assertEquals(2, files.getChildCount());
        assertEquals("photo.jpg", ((TextView) files.getChildAt(0)).getText().toString());
        assertEquals("report.pdf", ((TextView) files.getChildAt(1)).getText().toString());

        files.getChildAt(1).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // Opening report.pdf must carry the PDF MIME type alongside its path.
        assertEquals("application/pdf", open.getType());
        assertTrue(open.getData().getPath().endsWith("/ShareFiles/report.pdf"));
    }
}
