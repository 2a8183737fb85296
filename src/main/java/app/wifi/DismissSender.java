/*
 * Writes a header whose only entry is the dismiss marker, telling the receiver to end the
 * connection; write errors are only printed.
 */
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
            HashMap<String, Object> header = new HashMap<>();
            // The receiver compares this value with the same exact string.
            header.put("connectionDismiss","connectionDismiss");
            objectOutputStream.writeObject(header);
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
