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
            HashMap<String, Object> hsm = new HashMap<>();
            Log.d("hhhhhhhhhhhhhhhhhhhhh", WifiFileTransfer.deviceName);
            hsm.put("connectionDismiss", "no");
            hsm.put("deviceName",WifiFileTransfer.deviceName);
            hsm.put("fileNumber", 0);
            hsm.put("singleFileSize", 0);
            hsm.put("name",null);
            hsm.put("size",0);
            hsm.put("totalFiles",0);
            objectOutputStream.writeObject(hsm);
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
