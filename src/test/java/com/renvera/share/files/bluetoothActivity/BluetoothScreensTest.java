/*
 * Robolectric tests of the Bluetooth flow reached from the connection choice. They cover the
 * search screen that puts paired phones in fixed slots, the available-devices screen that collects
 * discovered phones and pairs with one before returning to the search, and reconnecting after a
 * lost link. setUp starts Home, turns on the shadow adapter, builds two phones and an audio/video
 * headset, grants all-files access and taps the Bluetooth card, so every test begins on the search
 * screen. Timed steps advance the main looper with after, while work done on other threads is
 * awaited by polling with Thread.sleep.
 */
package com.renvera.share.files.bluetoothActivity;

import static com.renvera.share.files.ConnectionTestSupport.after;
import static com.renvera.share.files.ConnectionTestSupport.allFilesAccess;
import static com.renvera.share.files.ConnectionTestSupport.destination;
import static com.renvera.share.files.ConnectionTestSupport.idle;
import static com.renvera.share.files.ConnectionTestSupport.shown;
import static com.renvera.share.files.ConnectionTestSupport.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.upload.queue.BluetoothTransferService;

import com.renvera.share.files.R;
import com.renvera.share.files.bluetoothActivity.fragment.AvailableBluetoothF;
import com.renvera.share.files.bluetoothActivity.fragment.SearchingBluetoothScreen;
import com.renvera.share.files.home.Home;
import com.renvera.share.files.home.HomeSelectionConnectivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class BluetoothScreensTest {
    ShadowBluetoothAdapter adapter;
    Home home;
    /**
     * Two phones and one headset; the tests show the headset is left out of both lists.
     */
    BluetoothDevice ann, bob, headset;

    @Before
    public void setUp() {
        home = startHome();
        adapter = shadowOf(BluetoothAdapter.getDefaultAdapter());
        adapter.setEnabled(true);
        ann = device("00:11:22:33:44:01", "Ann", BluetoothClass.Device.Major.PHONE);
        bob = device("00:11:22:33:44:02", "Bob", BluetoothClass.Device.Major.PHONE);
        headset = device("00:11:22:33:44:03", "Headset", BluetoothClass.Device.Major.AUDIO_VIDEO);
        // This must come before the card tap below, because on API 30 and above the Bluetooth card
        // checks all-files access.
        allFilesAccess(true);
        // The connection choice's Bluetooth card opens the search, as a user reaches it.
        home.navController.navigate(R.id.selectionConnection);
        ((HomeSelectionConnectivity) shown(home)).binding.cardBinding.firstCard.performClick();
    }

    /**
     * getRemoteDevice returns a device for the MAC address, and the shadow then gives it the name
     * and major class the screens read.
     */
    static BluetoothDevice device(String address, String name, int majorClass) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setBluetoothClass(new BluetoothClass(majorClass));
        return device;
    }

    @Test
    public void pairedPhonesFillTheSlotsAndATapConnectsThroughTheTransferService() {
        // The bonded set holds two phones and a headset; the search keeps only the phones, filling
        // slots one and two and leaving slot three invisible.
        adapter.setBondedDevices(new HashSet<>(Arrays.asList(ann, headset, bob)));
        SearchingBluetoothScreen search = shown(home);
        ArrayList<BluetoothDevice> asked = new ArrayList<>();
        // Swaps in a transfer service that only records connect calls, so the test sees which
        // device a slot tap passes on.
        home.transferManager = new BluetoothTransferService(home, home.handler, null) {
            @Override
            public void connect(BluetoothDevice device) {
                asked.add(device);
            }
        };
        // The search fills its slots after a delay, and 3000 ms of looper time covers it.
        after(3000);

        assertEquals(2, search.deviceEntries.size());
        assertEquals(View.VISIBLE, search.binding.linearLayout2.getVisibility());
        assertEquals(View.INVISIBLE, search.binding.linearLayout3.getVisibility());
        BluetoothDevice second = search.deviceEntries.get(1).device;
        // Slot text is the device name, a space, then its address; tapping slot two connects with
        // the second entry of deviceEntries.
        assertEquals(second.getName() + " " + second.getAddress(), search.binding.deviceT2.getText().toString());
        search.binding.linearLayout2.performClick();
        assertEquals(Arrays.asList(second), asked);
    }

    @Test
    public void foundPhonesAreListedOnceRescannedAndPairingReturnsToTheSearch() throws Exception {
        SearchingBluetoothScreen search = shown(home);
        after(3000);
        search.binding.bluetooth.performClick();
        AvailableBluetoothF available = shown(home);
        // DiscoveryTask registers the receivers from its own thread.
        Intent probe = new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // The receiver is registered off the main thread, where idling the looper does not reach
        // it, so this waits up to 200 × 10 ms = 2 s of real time for it to appear.
        for (int i = 0; i < 200 && !shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(probe); i++) {
            Thread.sleep(10);
        }
        // The discoverability dialog the screen asks for pauses it for a while.
        available.getParentFragmentManager().beginTransaction().setMaxLifecycle(available, Lifecycle.State.STARTED).commitNow();
        available.getParentFragmentManager().beginTransaction().setMaxLifecycle(available, Lifecycle.State.RESUMED).commitNow();
        // Ann is broadcast twice and the headset once, yet the list ends with one entry, Ann:
        // repeats and non-phones are dropped.
        for (BluetoothDevice device : Arrays.asList(ann, headset, ann)) {
            home.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        }
        idle();
        assertEquals(1, available.deviceAdapter.getItemCount());
        assertSame(ann, available.deviceAdapter.devices.get(0).device);
        assertEquals(View.GONE, available.binding.empty.getVisibility());

        // Discovery is stopped and reported finished; 3.5 s of looper time later the screen is
        // discovering again on its own.
        BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
        home.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        after(3500);
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());

        RecyclerView list = available.binding.recyclerView;
        // RecyclerView binds no rows until it is measured and laid out, so a 1000×1000 layout is
        // forced before the first row is tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        assertTrue(available.pairingDialog.isShowing());
        // A BONDING to BONDED change closes the pairing dialog and navigates back to the search
        // destination.
        home.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED)
                .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_BONDING));
        idle();
        assertFalse(available.pairingDialog.isShowing());
        assertEquals("bluetoothSearch", destination(home));
    }

    @Test
    public void backFromTheAvailableScreenListsThePairedPhonesAfresh() throws Exception {
        // Ann is paired when the available screen opens, and Bob replaces her before the return,
        // so the search must rebuild its list.
        adapter.setBondedDevices(new HashSet<>(Arrays.asList(ann)));
        SearchingBluetoothScreen search = shown(home);
        after(3000);
        search.binding.bluetooth.performClick();
        assertEquals("availableBT", destination(home));
        Intent probe = new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        for (int i = 0; i < 200 && !shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(probe); i++) {
            Thread.sleep(10);
        }
        adapter.setBondedDevices(new HashSet<>(Arrays.asList(bob)));
        home.navController.popBackStack();
        // popBackStack brings back the same search fragment instance, and after its delay it lists
        // only Bob, in slot one.
        assertSame(search, shown(home));
        after(3000);
        assertEquals(1, search.deviceEntries.size());
        assertEquals("Bob " + bob.getAddress(), search.binding.deviceT1.getText().toString());
    }

    @Test
    public void afterALostLinkTheSearchListensAgainAndATapConnects() throws Exception {
        adapter.setBondedDevices(new HashSet<>(Arrays.asList(ann)));
        // A "connection-lost" local broadcast sends Home back to its home destination.
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("connection-lost"));
        assertEquals("home", destination(home));
        home.navController.navigate(R.id.selectionConnection);
        ((HomeSelectionConnectivity) shown(home)).binding.cardBinding.firstCard.performClick();
        // Right after the card tap, before any slot is tapped, the transfer service reports state
        // 1.
        assertEquals(1, home.transferManager.state);
        after(3000);
        ((SearchingBluetoothScreen) shown(home)).binding.linearLayout1.performClick();
        // The connection is made on another thread. This waits up to 1500 × 20 ms = 30 s, and
        // destination idles the looper on each check so the navigation can land.
        for (int i = 0; i < 1500 && !"connectionSuccess".equals(destination(home)); i++) {
            Thread.sleep(20);
        }
        assertEquals("connectionSuccess", destination(home));
        // Stops the transfer service that the tap used.
        home.transferManager.stop();
    }
}
