/*
 * Sends one queued file over the connected Bluetooth link. It writes a header map and then streams
 * the file's raw bytes on the same output, updating the service's shared progress counters and
 * broadcasting a percentage per chunk. The receiving ConnectedThread reads exactly singleFileSize
 * bytes after each header, so header and body must stay in this order. On an I/O failure it
 * reports the link lost and stops; otherwise it posts a QueuePoster to the main thread two seconds
 * later with the same lists and totals.
 */
package app.upload.queue;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public final class FileSender implements Runnable {

   /**
    * Raw lists, passed on unchanged to QueuePoster once this file is done.
    */
   public final ArrayList files;
   public final ArrayList uris;
   public final long totalSize;
   public final long singleFileSize;
   public final String fileName;
   /**
    * The queue's total size as a float; the percentage divides by it.
    */
   public final float progressTotal;
   public final String filePath;

   public final BluetoothTransferService.ConnectedThread connectedThread;



   public FileSender(BluetoothTransferService.ConnectedThread connectedThread, long singleFileSize, String fileName, long totalSize, String filePath,
                   float progressTotal, ArrayList files, ArrayList uris) {
      this.connectedThread = connectedThread;
      this.singleFileSize = singleFileSize;
      this.fileName = fileName;
      this.totalSize = totalSize;
      this.filePath = filePath;
      this.progressTotal = progressTotal;
      this.files = files;
      this.uris = uris;
   }



   @Override
   public final void run() {
      try {
         long len;
         byte[] buffer = new byte[1024];
         ObjectOutputStream objectOutputStream = null;


         try {
            // A fresh ObjectOutputStream writes its stream header each time, which matches the new
            // ObjectInputStream the receiver makes per file.
            objectOutputStream = new ObjectOutputStream(connectedThread.output);
            HashMap<String, Object> header = new HashMap<String, Object>();
            // The receiver casts singleFileSize and size to long and the two counts to int, so
            // these must stay Long and Integer.
            header.put("singleFileSize", singleFileSize);
            header.put("fileNumber", connectedThread.fileNumber);
            header.put("name", fileName);
            header.put("size", totalSize);
            header.put("totalFiles", connectedThread.totalFiles);



            objectOutputStream.writeObject(header);
            try (FileInputStream fileInputStream = new FileInputStream(filePath)) {
               // transferActive is checked after each read; once it is false, the chunk just read
               // is not sent and the copy ends.
               while ((len = fileInputStream.read(buffer, 0, buffer.length)) != -1 && connectedThread.service.transferActive) {
                  connectedThread.output.write(buffer, 0, (int) len);
                  connectedThread.service.bytesTransferred += len;

                  // Example: with progressTotal 4000, after 1000 bytes the broadcast carries 25.
                  connectedThread.service.progressPercent = (float) (connectedThread.service.bytesTransferred / progressTotal) * 100;

                  Intent intent = new Intent("wifi_send_data_broadcast");
                  intent.putExtra("progress", (int) connectedThread.service.progressPercent);
                  LocalBroadcastManager.getInstance(connectedThread.service.context).sendBroadcast(intent);

                  if (connectedThread.service.bytesTransferred == totalSize) {
                     connectedThread.service.progressPercent = 0;
                     connectedThread.service.bytesTransferred = 0;
                  }

               }
            }
            connectedThread.output.flush();

         } catch (IOException ioException) {
            ioException.printStackTrace();
            // The link dropped or the file could not be read, so the peer waits for bytes that
            // will not come: the link is lost, and the queue does not go on as if this file went.
            synchronized (connectedThread.service) {
               if (connectedThread.service.connectedThread == connectedThread)
                  BluetoothTransferService.connectionLost(connectedThread.service);
            }
            return;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }


      Handler handler = new Handler(Looper.getMainLooper());
      // Posted on the main looper, so the follow-up runs on the UI thread two seconds after this
      // file ends.
      handler.postDelayed(new QueuePoster(connectedThread, files, uris, totalSize, progressTotal), 2000);

   }
}
