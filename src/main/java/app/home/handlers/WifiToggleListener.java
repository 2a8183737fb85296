package app.home.handlers;

import android.app.Dialog;
import android.view.View;

import com.renvera.share.files.home.Home;

import app.wifi.DismissSender;
import app.wifi.WifiFileTransfer;

import java.util.Objects;

/**
 * Click handler for the Wi-Fi dialog button. Its behaviour depends on action and connected, which
 * are fixed at construction.
 */
public final class WifiToggleListener implements View.OnClickListener {
    public final Home home;
    public final String action;
    public final boolean connected;
    public final Dialog dialog;

    public WifiToggleListener(Home home, String action, boolean connected, Dialog dialog) {
        this.home = home;
        this.action = action;
        this.connected = connected;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Home home = this.home;
        String action = this.action;
        boolean connected = this.connected;
        Dialog wifiDialog = this.dialog;
        String ip = Home.connectedDeviceName;

        // Not connected: a service that still holds a connection is told to stop running and
        // reports the break. The dialog is still dismissed.
        if (action.equals("wifi") && !connected) {
            WifiFileTransfer.ConnectionThread wifiConnection = home.wifiTransferManager.connection;
            if (wifiConnection != null) {
                WifiFileTransfer wifiTransferService = wifiConnection.getOuter();
                WifiFileTransfer.ConnectionThread connectionInstance = wifiTransferService.connection;
                if (connectionInstance != null) {
                    wifiTransferService.running = false;
                    wifiTransferService.home.onConnectionBreak(true);
                }
            }
        }
        // Connected: the connection must exist, or requireNonNull throws before the dialog is
        // dismissed. The dismiss message is sent on its own thread so that network I/O stays off
        // the UI thread.
        if (connected) {
            WifiFileTransfer wifiTransferService = home.wifiTransferManager;
            WifiFileTransfer.ConnectionThread wifiConnection = wifiTransferService.connection;
            Objects.requireNonNull(wifiConnection);
            Thread thread = new Thread(new DismissSender(wifiConnection));
            thread.start();
            wifiTransferService.home.onConnectionBreak(true);
            // stopped is set after onConnectionBreak has run.
            wifiTransferService.stopped = true;
        }
        wifiDialog.dismiss();
    }
}
