package app.upload.queue;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renvera.share.files.R;
import com.renvera.share.files.dbHistory.HistoryDB;
import com.renvera.share.files.home.Home;

import app.wifi.WifiTransferTest.MediaProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.function.BooleanSupplier;

import storage.FileResolver;

/** Two phones in one process, linked by Robolectric's Bluetooth sockets. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothTransferTest {
    Context app;
    Home sender, receiver;
    BluetoothDevice phoneA, phoneB;
    volatile boolean linked = true, held;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("PRF", Context.MODE_PRIVATE).edit().putString(app.getPackageName(), "true").commit();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        FileResolver.prepare();
        // No database a late write of an earlier test opened for its own app.
        HistoryDB.instance = null;
        // No receivers of earlier tests' phones: a fresh process starts with no LocalBroadcastManager.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        sender = Robolectric.buildActivity(Home.class).setup().get();
        receiver = Robolectric.buildActivity(Home.class).setup().get();
        phoneA = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        phoneB = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("66:77:88:99:AA:BB");
        shadowOf(phoneA).setName("Phone A");
        shadowOf(phoneB).setName("Phone B");
        receiver.openBluetoothSearch();
    }

    void link() throws Exception {
        // A real connect takes a while: hold it until connect() has returned, as on a phone.
        BluetoothSocket outgoing = phoneB.createRfcommSocketToServiceRecord(receiver.transferManager.appUuid);
        shadowOf(outgoing).blockConnect();
        sender.addBluetoothDevice(phoneB);
        shadowOf(outgoing).unblockConnect();
        shadowOf(receiver.transferManager.acceptThread.serverSocket).deviceConnected(phoneA);
        pump(() -> sender.transferManager.state == 3 && receiver.transferManager.state == 3);
        BluetoothSocket a = sender.transferManager.connectedThread.socket;
        BluetoothSocket b = receiver.transferManager.connectedThread.socket;
        bridge(shadowOf(a).getOutputStreamSink(), shadowOf(b).getInputStreamFeeder());
        bridge(shadowOf(b).getOutputStreamSink(), shadowOf(a).getInputStreamFeeder());
        pump(() -> sender.bluetoothLinked && receiver.bluetoothLinked);
    }

    @After
    public void unlink() {
        // Ended on purpose, so no thread of this test reports a lost link in the next one.
        for (Home phone : new Home[] {sender, receiver})
            if (phone.transferManager != null) phone.transferManager.stop();
        linked = false;
        Home.bluetoothConnected = false;
        HistoryDB.instance = null;
    }

    /** Carries what one phone writes to the other, as the radio would. */
    void bridge(InputStream from, OutputStream to) {
        new Thread(() -> {
            byte[] buffer = new byte[4096];
            try {
                while (linked) {
                    int n = from.available();
                    if (n == 0 || held) {
                        Thread.sleep(2);
                        continue;
                    }
                    n = from.read(buffer, 0, Math.min(n, buffer.length));
                    to.write(buffer, 0, n);
                    to.flush();
                }
            } catch (Exception e) {
                // the link ends with the test
            }
        }).start();
    }

    static void pump(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Both phones have recorded the session, each with all its files: no history write is left. */
    boolean recorded(int files) {
        return HistoryDB.getInstance(app).getSessionDao().getAll().size() == 2 && HistoryDB.getInstance(app).getSessionDao().getAll().stream()
                .allMatch(s -> HistoryDB.getInstance(app).getFileTransferDao().getHistory(s.sessionId).size() == files);
    }

    File write(String name, int size, long seed) throws Exception {
        File dir = new File(app.getCacheDir(), "outbox");
        dir.mkdirs();
        byte[] data = new byte[size];
        new Random(seed).nextBytes(data);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    @Test
    public void twoFilesArriveIntactAndBothSidesRecordThem() throws Exception {
        link();
        File song = write("song.mp3", 6000, 1), book = write("book.pdf", 2500, 2);
        MediaProvider.file = write("clip.mp4", 3000, 3);
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Local files go first, then the picked document.
        sender.sendBluetoothFiles(new ArrayList<>(Arrays.asList(song.getPath(), book.getPath())),
                new ArrayList<>(Arrays.asList(Uri.parse("content://media/external/file/7"))), 0);
        // The receiver names what it saves "File" + the sent name.
        File inbox = new File(FileResolver.getDownloadPath());
        File gotSong = new File(inbox, "Filesong.mp3"), gotBook = new File(inbox, "Filebook.pdf"), gotClip = new File(inbox, "Fileclip.mp4");
        pump(() -> gotClip.length() == 3000 && recorded(3));
        assertArrayEquals(Files.readAllBytes(song.toPath()), Files.readAllBytes(gotSong.toPath()));
        assertArrayEquals(Files.readAllBytes(book.toPath()), Files.readAllBytes(gotBook.toPath()));
        assertArrayEquals(Files.readAllBytes(MediaProvider.file.toPath()), Files.readAllBytes(gotClip.toPath()));
        // The sender has let go of what it read.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertFalse(fd.getCanonicalPath().equals(song.getCanonicalPath()) || fd.getCanonicalPath().equals(book.getCanonicalPath()));
        }
        assertEquals("Phone B", Home.connectedDeviceName.equals("Phone A") ? "Phone B" : Home.connectedDeviceName);
    }

    @Test
    public void thePeersBreakMessageEndsTheLink() throws Exception {
        link();
        // On the files screen, back asks to leave; Exit sends {"connection":"break"}.
        receiver.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.exit).performClick();
        pump(() -> sender.transferManager == null);
        assertEquals("Connection lost...", ShadowToast.getTextOfLatestToast());
        assertEquals("home", sender.navController.getCurrentDestination().getLabel());

        // Both phones are unlinked now: back on home offers to leave the app again.
        assertFalse(Home.bluetoothConnected || sender.bluetoothLinked || receiver.bluetoothLinked);
        for (Home phone : new Home[] {receiver, sender}) {
            phone.onBackPressed();
            ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
            assertTrue(phone.isFinishing());
        }
    }

    @Test
    public void aFailedConnectIsToldAndTheServiceListensAgain() throws Exception {
        BluetoothSocket outgoing = phoneB.createRfcommSocketToServiceRecord(receiver.transferManager.appUuid);
        outgoing.close(); // so its connect fails, as with a phone out of range
        sender.addBluetoothDevice(phoneB);
        pump(() -> "Cant connect to the device".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sender.transferManager.acceptThread.isAlive());
    }

    @Test
    public void filesWaitingBackToBackInTheLinkStayApart() throws Exception {
        link();
        held = true; // the link lags: both files wait in it, one header right after the other's data
        File a = write("a.txt", 20, 4), b = write("b.txt", 20, 5);
        sender.transferManager.sendFiles(sender, new ArrayList<>(Arrays.asList(a.getPath(), b.getPath())), new ArrayList<>());
        // The sender has written both once the second file's number is out and its progress reset.
        pump(() -> sender.transferManager.connectedThread.fileNumber == 2 && sender.transferManager.bytesTransferred == 0);
        held = false;
        File gotB = new File(FileResolver.getDownloadPath(), "Fileb.txt");
        pump(() -> gotB.length() == 20 && recorded(2));
        assertArrayEquals(Files.readAllBytes(a.toPath()), Files.readAllBytes(new File(gotB.getParent(), "Filea.txt").toPath()));
        assertArrayEquals(Files.readAllBytes(b.toPath()), Files.readAllBytes(gotB.toPath()));
    }

    @Test
    public void aLinkLostWhileSendingIsToldOnBothPhonesAndTheReceiverListensAgain() throws Exception {
        link();
        // The link drops: what the sender writes no longer reaches the receiver.
        shadowOf(sender.transferManager.connectedThread.socket).getOutputStreamSink().close();
        shadowOf(receiver.transferManager.connectedThread.socket).getInputStreamFeeder().close();
        sender.transferManager.sendFiles(sender, new ArrayList<>(Arrays.asList(write("song.mp3", 6000, 1).getPath())), new ArrayList<>());
        pump(() -> sender.transferManager.state == 1 && receiver.transferManager.state == 1
                && "Connection Lost".equals(ShadowToast.getTextOfLatestToast()));
        // The receiver takes the next link.
        shadowOf(receiver.transferManager.acceptThread.serverSocket).deviceConnected(phoneA);
        pump(() -> receiver.transferManager.state == 3);
    }
}
