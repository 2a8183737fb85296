/*
 * Compares each broadcast's action against three Wi-Fi Direct actions and ignores any other. The
 * peer list and connection info are not in the intent: requestPeers and requestConnectionInfo
 * deliver them later, to the listeners of the WifiSearch given to the constructor. The device
 * name, by contrast, is copied straight from the intent.
 */
package com.renvera.share.files.wifi.WifiConnection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pManager;

import com.renvera.share.files.wifi.fragment.WifiSearch;

import app.wifi.WifiFileTransfer;

/**
 * Feeds Wi-Fi Direct broadcasts to the search screen: a changed peer list is requested for its
 * peerListListener, a formed connection's info for its connectionInfoListener, and this device's
 * name for the transfer's header.
 */
public class WifiDirectBroadcastReceiver extends BroadcastReceiver {
    public WifiP2pManager manager;
    public WifiP2pManager.Channel channel;
    public WifiSearch search;

    public WifiDirectBroadcastReceiver(WifiP2pManager manager, WifiP2pManager.Channel channel, WifiSearch search) {
        this.manager = manager;
        this.channel = channel;
        this.search = search;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Calling equals on the constant keeps a null action from throwing; such an action just
        // matches no branch.
        if (WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(action)) {
            manager.requestPeers(channel, search.peerListListener);
        } else if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(action)) {
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO);
            // Only a connected network asks for connection info; a disconnect or a missing extra
            // leaves the search as it is.
            if (networkInfo != null && networkInfo.isConnected()) {
                manager.requestConnectionInfo(channel, search.connectionInfoListener);
            }
        } else if (WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION.equals(action)) {
            WifiP2pDevice device = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE);
            // A static field, so the name is seen by every reader of WifiFileTransfer.deviceName.
            WifiFileTransfer.deviceName = device.deviceName;
        }
    }
}
