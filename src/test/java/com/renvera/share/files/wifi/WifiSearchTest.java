/*
 * Drives the Wi-Fi Direct search screen under Robolectric, with PeerShadow in place of
 * WifiP2pManager: discovery does nothing, requestPeers hands back whatever list the test last
 * stored, and connect only records its config. Each test first calls openSearch to start Home and
 * reach the search fragment. peersFound and groupFormed then send the broadcasts the system would
 * send, and idle runs the main looper so the receivers act before the asserts. The shadow's static
 * fields and Home.wifiConnected outlive a test, so tearDown resets them and stops any server
 * thread a test started.
 */
package com.renvera.share.files.wifi;

import static com.renvera.share.files.ConnectionTestSupport.destination;
import static com.renvera.share.files.ConnectionTestSupport.idle;
import static com.renvera.share.files.ConnectionTestSupport.shown;
import static com.renvera.share.files.ConnectionTestSupport.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.view.View;

import com.renvera.share.files.R;
import com.renvera.share.files.home.Home;
import com.renvera.share.files.home.HomeSelectionConnectivity;
import com.renvera.share.files.wifi.fragment.WifiSearch;

import org.junit.After;
import org.junit.Test;

import java.net.InetAddress;
import java.net.Socket;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiP2pManager;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WifiSearchTest.PeerShadow.class)
public class WifiSearchTest {

    /** Wi-Fi Direct with the peer list the test makes; connect requests are kept. */
    @Implements(WifiP2pManager.class)
    public static class PeerShadow extends ShadowWifiP2pManager {
        /**
         * The list requestPeers returns; it is null until peersFound sets it.
         */
        static WifiP2pDeviceList peers;
        /**
         * Static, so it is shared by every test; tearDown clears it so the connect count in each
         * test starts at zero.
         */
        static ArrayList<WifiP2pConfig> connects = new ArrayList<>();

        /**
         * Left empty so discovery itself finds no one; peers appear only when a test calls
         * peersFound.
         */
        @Implementation
        protected void discoverPeers(WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
        }

        @Implementation
        protected void requestPeers(WifiP2pManager.Channel channel, WifiP2pManager.PeerListListener listener) {
            // Answers at once on the calling thread, with the list the test last stored.
            listener.onPeersAvailable(peers);
        }

        @Override
        @Implementation
        protected void connect(WifiP2pManager.Channel channel, WifiP2pConfig config, WifiP2pManager.ActionListener listener) {
            // Only records the request; no group forms, so a test must call groupFormed to go on.
            connects.add(config);
        }
    }

    /**
     * Set by openSearch, and tearDown dereferences it, so every test must open the search first.
     */
    Home home;

    /**
     * Only name and address are set; every other field keeps its WifiP2pDevice default.
     */
    static WifiP2pDevice peer(String name, String address) {
        WifiP2pDevice device = new WifiP2pDevice();
        device.deviceName = name;
        device.deviceAddress = address;
        return device;
    }

    void peersFound(WifiP2pDevice... devices) {
        // Each call replaces the whole list, so a later call must repeat earlier peers to keep
        // them.
        PeerShadow.peers = new WifiP2pDeviceList(new ArrayList<>(Arrays.asList(devices)));
        // The screen gets peers only through requestPeers, so this broadcast is what makes the app
        // fetch the list stored above.
        home.sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION));
        // Runs the queued main-thread work so the screen is updated before the caller asserts.
        idle();
    }

    @After
    public void tearDown() {
        PeerShadow.connects.clear();
        Home.wifiConnected = false;
        // serverThread exists only once this device became group owner; cancelling it keeps that
        // server from running on into later tests.
        if (home.serverThread != null) {
            home.serverThread.cancel();
        }
    }

    /** Opens the Wi-Fi search from the connection choice, as a user does. */
    WifiSearch openSearch() {
        home = startHome();
        ((WifiManager) home.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        // Jumps straight to the connection choice instead of tapping through the home screen.
        home.navController.navigate(R.id.selectionConnection);
        ((HomeSelectionConnectivity) shown(home)).binding.cardBinding.secondCard.performClick();
        // The second card leads to the Wi-Fi search, which shown returns as the fragment now
        // displayed.
        return shown(home);
    }

    void groupFormed(WifiP2pInfo info) {
        // Forced here, so callers only set the owner role or the owner address.
        info.groupFormed = true;
        ((ShadowWifiP2pManager) Shadow.extract(home.wifiP2pManager)).setConnectionInfo(home.wifiP2pChannel, info);
        // The broadcast carries a connected Wi-Fi P2P network state, as the system sends once a
        // group exists.
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI_P2P, 0, true, NetworkInfo.State.CONNECTED);
        home.sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
                .putExtra(WifiP2pManager.EXTRA_NETWORK_INFO, connected));
        idle();
    }

    @Test
    public void aClientThatCannotReachTheGroupOwnerStaysOnTheSearchWithNoLink() throws Exception {
        openSearch();
        WifiP2pInfo info = new WifiP2pInfo();
        // The owner's address answers no connect: its server is not listening.
        info.groupOwnerAddress = InetAddress.getByName("192.0.2.1");
        // isGroupOwner stays false, so this device acts as a client and starts clientThread toward
        // the owner address.
        groupFormed(info);
        // Waiting for the client thread to end lets its failed connect finish; idle then runs
        // whatever it posted to the main thread.
        home.clientThread.join();
        idle();
        // The failed link must leave the screen on the search destination.
        assertEquals("wifi", destination(home));
        assertFalse(Home.wifiConnected || home.wifiReady);
        assertNull(home.wifiTransferManager.connection);
    }

    @Test
    public void peersFillTheSlotsInOrderATapConnectsAndTheGroupOwnerStartsTheServer() throws Exception {
        WifiSearch search = openSearch();

        // Peers arrive over two callbacks, as discovery reports them.
        peersFound(peer("Ann", "02:00:00:00:00:01"));
        // Ann is repeated because each call replaces the list; she keeps the first slot and Bob
        // takes the second.
        peersFound(peer("Ann", "02:00:00:00:00:01"), peer("Bob", "02:00:00:00:00:02"));
        assertEquals(View.VISIBLE, search.binding.linearLayout2.getVisibility());
        assertEquals("Ann", search.binding.deviceT1.getText().toString());
        assertEquals(View.VISIBLE, search.binding.linearLayout3.getVisibility());
        assertEquals("Bob", search.binding.deviceT2.getText().toString());
        // A slot with no peer stays invisible.
        assertEquals(View.INVISIBLE, search.binding.linearLayout8.getVisibility());

        search.binding.linearLayout2.performClick();
        // The empty slot is clicked too; the count of one below shows only Ann's tap reached
        // connect.
        search.binding.linearLayout8.performClick();
        assertEquals(1, PeerShadow.connects.size());
        // The config carries the tapped peer's address.
        assertEquals("02:00:00:00:00:01", PeerShadow.connects.get(0).deviceAddress);

        WifiP2pInfo info = new WifiP2pInfo();
        // Owner role makes this device start the server instead of a client.
        info.isGroupOwner = true;
        groupFormed(info);
        assertNotNull(home.serverThread);

        // A phone joins: the server accepts it and the search gives way to the files screen.
        try (Socket peer = new Socket(InetAddress.getLoopbackAddress(), 8888)) {
            // The socket to port 8888 on loopback plays the joining phone; the server accepts on
            // its own thread, so the test polls every 20 ms for up to 10 seconds.
            long end = System.currentTimeMillis() + 10000;
            while (!"filesData".equals(destination(home)) && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            // After the deadline this assert turns a timeout into a failure.
            assertEquals("filesData", destination(home));
        }
    }
}
