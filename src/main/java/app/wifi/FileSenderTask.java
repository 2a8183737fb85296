/*
 * Sends one file: writes its header as a serialized map, then streams the file's raw bytes in
 * 2048-byte chunks over the connection's output while updating shared progress counters on the
 * owning transfer and broadcasting percentages. When the file is done it schedules SendFinishTask
 * on the main thread two seconds later, which starts the next file or records the session. A
 * socket that is not connected, or any exception, is reported as a connection break.
 */
package app.wifi;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

public final class FileSenderTask implements Runnable {
    public final WifiFileTransfer.ConnectionThread owner;

    /**
     * Length of this file alone; the receiver reads exactly this many raw bytes after the header.
     */
    public final long singleFileSize;

    public final String fileName;

    /**
     * Sum of every file in the session, computed by SendStarterTask; the same sum arrives as a
     * float in totalProgressBytes for the percentage math.
     */
    public final long totalSize;

    public final float totalProgressBytes;

    public final int totalFiles;

    public final String filePath;

    public final ArrayList files;

    public final ArrayList uris;

    @Override
    public final void run() {
        FileInputStream fis = null;
        try
        {
            if (owner.socket.isConnected())
            {
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(owner.output);
                HashMap<String, Object> header = new HashMap<>();
                header.put("connectionDismiss", "no");
                header.put("deviceName", "a");
                // Counts from 1 in each session; the receiver treats the header whose number
                // equals totalFiles as the last file.
                header.put("fileNumber", owner.sentCount);
                header.put("singleFileSize", singleFileSize);
                header.put("name", fileName);
                header.put("size", totalSize);
                Log.d("totalFileSize", String.valueOf(totalProgressBytes) + "  sender side");
                header.put("totalFiles", totalFiles);
                objectOutputStream.writeObject(header);
                byte[] bytes = new byte[2048];
                fis = new FileInputStream(filePath);
                long fileTransferedSize = 0;
                while (true) {
                    int read;
                    if ((read = fis.read(bytes, 0, bytes.length)) == -1) {
                        break;
                    }
                    if (!owner.transfer.running)
                    {
                        // Once stopped, every remaining chunk is replaced by the stop marker
                        try
                        {
                            owner.output.write("stopdatab".getBytes(
                                    StandardCharsets.UTF_8));
                            owner.output.flush();
                            Log.d("Wifimessage", "not ggggggggggggggggggggggggggggggggggggggggggggggggggconnected");
                        }
                        catch (Exception exception) {
                            Log.d("Wifimessage", "Error catch");
                            exception.printStackTrace();
                        }
                        continue;
                    }

                    owner.output.write(bytes, 0, read);
                    fileTransferedSize += read;
                    // The transfer-wide counter keeps growing across files, unlike
                    // fileTransferedSize, which is per file.
                    owner.transfer.transferredBytes += read;
                    Log.d("sending side", fileName + read + "  single file size  " +singleFileSize + "total file size = " + fileTransferedSize + "Total count = " + owner.transfer.transferredBytes + "total" + totalProgressBytes);
                    // Example: 1024 bytes sent of a 4096-byte session gives 1024 / 4096 * 100 =
                    // 25, broadcast as the int 25.
                    owner.transfer.progress = owner.transfer.transferredBytes / totalProgressBytes * 100.0F;
                    Intent intent = new Intent("wifi_send_data_broadcast");
                    intent.putExtra("progress", (int) owner.transfer.progress);
                    LocalBroadcastManager.getInstance(owner.transfer.context).sendBroadcast(intent);

                    // The counter only reaches totalSize on the session's last file; with files of
                    // 3000 and 1000 bytes it hits 4000 at the end of the second, and the reset
                    // readies the next session.
                    if (owner.transfer.transferredBytes == totalSize)
                    {
                        owner.transfer.progress = 0;
                        owner.transfer.transferredBytes = 0;
                        break;
                    }

                }
                fis.close();

                owner.output.flush();
                Log.d("Wifimessage", "single File end");
                // The task is posted to the main looper, so the next file is started from the main
                // thread after the two-second pause.
                new Handler(Looper.getMainLooper()).postDelayed(new SendFinishTask(owner, files, uris,totalSize, totalProgressBytes, totalFiles), 2000L);

            }
            else
            {
                owner.transfer.home.onConnectionBreak(false);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            owner.transfer.home.onConnectionBreak(false);
        }  catch (Exception e) {
            e.printStackTrace();
            owner.transfer.home.onConnectionBreak(false);
        } finally {
            // Closes the stream on every path; on the normal path it was already closed above, so
            // this second close does nothing.
            try {
                if (fis != null) fis.close();
            } catch (IOException ignored) {
            }
        }

    }

    public FileSenderTask(WifiFileTransfer.ConnectionThread owner, long singleFileSize, String fileName, long totalSize, float totalProgressBytes, int totalFiles, String filePath, ArrayList files, ArrayList uris)
    {
        this.owner = owner;

        this.singleFileSize = singleFileSize;
        this.fileName = fileName;
        this.totalSize = totalSize;
        this.totalProgressBytes = totalProgressBytes;
        this.totalFiles = totalFiles;
        this.filePath = filePath;
        this.files = files;
        this.uris = uris;
    }


}
