/*
 * Runs one Bluetooth RFCOMM link under a fixed service UUID. The link is made either by listening
 * for a peer (AcceptThread) or by dialling one (ConnectThread), and the open socket then goes to
 * connected, which starts a ConnectedThread that reads headers and file bytes into the download
 * folder. The state field starts at 0, and startListening, connect and connected set it to 1, 2
 * and 3. Each setState call, the peer's name and the error toasts reach the Handler as messages 0,
 * 3 and 4. Sending starts in sendFiles, which totals the queue's sizes and gives the first item to
 * a FileSender on its own thread. The synchronized methods guard the three thread fields, while
 * the progress counters and the stopped flag are plain fields used by the reading, sending and
 * calling threads.
 */
package app.upload.queue;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renvera.share.files.dbHistory.HistoryDB;

import listeners.TransferListener;

import storage.FileResolver;
import storage.UriGrants;

import history.HistoryEntity;
import history.SaveHistoryTask;

import androidx.documentfile.provider.DocumentFile;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The three thread fields hold the current accept, connect and connected threads; each start
 * method cancels or replaces the ones it supersedes.
 */
public class BluetoothTransferService {
    public Context context;
    public BluetoothAdapter bluetoothAdapter;
    public AcceptThread acceptThread;
    public ConnectThread connectThread;
    public ConnectedThread connectedThread;
    /**
     * Static, so every instance shares it; it is written into each received session's history
     * entry.
     */
    public static String userName;
    public TransferListener listener;
    public final Handler handler;
    /**
     * 0 until a start method runs; startListening, connect and connected set it to 1, 2 and 3, and
     * AcceptThread and sendFiles branch on it.
     */
    public int state;
    /**
     * FileSender stops copying once this is false; sendFiles sets it back to true at the start of
     * each queue.
     */
    public boolean transferActive = true;
    /**
     * The server record and the client socket both use this UUID, so two devices find each other
     * only if they carry the same value.
     */
    public final UUID appUuid = UUID.fromString("c325c32a-5d9c-11ec-bf63-0242ac130002");
    /**
     * Counts stop-marker chunks in a row: only the first one closes the open file, and any data
     * chunk sets it back to 0.
     */
    public int pendingStops  = 0;
    /**
     * Running byte count shared by the receiving loop and FileSender; it goes back to 0 at the
     * session total, on a stop marker and in sendFiles.
     */
    public double bytesTransferred = 0.0f;
    public float progressPercent = 0f;
    /**
     * Sum of the queue's file sizes, set by sendFiles and passed to FileSender as its divisor.
     */
    public float totalBytes;
    /**
     * createUniqueFile increments it and never resets it, so on one instance the name prefix keeps
     * rising across files.
     */
    public int duplicateCount;
    /**
     * Set by stop and cleared by connected. While it is set, the reading loop ends at its next
     * header, and a read failure there is not reported as a lost link.
     */
    public boolean stopped = false;

    /**
     * Takes the default adapter, which is null on a device without Bluetooth; no thread starts
     * until startListening or connect is called.
     */
    public BluetoothTransferService(Context context , Handler handler, TransferListener listener){
        this.context = context;
        this.handler = handler;
        this.listener = listener;
        state = 0;
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }
    /**
     * Posts what=0 with the new state in arg1 so the handler's thread sees every change; it locks
     * on the service like the other state-changing methods.
     */
    public synchronized void setState(int state){
        this.state = state;
        handler.obtainMessage(0,state,-1).sendToTarget();
    }

    /**
     * Accepts a single incoming connection and then ends; startListening makes a new one once the
     * old one is no longer alive.
     */
    public class AcceptThread extends Thread{

        public BluetoothServerSocket serverSocket;

        @SuppressLint("MissingPermission")
        public AcceptThread(){
            BluetoothServerSocket tmp = null;
            try {
                // Registers a service record under this name and appUuid; on failure serverSocket
                // stays null and run returns at once.
                tmp = bluetoothAdapter.listenUsingRfcommWithServiceRecord("BluetoothDataTransfer",appUuid);
            } catch (IOException e) {
                Log.e("Accept->Constructor", e.toString());
            }
            serverSocket = tmp;
        }

        @Override
        public void run() {
            BluetoothSocket socket = null;
            // With Bluetooth off the server socket could not be opened: there is nothing to accept on.
            if (serverSocket == null)
                return;
            try {
                // Blocks until a peer connects or the server socket is closed, as stop does, which
                // makes accept throw.
                socket = serverSocket.accept();
                // One link at a time: the next startListening opens a new server socket.
                serverSocket.close();
            } catch (IOException e) {
                Log.e("Accept->Run",e.toString());
                try {
                    serverSocket.close();
                } catch (IOException e2) {
                    Log.e("Accept->Close",e.toString());
                }

            }
            // States 1 and 2 take the socket, and in state 2 connected also cancels the pending
            // outgoing attempt. States 0 and 3 close it, since in 3 a link is already up.
            if(socket!=null){
                switch (state){
                    case 0:
                    case 3:
                        try {
                            socket.close();
                        } catch (IOException e) {
                            Log.e("Accept->CloseSocket",e.toString());
                        }
                        break;
                    case 1:
                    case 2:
                        connected(BluetoothTransferService.this,socket,socket.getRemoteDevice(),listener);
                }

            }
        }
    }

    /**
     * Returns a download-folder path that did not exist when checked, by prefixing the shared
     * counter until the name is free. Example: with duplicateCount 0 and a.txt present, the name
     * becomes 1a.txt, and if that exists too, 21a.txt. mkdir makes only the last folder level and
     * returns false when the folder already exists, so the messages do not mean failure.
     */
    public File createUniqueFile(String fileName) {
        String downloadPath = FileResolver.getDownloadPath();
        File directory = new File(downloadPath);

        try {
            boolean isDirectoryCreated = directory.mkdir();
            if (isDirectoryCreated) {
                System.out.println("Directory created");
            } else {
                System.out.println("Directory is not created");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        while (new File(directory.getPath(), fileName).exists()) {
            duplicateCount += 1;
            fileName = duplicateCount + fileName;
        }

        boolean isDirectoryCreated = directory.mkdir();
        if (isDirectoryCreated) {
            System.out.println("Directory created");
        } else {
            System.out.println("Directory is not created");
        }
        return new File(directory.getPath(), fileName);
    }

    /**
     * Cancels any outgoing attempt and any open link but keeps an accept thread that is still
     * waiting, then reports state 1. connectionLost and a failed ConnectThread both come back
     * here.
     */
    public final synchronized void startListening() {
        if(connectThread!=null){
            connectThread.cancel();
            connectThread = null;
        }
        if(acceptThread==null || !acceptThread.isAlive()){
            acceptThread = new AcceptThread();
            acceptThread.start();
        }
        if(connectedThread!= null){
            connectedThread.cancel();
            connectedThread = null;
        }
        setState(1);
    }

    /**
     * Closing the server socket makes a blocked accept throw, so the accept thread ends; the field
     * is dropped without waiting for it. The state field is left unchanged.
     */
    public synchronized void stop() {
        if(connectThread!=null){
            connectThread.cancel();
            connectThread = null;
        }

        if(acceptThread!=null){
            try {
                if (acceptThread.serverSocket != null)
                    acceptThread.serverSocket.close();
            } catch (IOException e) {
                Log.e("Accept->CloseServer", e.toString());
            }
            acceptThread = null;
        }
        if(connectedThread!=null){
            connectedThread.cancel();
            connectedThread = null;
        }
        stopped = true;
    }

    /**
     * Dials one device with appUuid on its own thread and hands the socket to connected on
     * success.
     */
    public class ConnectThread extends Thread{
        public final BluetoothSocket socket;
        public final BluetoothDevice device;
        public TransferListener listener;

        @SuppressLint("MissingPermission")
        public ConnectThread(BluetoothDevice device, TransferListener listener){
            BluetoothSocket tmp = null;
            this.device = device;
            this.listener = listener;

            try {
                // Only creates the socket; the blocking connect happens in run.
                tmp = device.createRfcommSocketToServiceRecord(appUuid);
            } catch (IOException e) {
                Log.e("Connect->Constructor", e.toString());
            }
            socket = tmp;
        }

        @Override
        public void run() {
            try {
                socket.connect();

            } catch (IOException e) {
                Log.e("Connect->Run",e.toString());
                try {
                    socket.close();
                } catch (IOException e2) {
                    Log.e("Connect->CloseSocket",e.toString());
                }
                // Under the service lock, the error toast and the return to listening happen as
                // one step against other state changes; startListening also cancels this thread's
                // socket, which is already closed.
                synchronized (BluetoothTransferService.this){
                    Message msg = handler.obtainMessage(4);
                    Bundle bundle = new Bundle();
                    bundle.putString("toast","Cant connect to the device");
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                    startListening();
                }
                return;
            }

            synchronized (BluetoothTransferService.this){
                // Cleared first so that connected does not cancel this thread and close the socket
                // it has just opened.
                connectThread = null;
            }
            connected(BluetoothTransferService.this,socket,device,listener);
        }

        public void cancel(){
            try {
                socket.close();
            } catch (IOException e) {
                Log.e("Connect->Cancel",e.toString());
            }
        }
    }

    /**
     * Starts dialling, cancels an open link and reports state 2. An earlier ConnectThread is
     * cancelled only when the state is already 2.
     */
    public synchronized void connect(BluetoothDevice device){
        if(state==2 && connectThread!=null){
            connectThread.cancel();
            connectThread = null;
        }
        connectThread = new ConnectThread(device,listener);
        connectThread.start();
        if(connectedThread!=null){
            connectedThread.cancel();
            connectedThread = null;
        }
        setState(2);
    }




    /**
     * Owns the open socket: run reads the peer's headers and files, and sendFile starts a
     * FileSender that writes on the same output. The fileNumber and totalFiles fields serve the
     * sending side, while run uses its own locals taken from each header.
     */
    public class ConnectedThread extends Thread{
        public final BluetoothSocket socket;
        public final DataInputStream input;
        public final DataOutputStream output;
        public HashMap header;
        public final BluetoothTransferService service = BluetoothTransferService.this;
        public Runnable sendRunnable;
        public File currentFile;
        private Lock lock = new ReentrantLock();
        public SaveHistoryTask saveTask;
        public TransferListener listener;
        public int totalFiles = 0;
        public int fileNumber = 1;
        /**
         * 0 means the next header opens a new session and clears receivedPaths; it returns to 0
         * once the last file is recorded or a stop marker arrives.
         */
        public int receivingFiles = 0;
        /**
         * Row id of the history entry for the last completed session; each SaveHistoryTask is tied
         * to it.
         */
        public long savedHistoryId;
        public boolean stopFlag = false;

        /**
         * Paths written in the current session; sendFiles also puts the first queued path here on
         * the sending side.
         */
        public ArrayList<String> receivedPaths = new ArrayList<>();

        /**
         * If the input stream cannot be obtained, both streams stay null; a failure on the output
         * leaves only output null.
         */
        public ConnectedThread(BluetoothSocket socket,TransferListener listener){
            this.socket = socket;
            this.listener = listener;
            DataInputStream tmpIn = null;
            DataOutputStream tmpOut = null;

            try {
                tmpIn = new DataInputStream(socket.getInputStream());
            } catch (IOException e) {
                input = tmpIn;
                output = tmpOut;
                return;
            }
            try {
                tmpOut = new DataOutputStream(socket.getOutputStream());
            } catch (IOException ignored) {
            }

            input = tmpIn;
            output = tmpOut;
        }


        /**
         * Runs the copy on a new thread so the caller is not blocked. With both lists empty,
         * sendRunnable is not replaced: the previous runnable runs again, or nothing runs if none
         * was set.
         */
        public final void sendFile(final ArrayList<String> files, final ArrayList<Uri> uris, long totalSize, final float progressTotal, final String fileName, final String filePath, final long singleFileSize){
            if (!(files.isEmpty()) || !(uris.isEmpty()))
                sendRunnable = new FileSender(this,singleFileSize,fileName,totalSize,filePath,progressTotal,files,uris);
            new Thread(sendRunnable).start();

        }

        public BluetoothTransferService getOuter() {
            return BluetoothTransferService.this;
        }

        /**
         * Closing the socket makes a blocked read in run throw, which ends the loop.
         */
        private void cancel() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        @Override
        public void run() {
            Log.d("message",socket.isConnected()?"isconnected":"disconnected");
            // Each pass reads one header and then exactly singleFileSize bytes, until a break
            // header, a stop or a read error.
            while(true){
                ObjectInputStream objectInput ;
                FileOutputStream fileOutput = null;

                try {
                    //Filename and fileSize
                    currentFile = null;
                    stopFlag = false;
                    // The sender writes each header through its own ObjectOutputStream, so each
                    // pass needs a new ObjectInputStream to read the stream header that comes with
                    // it.
                    objectInput = headerInputStream(input);
                    header = (HashMap) objectInput.readObject();
                    String conn = (String) header.get("connection");
                    float fileSize;
                    int fileNumber,totalFiles;


                    // A break header ends the link from the far side: the input is closed and a
                    // connection-lost broadcast goes out.
                    if(conn != null && conn.equals("break")){
                        input.close();
                        objectInput.close();
                        Intent intent = new Intent("connection-lost");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        break;
                    }

                    // After stop, the header is still read but nothing is written, and the loop
                    // ends.
                    if(stopped){
                        Intent intent = new Intent("connection_lost");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        break;
                    }


                    long singleFileSize,size;
                    String fileName = header.get("name").toString();
                    // The sender stores these as Long and Integer, and these casts depend on that.
                    singleFileSize = (long) header.get("singleFileSize");
                    size =(long) header.get("size");
                    fileNumber = (int) header.get("fileNumber");
                    totalFiles = (int) header.get("totalFiles");
                    // fileSize is the session total, not this file's size; the overall percentage
                    // divides by it.
                    fileSize = size;
                    float percentage = 0.0f;

                    currentFile = createUniqueFile(fileName);



                    if(receivingFiles==0){
                        receivedPaths = new ArrayList<>();
                        receivingFiles++;
                    }
                    // createUniqueFile returns a name that no file had, so this test is normally
                    // true and the name gets a File prefix, e.g. a.txt becomes Filea.txt when that
                    // name is free.
                    if (!currentFile.exists()) {
                        currentFile = createUniqueFile("File"+fileName);
                        Log.d("message","File does not exist : " + currentFile.getPath());
                    }
                    else
                        Log.d("message","File already exists : " + currentFile.getPath());

                    byte[] buffer = new byte[2048];

                    // The received name must not lead out of the download folder.
                    if (!currentFile.getCanonicalPath().startsWith(new File(FileResolver.getDownloadPath()).getCanonicalPath() + File.separator))
                        throw new IOException("Received name leaves the download folder: " + fileName);
                    // A rejected name throws before this point, so no file is created and the
                    // IOException branch ends the link.
                    fileOutput = new FileOutputStream(currentFile);
                    String path = String.valueOf(currentFile);
                    receivedPaths.add(path);


                    // A long count: a file of 2 GiB or more still ends where its size says.
                    long count = 0;
                    int read;


                    // Only this file's bytes: the next file's header may follow them in the stream.
                    while ((read = input.read(buffer, 0, (int) Math.min(buffer.length, singleFileSize - count))) != -1) {
                        // The whole 2048-byte buffer is decoded, not just the bytes read, and its
                        // first 9 characters are compared with the stop marker.
                        String chunkStart = new String(buffer, StandardCharsets.UTF_8);

                        try{
                            chunkStart = chunkStart.substring(0, 9);
                        }catch (Exception e){

                        }
                        // A chunk starting with this marker means the sender stopped the transfer
                        if(chunkStart.equals("baskaryar")){
                            // Only the first marker in a row closes the file; stopFlag stops the
                            // close after the loop from repeating it.
                            if(pendingStops==0){
                                fileOutput.close();
                            }
                            pendingStops++;
                            service.progressPercent = 0.0f;
                            service.bytesTransferred = 0.0f;
                            stopFlag = true;
                            // A stopped session is not recorded; the next header starts a new one.
                            receivingFiles = 0;
                            Log.d("message","hello");
                            Intent intent = new Intent("data-stop");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            Log.d("message", "run: This is it");
                            break;
                        }
                        pendingStops = 0;
                        fileOutput.write(buffer, 0, read);
                        count += read;
                        service.bytesTransferred += read;
                        // progressPercent is 0 only on a session's first chunk or right after a
                        // reset, so this broadcast goes out once at each of those points.
                        if (service.progressPercent == 0 ){
                            Intent intent = new Intent("call-only-receiveLayout_bluetooth");
                            intent.putExtra("progress", (int) service.progressPercent);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        }
                        // Example: in a 4000-byte session whose first file is 1000 bytes, that
                        // file ends at 25 overall and 100 for the file.
                        service.progressPercent = (float) (service.bytesTransferred / fileSize) * 100;
                        percentage = ((float) count/singleFileSize)*100;

                        Intent intent = new Intent("wifi_receiving-data-file");

                        intent.putExtra("progress", (int) service.progressPercent);
                        intent.putExtra("fileNumber", fileNumber);
                        intent.putExtra("filePercentage", (int) percentage);
                        intent.putExtra("name", fileName);
                        intent.putExtra("size", size);
                        intent.putExtra("totalFiles", totalFiles);



                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        // Once the whole session has arrived, the counters go back to 0 and the
                        // loop ends. A completed file that is not the last ends the loop through
                        // the middle branch, and any other chunk continues.
                        if (service.bytesTransferred == size) {
                            service.progressPercent = 0;
                            service.bytesTransferred = 0;
                        }
                        else if(count==singleFileSize){
                            if(service.bytesTransferred==size){
                                service.progressPercent=0;
                                service.bytesTransferred=0;
                            }
                            else
                            {
                                Log.d("message","loop Close");
                                break;
                            }
                        }else {
                            // While stopped, each further chunk sends another connection_lost
                            // broadcast.
                            if(service.stopped){
                                Intent connectionLostIntent = new Intent("connection_lost");
                                LocalBroadcastManager.getInstance(context).sendBroadcast(connectionLostIntent);
                            }
                            continue;
                        }
                        Log.d("message","loop Close and data transfer");
                        break;
                    }

                    if(!stopFlag)
                        fileOutput.close();
                    // The session is recorded once its last file has been received whole.
                   if(fileNumber==totalFiles && count==singleFileSize){
                        Log.d("file is",""+fileNumber + " " + totalFiles);
                        // The entry stores the current date as dd MMM, the time as hh:mm aa,
                        // userName and the download folder; every path in receivedPaths is then
                        // saved under the new row id.
                        HistoryDB historyDB = HistoryDB.getInstance(context);
                        Calendar calendar=Calendar.getInstance();
                        calendar.getTime();
                        calendar.add(Calendar.DAY_OF_YEAR, 1 );
                        calendar.getTime();
                        String todaysDate = new SimpleDateFormat("dd MMM").format(Calendar.getInstance().getTime());
                        String todaysTime = new SimpleDateFormat("hh:mm aa").format(Calendar.getInstance().getTime());
                        HistoryEntity historyEntity = new HistoryEntity(todaysDate,todaysTime,false,BluetoothTransferService.userName,FileResolver.getDownloadPath());
                        savedHistoryId = historyDB.getSessionDao().insert(historyEntity);
                       for (String receivedPath: receivedPaths){
                           Log.d("file is",receivedPath+" "+ size);
                           saveTask = new SaveHistoryTask(context,receivedPath,savedHistoryId,1);
                           saveTask.execute();
                       }
                       // Makes the next header start a fresh path list.
                       receivingFiles=0;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.d("message"," file error : transfer Failed");
                    try {
                        if (fileOutput != null)
                            fileOutput.close();
                    } catch (IOException ignored) {
                    }
                    // Unless this link was already closed on purpose (stop, Exit, a new link), it is lost.
                    synchronized (BluetoothTransferService.this) {
                        if (connectedThread == this && !stopped)
                            connectionLost(BluetoothTransferService.this);
                    }
                    break;
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    connectionLost(BluetoothTransferService.this);
                    Log.d("message"," socket error : connection Failed");
                    break;
                }
            }

        }

    }


    /**
     * Does nothing unless the state is 3. It resets the shared counters and totals the sizes of
     * all local files and resolved URI paths. It then sends only the first item, a local file if
     * there is one, and FileSender hands both lists to QueuePoster when it ends. Example: files of
     * 1000 and 3000 bytes give totalSize 4000, totalFiles 2 and a first header for the 1000-byte
     * file.
     */
    public void sendFiles(Context context , ArrayList<String> files, ArrayList<Uri> uris){
        ConnectedThread tempConnection;
        synchronized (this) {
            if(state!=3)
                return;
            // The thread is taken under the lock and used after it is released, so this call keeps
            // using it even if another link replaces it in between.
            tempConnection = connectedThread;
        }
        tempConnection.fileNumber=1;

        String fileName;

        Uri uri;
        this.transferActive = true;

        tempConnection.totalFiles=0;
        tempConnection.receivedPaths = new ArrayList<>();
        Log.d("message",tempConnection.socket.isConnected()?"isconnected":"disconnected");
        bytesTransferred = 0;
        progressPercent  = 0;
        totalBytes       = 0;
        long totalSize=0;

        if (files.size()>0){
            tempConnection.totalFiles=files.size();
            for (String path: files){
                totalSize += new File(path).length();
            }
        }
        // URIs are sent after the local files, so both count.
        if (uris.size()>0){
            tempConnection.totalFiles+=uris.size();
            for (Uri uri1 : uris){
                UriGrants.grant(context, uri1);
                String path = String.valueOf(Uri.parse(FileResolver.resolvePath(context, uri1)));
                // A path with no readable file adds 0, since File.length returns 0 for a missing
                // file.
                totalSize += new File(path).length();

            }
        }

        totalBytes = totalSize;
        String path;

        long singleFileSize;
        if (files.size()>0) {
            path = files.get(0);
            fileName = new File(path).getName();
            File file = new File(path);
            singleFileSize = file.length();
            tempConnection.receivedPaths.add(path);
            // totalBytes goes in as progressTotal, the divisor for the sender's percentage.
            tempConnection.sendFile(files,uris,totalSize,totalBytes,fileName,path,singleFileSize);
        }
        else if (uris.size()>0) {
            uri = uris.get(0);
            UriGrants.grant(context, uri);
            path = String.valueOf(Uri.parse(FileResolver.resolvePath(context, uri)));
            // The name comes from the document provider rather than the resolved path, and it is
            // what the receiver sees in the header.
            fileName = DocumentFile.fromSingleUri(this.context, uri).getName();
            File file = new File(path);
            singleFileSize = file.length();
            tempConnection.receivedPaths.add(path);
            tempConnection.sendFile(files,uris,totalSize,totalBytes,fileName,path,singleFileSize);
        }

    }

    /**
     * Static and given the service explicitly, so AcceptThread and ConnectThread call it the same
     * way. Under the service lock it cancels any outgoing attempt and any old link, starts the
     * reader for the new socket, posts message 3 with the peer's name and sets state 3. The accept
     * thread is not touched.
     */
    public static void connected(BluetoothTransferService self ,BluetoothSocket socket, BluetoothDevice device, TransferListener listener){
        synchronized (self){
            if(self.connectThread!=null){
                self.connectThread.cancel();
                self.connectThread = null;
            }
            if(self.connectedThread!= null){
                self.connectedThread.cancel();
                self.connectedThread = null;
            }
            // A stop (an Exit) ended the link before; this new one is not stopped.
            self.stopped = false;
            self.connectedThread = self.new ConnectedThread(socket,listener);
            self.connectedThread.start();
            Message msg = self.handler.obtainMessage(3);
            Bundle bundle = new Bundle();
            bundle.putString("deviceName",device.getName());
            msg.setData(bundle);
            self.handler.sendMessage(msg);
            self.setState(3);

        }
    }


    /** Reads a transfer header, Bluetooth's or Wi-Fi's: only the classes a header holds resolve. */
    public static ObjectInputStream headerInputStream(InputStream in) throws IOException {
        // A new stream reads its own stream header first, so one is made per header. Number is
        // listed because serialized Long and Integer name it as their superclass, and any other
        // class, including one nested in the map, fails.
        return new ObjectInputStream(in) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                switch (desc.getName()) {
                    case "java.util.HashMap":
                    case "java.lang.String":
                    case "java.lang.Number":
                    case "java.lang.Long":
                    case "java.lang.Integer":
                        return super.resolveClass(desc);
                    default:
                        throw new InvalidClassException(desc.getName(), "Unexpected class in transfer header");
                }
            }
        };
    }

    /**
     * Posts message 4 with a toast, then startListening cancels the link and returns to state 1.
     * When the reader thread calls this, it closes its own socket before leaving its loop.
     */
    public static void connectionLost(BluetoothTransferService self){
        Message msg = self.handler.obtainMessage(4);
        Bundle bundle = new Bundle();
        bundle.putString("toast","Connection Lost");
        msg.setData(bundle);
        self.handler.sendMessage(msg);
        self.startListening();

    }
}
