/*
 * Sends the session's opening header over the connection's output: this device's name, with every
 * file field zeroed or null. The receiver treats its first header of a session as this name-only
 * message. Any write failure is reported as a connection break.
 */
package app.wifi;

import android.util.Log;

import java.io.ObjectOutputStream;
import java.util.HashMap;

public class ConnectionProbeTask implements Runnable
{
    public final WifiFileTransfer.ConnectionThread owner;
    public void run()  {
        try
        {
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(owner.output);
            HashMap<String, Object> header = new HashMap<>();
            Log.d("hhhhhhhhhhhhhhhhhhhhh", WifiFileTransfer.deviceName);
            // The receiver calls toString on this value, so it must be present and must differ
            // from the dismiss marker.
            header.put("connectionDismiss", "no");
            header.put("deviceName",WifiFileTransfer.deviceName);
            header.put("fileNumber", 0);
            header.put("singleFileSize", 0);
            header.put("name",null);
            header.put("size",0);
            header.put("totalFiles",0);
            objectOutputStream.writeObject(header);
        } catch (Exception e) {
            // Without this header the peer takes the first file's header for it
            owner.transfer.home.onConnectionBreak(false);
        }
    }

    public ConnectionProbeTask(WifiFileTransfer.ConnectionThread owner)
    {
        this.owner = owner;
    }
}
