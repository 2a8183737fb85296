/*
 * Holds the state of one Wi-Fi file connection and runs both directions over a single socket.
 * ConnectionThread reads headers and file bytes from the peer, writes each file into the download
 * folder and records a history session after the last one. sendFiles drives the sending side by
 * starting ConnectionProbeTask at once and SendStarterTask a second later on the main thread.
 * transferredBytes and progress are fields of this outer object, shared by the receiving loop and
 * the sending tasks, and each side resets them at the end of a session. stopped halts receiving;
 * running halts sending.
 */
package app.wifi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.upload.queue.BluetoothTransferService;

import callbacks.ConnectionCallback;

import com.renvera.share.files.dbHistory.HistoryDB;

import history.HistoryEntity;
import history.SaveHistoryTask;
import history.SessionDao;

import storage.FileResolver;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

public class WifiFileTransfer {
    public ConnectionThread connection;
    /**
     * Only incremented, in getUniqueFile, so later prefixes keep rising across files.
     */
    public int duplicateCounter;
    /**
     * Bytes moved so far in the current session, counted across files.
     */
    public long transferredBytes;
    public float totalBytes;
    public float progress;
    /**
     * Checked by the receiving loop on each chunk.
     */
    public boolean stopped;
    /**
     * Checked by FileSenderTask on each chunk and by SendFinishTask before it starts another file.
     */
    public boolean running;
    public Context context;
    public ConnectionCallback home;
    /**
     * Static, so every instance shares it; sent in the opening header and stored in the sender's
     * history.
     */
    public static String deviceName;

    public void sendFiles(Context context, ArrayList<String> files, ArrayList<Uri> uris)
    {
        ConnectionThread connectionThread = connection;
        if (connectionThread != null)
        {
            // A fresh list per send, so the history lists only this send's files.
            connectionThread.savedPaths = new ArrayList<String>();
            // The probe header starts at once and the first file header a second later, so the
            // name-only header normally goes out before any file header.
            ConnectionProbeTask connectionProbeTask = new ConnectionProbeTask(connectionThread);
            Thread connectionCheckTask = new Thread(connectionProbeTask);
            connectionCheckTask.start();

            SendStarterTask sendFilesTask = new SendStarterTask(connectionThread, files, uris, context);
            // Asks the listening UI to show the sending layout.
            Intent intent = new Intent("call-only-sendLayout");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(sendFilesTask, 1000);
        }
    }

    public class ConnectionThread extends Thread {
        // Transfer state this connection belongs to
        public final WifiFileTransfer transfer = WifiFileTransfer.this;
        /**
         * Last header read by run.
         */
        public HashMap header;
        public final DataOutputStream output;
        public Runnable sendTask;
        public SaveHistoryTask saveTask;
        public File currentFile;
        /**
         * 1-based number of the file being sent, placed in each file header.
         */
        public int sentCount;
        /**
         * Paths of files sent or received in the current session, written to history when it ends.
         */
        public ArrayList<String> savedPaths;
        public Socket socket;
        public long historyId;
        public String peerName;
        public String senderName;
        /**
         * 0 while the next header is a session's opening name-only header, 1 while headers
         * describe files.
         */
        public int handshakeStep;
        public final DataInputStream input;

        public static void startSending(WifiFileTransfer.ConnectionThread connectionThread, ArrayList files, ArrayList uris, long totalSize, float totalProgress, String fileName, String filePath, long fileSize, int totalFiles) {
            // With both lists empty no new task is built and the thread runs whatever sendTask
            // already holds; a null task makes the thread do nothing.
            if (!files.isEmpty() || !uris.isEmpty()) {
                connectionThread.sendTask = new FileSenderTask(connectionThread, fileSize, fileName, totalSize, totalProgress, totalFiles, filePath, files, uris);
            }

            Thread senderThread = new Thread(connectionThread.sendTask);
            senderThread.start();
        }

        @Override
        public void run() {
            String fileName;
            int fileNumber;
            int totalFiles;
            FileOutputStream fos = null;
            Log.d("Wifimessage", (socket.isConnected()) ? "isconnected" : "disconnected");
            while (true) {
                try {
                    currentFile = null;
                    // A header is a HashMap of Strings, Integers and Longs; no other class is read
                    ObjectInputStream fileDetails = BluetoothTransferService.headerInputStream(input);
                    header = (HashMap) fileDetails.readObject();

                    if (header.get("connectionDismiss").toString().equals("connectionDismiss")) {
                        home.onConnectionBreak(false);
                    }

                    // A zero progress means a session is starting or has just ended, so the
                    // receive layout is requested.
                    if (progress == 0.0f) {
                        Intent intent = new Intent("call-only-receiveLayout");
                        intent.putExtra("progress", (int) progress);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    }

                    senderName = (String) header.get("deviceName");
                    Log.d("device name is that", senderName);
                    if (handshakeStep == 0) {
                        // The first header of a session only carries the sender's name
                        peerName = senderName;
                        savedPaths = new ArrayList<>();
                        ++handshakeStep;
                    } else {
                        // Sizes must arrive as Long and counters as Integer, matching what
                        // FileSenderTask puts in the map; other types fail the cast and end the
                        // thread through the catch.
                        fileName = header.get("name").toString();
                        long singleFileSize = (long) header.get("singleFileSize");
                        long totalFileSize = (long) header.get("size");
                        fileNumber = (int) header.get("fileNumber");
                        totalFiles = (int) header.get("totalFiles");

                        Log.d("totalFileSize", String.valueOf(totalFileSize));
                        fos = null;
                        if (totalFileSize >= 0) {
                            // The name is made unique in the download folder before opening, so an
                            // existing file of the same name is left alone.
                            currentFile = getUniqueFile(fileName);
                            String fileMessage = (!currentFile.exists()) ? "File does not exist : " + currentFile.getPath() : "File already exists : " + currentFile.getPath();
                            Log.d("Wifimessage", fileMessage);
                            fos = new FileOutputStream(currentFile);
                            String filePath = String.valueOf(currentFile);
                            savedPaths.add(filePath);
                        }
                        byte[] bytes = new byte[2048];
                        Log.d("file size", fileNumber + " " + totalFiles);

                        long count = 0;
                        int read;
                        // Reads no further than this file's end, where the next header starts
                        while ((read = input.read(bytes, 0, (int) Math.min(bytes.length, singleFileSize - count))) != -1) {
                            if (stopped) {
                                home.onConnectionBreak(true);
                                break;
                            }
                            count += read;
                            transferredBytes += read;

                            fos.write(bytes, 0, read);
                            // Example: in a 4000-byte session whose first file is 3000 bytes,
                            // after 2048 bytes the overall value is 2048 / 4000 * 100 = 51.2, sent
                            // as 51, and the per-file value is 2048 / 3000 * 100 ≈ 68.3, sent as
                            // 68.
                            progress = (float) transferredBytes / totalFileSize * 100.0f;
                            float percentage = (float) count / singleFileSize * 100.0f;
                            Log.d("singel", count + " " + singleFileSize);
                            Log.d("all", transferredBytes + " " + totalFileSize);
                            Intent intent = new Intent("wifi_receiving-data-file");
                            intent.putExtra("progress", (int) progress);
                            intent.putExtra("fileNumber", fileNumber);
                            intent.putExtra("filePercentage", (int) percentage);
                            intent.putExtra("name", fileName);
                            intent.putExtra("size", totalFileSize);
                            intent.putExtra("totalFiles", totalFiles);

                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                            // At the end of a file the loop stops; only when the session total is
                            // reached are the shared counters also reset, so the next file keeps
                            // adding to the same total.
                            if (count == singleFileSize) {
                                if (transferredBytes != totalFileSize) {
                                    Log.d("Wifimessage", "loop Close");
                                    break;
                                }
                                progress = 0.0f;
                                transferredBytes = 0;
                            } else {
                                if (transferredBytes == totalFileSize) {
                                    handshakeStep = 0;
                                    progress = 0.0f;
                                    transferredBytes = 0;
                                } else {
                                    if (count != singleFileSize) {
                                        continue;
                                    }
                                    if (transferredBytes != totalFileSize) {
                                        Log.d("Wifimessage", "loop Close");
                                        break;
                                    }
                                    progress = 0.0f;
                                    transferredBytes = 0;
                                }
                            }
                            Log.d("Wifimessage", "loop Close and data transfer");
                            break;
                        }
                        Log.d("Wifimessage", "loop Close");
                        fos.close();
                        // Asks the media scanner to index the new file so it shows up in other
                        // apps.
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(currentFile.getAbsolutePath()))));
                        // The session is recorded once its last file has arrived whole
                        if (fileNumber == totalFiles && count == singleFileSize) {
                            Log.d("file is", fileNumber + " " + totalFiles);
                            HistoryDB historyDB = HistoryDB.getInstance(context);
                            Calendar calendar = Calendar.getInstance();
                            calendar.getTime();
                            calendar.add(Calendar.DAY_OF_YEAR, 1);
                            calendar.getTime();
                            String todaysDate = (new SimpleDateFormat("dd MMM")).format(Calendar.getInstance().getTime());
                            String todaysTime = (new SimpleDateFormat("hh:mm aa")).format(Calendar.getInstance().getTime());
                            // false marks a receiving session, stored under the name from the
                            // opening header.
                            HistoryEntity session = new HistoryEntity(todaysDate, todaysTime, false, peerName, FileResolver.getDownloadPath());

                            SessionDao sessionDao = historyDB.getSessionDao();
                            historyId = sessionDao.insert(session);

                            Iterator<String> iterator = savedPaths.iterator();

                            while (iterator.hasNext()) {
                                String url = iterator.next();
                                Log.d("file is", url + " " + totalFileSize);
                                saveTask = new SaveHistoryTask(context, url, historyId, 1);
                                saveTask.execute();
                            }
                            // Back to 0 so the next header is read as the opening header of a new
                            // session.
                            handshakeStep = 0;
                        }
                    }
                }
                catch (Exception e) {
                    // Any read or write failure, including the peer closing the socket, closes the
                    // open file and ends this thread; the break is reported only if it was not a
                    // requested stop.
                    try {
                        if (fos != null) fos.close();
                    } catch (IOException ignored) {
                    }
                    if (!stopped) {
                        home.onConnectionBreak(false);
                    }
                    Log.d("Wifimessage", "receiver side error");
                    return;
                }

            }
        }

        public ConnectionThread(Socket socket) {
            // Sent files are numbered from 1, and the first header expected is the opening one.
            sentCount = 1;
            savedPaths = new ArrayList<>();
            handshakeStep = 0;
            this.socket = socket;
            DataOutputStream out = null;
            DataInputStream in = null;

            try {
                in = new DataInputStream(socket.getInputStream());
                out = new DataOutputStream(socket.getOutputStream());
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Both streams are final, so they are assigned once here from locals that stay null if
            // getting a socket stream throws.
            this.input = in;
            this.output = out;
        }

        /**
         * Returns the same object as the transfer field.
         */
        public WifiFileTransfer getOuter() {
            return WifiFileTransfer.this;
        }

        public File getUniqueFile(String fileName) {
            // Keep only the last path segment so a received name cannot leave the target directory
            fileName = new File(fileName).getName();
            String path = FileResolver.getDownloadPath();
            File destination = new File(path);
            try {
                // mkdir creates only the last folder level and returns false when it already
                // exists.
                boolean isCreated = destination.mkdir();
                if (isCreated) {
                    System.out.println("Directory created");
                } else {
                    System.out.println("Directory is not created");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Example: with a.txt present the counter goes to 1 and the name becomes 1a.txt; if
            // that also exists it becomes 21a.txt. The counter lives on the transfer, so a later
            // clash on b.txt starts from 3.
            while ((new File(destination.getPath(), fileName)).exists()) {
                ++duplicateCounter;
                fileName = duplicateCounter + fileName;
            }

            boolean isCreated = destination.mkdir();
            if (isCreated) {
                System.out.println("Directory created");
            } else {
                System.out.println("Directory is not created");
            }

            return new File(destination.getPath(), fileName);
        }
    }

    /**
     * running starts true, so sending is allowed until something clears it.
     */
    public WifiFileTransfer(Context context, ConnectionCallback home) {
        this.transferredBytes = 0;
        this.progress = 0.0f;
        this.stopped = false;
        this.running = true;
        this.context = context;
        this.home = home;
    }
}
