package app.home.handlers;

import android.app.Dialog;
import android.view.View;

import com.renvera.share.files.home.Home;

import app.wifi.DismissSender;
import app.wifi.WifiFileTransfer;

import java.util.Objects;

/**
 * Click handler for the Wi-Fi dialog button. Its behaviour depends on connectionType and
 * exitConnection, which are fixed at construction.
 */
public final class WifiToggleListener implements View.OnClickListener {
    public final Home home;
    public final String connectionType;
    public final boolean exitConnection;
    public final Dialog dialog;

    public WifiToggleListener(Home home, String connectionType, boolean exitConnection, Dialog dialog) {
        this.home = home;
        this.connectionType = connectionType;
        this.exitConnection = exitConnection;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Stopping a transfer: a service that still holds a connection is told to stop running and
        // reports the break. The dialog is still dismissed.
        if (connectionType.equals("wifi") && !exitConnection) {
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
        // Exiting the connection: the connection must exist, or requireNonNull throws before the
        // dialog is dismissed. The dismiss message is sent on its own thread so that network I/O
        // stays off the UI thread.
        if (exitConnection) {
            WifiFileTransfer wifiTransferService = home.wifiTransferManager;
            WifiFileTransfer.ConnectionThread wifiConnection = wifiTransferService.connection;
            Objects.requireNonNull(wifiConnection);
            Thread thread = new Thread(new DismissSender(wifiConnection));
            thread.start();
            wifiTransferService.home.onConnectionBreak(true);
            // stopped is set after onConnectionBreak has run.
            wifiTransferService.stopped = true;
        }
        dialog.dismiss();
    }
}
