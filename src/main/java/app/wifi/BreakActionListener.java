/*
 * Logs whether a Wi-Fi P2P request succeeded or failed; the failure reason code is ignored.
 */
package app.wifi;

import android.net.wifi.p2p.WifiP2pManager;
import android.util.Log;

public class BreakActionListener implements WifiP2pManager.ActionListener {
    @Override
    public void onSuccess() {
        Log.d("Connection", "break");
    }

    @Override
    public void onFailure(int i) {
        Log.d("Connection", "break failed");

    }
}
