/*
 * Receives the result of a Wi-Fi P2P request. Success does nothing, and failure shows a short
 * toast on the Home activity stored in the field.
 */
package app.home.handlers;

import android.net.wifi.p2p.WifiP2pManager;
import android.widget.Toast;

import com.renvera.share.files.home.Home;

public class DiscoverableStopListener implements WifiP2pManager.ActionListener

{
    public final Home home;

    // constructor

    public DiscoverableStopListener(Home home) {
        this.home = home;
    }

    @Override
    public void onSuccess()
    {

    }



    @Override
    public void onFailure(int reason)
    {
        Toast.makeText(home,"Discoverable stop",Toast.LENGTH_SHORT ).show();
    }
}
