package app.wifi;

import java.io.ObjectOutputStream;
import java.util.HashMap;

public class DismissSender implements Runnable
{
    public final WifiFileTransfer.ConnectionThread owner;
    @Override
    public void run() {
        try
        {
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(owner.output);
            HashMap<String, Object> h = new HashMap<>();
            h.put("connectionDismiss","connectionDismiss");
            objectOutputStream.writeObject(h);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public DismissSender(WifiFileTransfer.ConnectionThread owner)
    {
        this.owner = owner;
    }
}
