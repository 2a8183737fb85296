/*
 * Runs a Wi-Fi file transfer between two Home activities in one process: the receiver's
 * ServerThread and the sender's ClientThread meet on loopback, and each side gets its own
 * WifiFileTransfer. Each test starts a send or an exit on one side, pumps the main looper until
 * the other side shows the outcome, then compares bytes, history sessions, the current screen or
 * the last toast. Both phones write to the same app database, so one finished send leaves two
 * sessions, one marked as sent by this mobile. MediaProvider serves picked documents here and in
 * the Bluetooth test.
 */
package app.wifi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renvera.share.files.R;
import com.renvera.share.files.dbHistory.HistoryDB;
import com.renvera.share.files.home.Home;
import com.renvera.share.files.wifi.WifiConnection.WifiDirectBroadcastReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import history.HistoryEntity;
import storage.FileResolver;

/** Two phones in one process: the receiver's ServerThread and the sender's ClientThread on loopback. */
@RunWith(RobolectricTestRunner.class)
public class WifiTransferTest {
    /** A media provider: each row names its file by path and by display name. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static, so the provider instance Robolectric creates sees the file a test set before
         * registering it.
         */
        public static File file;
        @Override public boolean onCreate() { return true; }
        /**
         * Answers every query with one row for the same file, whatever the URI or selection. The
         * _data column gets its full path and any other requested column gets its name.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = projection[i].equals("_data") ? file.getPath() : file.getName();
            }
            cursor.addRow(row);
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    Context app;
    Home sender, receiver;
    /**
     * Kept so disconnect can close both ends after each test.
     */
    Home.ServerThread server;
    Home.ClientThread client;

    @Before
    public void connect() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the value is stored before either activity is built
        // below.
        app.getSharedPreferences("PRF", Context.MODE_PRIVATE).edit().putString(app.getPackageName(), "true").commit();
        FileResolver.prepare();
        // No database a late write of an earlier test opened for its own app.
        HistoryDB.instance = null;
        // No receivers of earlier tests' phones: a fresh process starts with no LocalBroadcastManager.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        sender = Robolectric.buildActivity(Home.class).setup().get();
        receiver = Robolectric.buildActivity(Home.class).setup().get();
        // As WifiSearch does once Wi-Fi Direct reports the group.
        sender.wifiTransferManager = new WifiFileTransfer(sender, sender);
        receiver.wifiTransferManager = new WifiFileTransfer(receiver, receiver);
        // Inner-class thread bound to the receiver activity. It is stored on the activity and in
        // this field, so both the app code and disconnect reach it.
        server = receiver.serverThread = receiver.new ServerThread();
        server.start();
        // Connects to the loopback address, where the receiver's server in this same process
        // listens.
        client = sender.clientThread = sender.new ClientThread(InetAddress.getLoopbackAddress());
        client.start();
        // Sending only starts once both sides report ready. Otherwise a test's first send could
        // run ahead of the link.
        pump(() -> sender.wifiReady && receiver.wifiReady);
    }

    @After
    public void disconnect() throws Exception {
        // Closes both ends and resets the static flag and database handle. Static fields outlive
        // this test instance.
        server.cancel();
        client.socket.close();
        Home.wifiConnected = false;
        HistoryDB.instance = null;
    }

    /**
     * The main looper is paused under Robolectric. Each pass moves its clock 250 ms and runs what
     * is due, then sleeps so the socket threads make progress. The test fails after 60 s of real
     * time.
     */
    static void pump(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
        }
    }

    File write(String folder, String name, int size, long seed) throws Exception {
        File dir = new File(app.getCacheDir(), folder);
        dir.mkdirs();
        byte[] data = new byte[size];
        // Seeded bytes, so the same seed always gives the same contents. Seed 1, for example,
        // yields the same notes.txt in two tests.
        new Random(seed).nextBytes(data);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    List<HistoryEntity> sessions() {
        // Holds both phones' sessions, since both share this database: two per finished send.
        return HistoryDB.getInstance(app).getSessionDao().getAll();
    }

    static void assertSameBytes(File expected, File actual) throws Exception {
        assertArrayEquals(Files.readAllBytes(expected.toPath()), Files.readAllBytes(actual.toPath()));
    }

    @Test
    public void sendsPathsThenAUriAndBothSidesRecordEachSession() throws Exception {
        File notes = write("outbox", "notes.txt", 5000, 1), photo = write("outbox", "photo.jpg", 9000, 2);
        sender.sendWifiFiles(new ArrayList<>(Arrays.asList(notes.getPath(), photo.getPath())), new ArrayList<>(), 0);
        File inbox = new File(FileResolver.getDownloadPath());
        // photo is sent second, so its full length together with both sessions means the first
        // send is over.
        pump(() -> sessions().size() == 2 && new File(inbox, "photo.jpg").length() == 9000);
        assertSameBytes(notes, new File(inbox, "notes.txt"));
        assertSameBytes(photo, new File(inbox, "photo.jpg"));

        // A picked document of the same name arrives under a new name.
        MediaProvider.file = write("picked", "notes.txt", 3000, 3);
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        sender.sendWifiFiles(new ArrayList<>(), new ArrayList<>(Arrays.asList(Uri.parse("content://media/external/file/7"))), 0);
        // notes.txt is already in the inbox, so the receiver saves the picked one as 1notes.txt
        // and leaves the first copy intact.
        pump(() -> sessions().size() == 4 && new File(inbox, "1notes.txt").length() == 3000);
        assertSameBytes(MediaProvider.file, new File(inbox, "1notes.txt"));
        assertSameBytes(notes, new File(inbox, "notes.txt"));

        pump(() -> {
            int files = 0;
            for (HistoryEntity s : sessions()) {
                files += HistoryDB.getInstance(app).getFileTransferDao().getHistory(s.sessionId).size();
            }
            // First send: two sessions of 2 files = 4. Second: two of 1 = 2. Total 6.
            return files == 6;
        });
        int sent = 0;
        for (HistoryEntity s : sessions()) {
            sent += s.isThisMobileIs ? 1 : 0;
        }
        // One session per send is marked as this mobile's own, so two sends give 2.
        assertEquals(2, sent);
    }

    @Test
    public void sendsAnEmptyFileAndOneOfSixteenMebibytesAndAByteWhole() throws Exception {
        // 2^24 + 1 = 16,777,217 bytes, one byte past 16 MiB. Next to it is a file of 0 bytes.
        File empty = write("outbox", "empty.txt", 0, 6), big = write("outbox", "big.bin", (1 << 24) + 1, 7);
        sender.sendWifiFiles(new ArrayList<>(Arrays.asList(empty.getPath(), big.getPath())), new ArrayList<>(), 0);
        File inbox = new File(FileResolver.getDownloadPath());
        // Half way, then whole: on a loaded machine each half takes its own wait.
        pump(() -> new File(inbox, "big.bin").length() > 1 << 23);
        pump(() -> sessions().size() == 2 && new File(inbox, "big.bin").length() == big.length());
        // length() of a missing file is also 0, so the empty file is checked for existence
        // instead.
        assertTrue(new File(inbox, "empty.txt").exists());
        assertSameBytes(big, new File(inbox, "big.bin"));
    }

    @Test
    public void sendsPathsAndAUriTogether() throws Exception {
        File notes = write("outbox", "notes.txt", 5000, 1);
        MediaProvider.file = write("picked", "song.mp3", 3000, 3);
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        sender.sendWifiFiles(new ArrayList<>(Arrays.asList(notes.getPath())),
                new ArrayList<>(Arrays.asList(Uri.parse("content://media/external/file/7"))), 0);
        File inbox = new File(FileResolver.getDownloadPath());
        pump(() -> sessions().size() == 2 && new File(inbox, "song.mp3").length() == 3000);
        assertSameBytes(MediaProvider.file, new File(inbox, "song.mp3"));
        assertSameBytes(notes, new File(inbox, "notes.txt"));
    }

    @Test
    public void aChosenFileGoneBeforeSendingBreaksTheLinkAndIsNotRecordedAsSent() throws Exception {
        File gone = write("outbox", "gone.txt", 100, 8);
        // The path stays in the send list, but the file behind it is gone.
        gone.delete();
        sender.sendWifiFiles(new ArrayList<>(Arrays.asList(gone.getPath())), new ArrayList<>(), 0);
        pump(() -> !sender.wifiTransferManager.connection.isAlive());
        // Three simulated seconds let delayed main-thread work, including any history write,
        // finish before the sessions are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (HistoryEntity s : sessions()) {
            assertFalse(s.isThisMobileIs);
        }
        assertEquals("home", sender.navController.getCurrentDestination().getLabel());
    }

    @Test
    public void sendingNothingEndsTheStarter() throws Exception {
        // Run on its own daemon thread, so a task that never ends cannot hold up the JVM. join
        // waits at most 30 s.
        Thread starter = new Thread(new SendStarterTask(sender.wifiTransferManager.connection, new ArrayList<>(), new ArrayList<>(), sender));
        starter.setDaemon(true);
        starter.start();
        starter.join(30000);
        assertFalse(starter.isAlive());
    }

    @Test
    public void theReceiverRecordsTheSendingPhonesWifiDirectName() throws Exception {
        // As WifiSearch registers it; the system then reports this device.
        sender.registerReceiver(new WifiDirectBroadcastReceiver(null, null, null),
                new IntentFilter(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION));
        WifiP2pDevice me = new WifiP2pDevice();
        me.deviceName = "Ann's phone";
        app.sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION)
                .putExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE, me));
        // Delivers the broadcast, so the sender holds its device name before the send.
        shadowOf(Looper.getMainLooper()).idle();

        sender.sendWifiFiles(new ArrayList<>(Arrays.asList(write("outbox", "a.txt", 100, 5).getPath())), new ArrayList<>(), 0);
        pump(() -> sessions().size() == 2);
        // getAll gives no fixed order, so the session not marked as this mobile's is picked
        // whichever index it has.
        HistoryEntity received = sessions().get(0).isThisMobileIs ? sessions().get(1) : sessions().get(0);
        assertFalse(received.isThisMobileIs);
        assertEquals("Ann's phone", received.otherMobileName);
    }

    @Test
    public void exitDuringATransferBreaksTheLinkOnBothSides() throws Exception {
        // A 4,000,000-byte file keeps the transfer going long enough for back to be pressed during
        // it.
        File big = write("outbox", "movie.mp4", 4_000_000, 4);
        sender.sendWifiFiles(new ArrayList<>(Arrays.asList(big.getPath())), new ArrayList<>(), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Back on the progress screen asks whether to stop; Exit stops and breaks the link.
        sender.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.exit).performClick();
        // The receiver's connection thread ending shows the break crossed the link. idle then runs
        // the UI updates it posted.
        pump(() -> !receiver.wifiTransferManager.connection.isAlive());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sender.wifiTransferManager.running);
        assertFalse(Home.wifiConnected);
        assertEquals("home", receiver.navController.getCurrentDestination().getLabel());
        assertEquals("Connection break", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitFromThePeerDismissesTheConnection() throws Exception {
        // On the files screen, back asks to leave the connection; Exit tells the peer.
        receiver.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.exit).performClick();
        pump(() -> !sender.wifiTransferManager.connection.isAlive());
        shadowOf(Looper.getMainLooper()).idle();
        // The side that pressed Exit marks its manager stopped, while the peer returns home and
        // shows the toast.
        assertTrue(receiver.wifiTransferManager.stopped);
        assertEquals("home", sender.navController.getCurrentDestination().getLabel());
        assertEquals("Connection break", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPendingShareOverWifiOpensTheProgressScreenForWifi() throws Exception {
        sender.connectionType = "wifi";
        Home.startPendingTransfer(sender, new ArrayList<>(Arrays.asList(write("outbox", "c.txt", 100, 6).getPath())), new ArrayList<>());
        // What the progress screen is told of the link.
        assertEquals("wifi", sender.navController.getBackStackEntry(R.id.fileSharingProgress).getArguments().getString("connectionType"));
        // Waits until both sessions are recorded, so the send has finished before disconnect
        // closes the sockets.
        pump(() -> sessions().size() == 2);
    }
}
