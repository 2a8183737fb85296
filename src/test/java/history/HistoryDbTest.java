/*
 * Checks that HistoryDB keeps transfer sessions and their file rows and returns both newest first.
 * Sessions go in through SessionDao, while file rows go through SaveHistoryTask via save, which
 * waits for the task so the rows exist before reading. paths reads the file rows of one session
 * back. The database is a static singleton, so closeDb closes it and clears the instance after
 * each test.
 */
package history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.renvera.share.files.dbHistory.HistoryDB;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryDbTest {

    @After
    public void closeDb() {
        // Clearing instance after closing keeps a later test from getting this closed database
        // back.
        HistoryDB.instance.close();
        HistoryDB.instance = null;
    }

    /** Writes one file row the way the transfer code does, and waits for the task. */
    public static void save(Context context, String path, long sessionId, int mode) throws Exception {
        // get blocks until the task finishes, so reads after save see the row.
        new SaveHistoryTask(context, path, sessionId, mode).execute().get();
    }

    public static List<String> paths(HistoryDB db, long sessionId) {
        List<String> paths = new ArrayList<>();
        // Keeps the order the DAO returns, which the test checks as newest first.
        for (FileTransferRecord record : db.getFileTransferDao().getHistory(sessionId)) {
            paths.add(record.path);
        }
        return paths;
    }

    @Test
    public void recordsSessionsWithTheirFilesNewestFirst() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HistoryDB db = HistoryDB.getInstance(context);
        SessionDao sessions = db.getSessionDao();
        // insert returns the new row's id, used as the session id (checked against sessionId
        // below).
        long older = sessions.insert(new HistoryEntity("01 Jan", "09:00 AM", true, "Pixel", "/dl"));
        long newer = sessions.insert(new HistoryEntity("02 Jan", "10:30 AM", false, "Galaxy", "/dl"));
        save(context, "/dl/a.txt", older, 1);
        save(context, "/dl/b.jpg", older, 1);
        save(context, "/dl/c.mp3", newer, 1);
        // Mode 0 leaves the file out of getHistory, since the check on newer expects only c.mp3.
        save(context, "/dl/skipped.txt", newer, 0);

        // The session inserted second comes first, so sessions are listed newest first.
        List<HistoryEntity> all = db.getSessionDao().getAll();
        assertEquals(2, all.size());
        HistoryEntity first = all.get(0);
        assertEquals(newer, first.sessionId);
        assertEquals("10:30 AM", first.time);
        assertFalse(first.isThisMobileIs);
        assertEquals("Galaxy", first.otherMobileName);
        assertEquals("/dl", first.location);
        assertEquals(older, all.get(1).sessionId);
        // b.jpg was saved after a.txt yet comes first, so files are newest first as well.
        assertEquals(List.of("/dl/b.jpg", "/dl/a.txt"), paths(db, older));
        assertEquals(List.of("/dl/c.mp3"), paths(db, newer));
    }
}
