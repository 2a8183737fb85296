/*
 * Robolectric tests of the transfer screens Home shows once a link exists: the Bluetooth success
 * screen, sending progress and receiving progress. They drive Home the way the link code does,
 * through its handler messages and LocalBroadcastManager intents. local sends one broadcast and
 * then idles the main looper, so receivers and the work they post run before each check.
 * Home.wifiConnected and Home.bluetoothConnected are static, so tearDown resets them to keep one
 * test's link out of the next.
 */
package com.renvera.share.files.generalAccessFragment;

import static com.renvera.share.files.ConnectionTestSupport.after;
import static com.renvera.share.files.ConnectionTestSupport.destination;
import static com.renvera.share.files.ConnectionTestSupport.idle;
import static com.renvera.share.files.ConnectionTestSupport.shown;
import static com.renvera.share.files.ConnectionTestSupport.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renvera.share.files.R;
import com.renvera.share.files.home.Home;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import state.ConnectionInfo;

@RunWith(RobolectricTestRunner.class)
public class ConnectionScreensTest {
    Home home;

    @Before
    public void setUp() {
        home = startHome();
    }

    @After
    public void tearDown() {
        Home.wifiConnected = false;
        Home.bluetoothConnected = false;
    }

    void local(Intent intent) {
        LocalBroadcastManager.getInstance(home).sendBroadcast(intent);
        idle();
    }

    @Test
    public void aBluetoothLinkShowsTheSuccessScreen() {
        // A what-3 message carries the peer name in a Bundle under "deviceName"; a what-0 message
        // with arg1 3 then brings up the success screen.
        Message name = home.handler.obtainMessage(3);
        Bundle data = new Bundle();
        data.putString("deviceName", "Ann");
        name.setData(data);
        home.handler.sendMessage(name);
        home.handler.obtainMessage(0, 3, -1).sendToTarget();
        ConnectionSuccess success = shown(home);
        assertEquals(View.VISIBLE, success.requireView().findViewById(R.id.text2).getVisibility());
    }

    @Test
    public void sendingShowsTheSentLayoutAtOneHundredThenOpensTheFiles() {
        Home.wifiConnected = true;
        // With Wi-Fi marked connected, this broadcast opens the sending screen.
        local(new Intent("call-only-sendLayout"));
        SendingDataProgress sending = shown(home);

        // At 40 percent the sent layout stays hidden. At 100, ConnectionInfo.transferStatus
        // becomes 1, the sent layout replaces the progress layout within 500 ms, and about 2 s
        // later Home moves to filesData.
        local(new Intent("wifi_send_data_broadcast").putExtra("progress", 40));
        assertEquals(View.GONE, sending.binding.contentLayout.getVisibility());
        local(new Intent("wifi_send_data_broadcast").putExtra("progress", 100));
        assertEquals(1, ConnectionInfo.transferStatus);
        after(500);
        assertEquals(View.VISIBLE, sending.binding.contentLayout.getVisibility());
        assertEquals(View.GONE, sending.binding.progressLayout.getVisibility());
        after(2000);
        assertEquals("filesData", destination(home));
        // One hand-off, and the screen left behind no longer listens.
        assertEquals("fileSharingProgress", home.navController.getPreviousBackStackEntry().getDestination().getLabel());
        // The left-behind screen's receiver is gone, so a late 40 tick leaves its sent layout
        // visible.
        local(new Intent("wifi_send_data_broadcast").putExtra("progress", 40));
        assertEquals(View.VISIBLE, sending.binding.contentLayout.getVisibility());
    }

    @Test
    public void turningThePhoneRightAfterOneHundredCrashesNeitherScreen() {
        // Turning the phone rebuilds Home; the steps still pending belong to the screens it dropped.
        Home.wifiConnected = true;
        local(new Intent("call-only-sendLayout"));
        local(new Intent("wifi_send_data_broadcast").putExtra("progress", 100));
        local(new Intent("call-only-receiveLayout_bluetooth"));
        local(new Intent("wifi_receiving-data-file").putExtra("progress", 100).putExtra("filePercentage", 100)
                .putExtra("name", "/sdcard/a.mp3"));
        // Home is recreated while the 100-percent steps are still queued; after(2500) runs them,
        // and the test passes as long as nothing throws.
        home.recreate();
        after(2500);
    }

    @Test
    public void receivingShowsTotalsFileProgressSizeAndBadgeThenDone() {
        local(new Intent("call-only-receiveLayout_bluetooth"));
        ReceivingDataProgress receiving = shown(home);

        // One tick: 40 percent overall, 50 for the current file, file 1 of 3, 1536 bytes. The size
        // prints as 1536 / 1024 = 1.5 KB, and the .mp3 name puts the file under the audio
        // category.
        Intent tick = new Intent("wifi_receiving-data-file").putExtra("progress", 40).putExtra("filePercentage", 50)
                .putExtra("name", "/sdcard/song.mp3").putExtra("fileNumber", 1).putExtra("totalFiles", 3)
                .putExtra("size", 1536L);
        local(tick);
        assertEquals(40, receiving.binding.totalProgress.getProgress());
        assertEquals(50, receiving.binding.fileProgress.getProgress());
        assertEquals("1 files", receiving.binding.receivedFilesText.getText().toString());
        assertEquals("3", receiving.binding.totalFilesText.getText().toString());
        assertEquals("1.5 KB", receiving.binding.fileSizeText.getText().toString());
        assertEquals(home.getString(R.string.audio), receiving.binding.categoryName.getText().toString());
        assertEquals(View.GONE, receiving.binding.doneButton.getVisibility());

        // With both values at 100, the file's complete icon shows, and after a short delay so does
        // the Done button, which opens filesData.
        local(tick.putExtra("progress", 100).putExtra("filePercentage", 100));
        after(300);
        assertEquals(View.VISIBLE, receiving.binding.fileCompleteIcon.getVisibility());
        assertEquals(View.VISIBLE, receiving.binding.doneButton.getVisibility());
        assertTrue(receiving.binding.doneButton.performClick());
        assertEquals("filesData", destination(home));
        // After Done the screen takes no more ticks, so total progress stays at 100.
        local(tick.putExtra("progress", 40));
        assertEquals(100, receiving.binding.totalProgress.getProgress());
    }
}
