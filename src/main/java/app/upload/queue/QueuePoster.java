/*
 * Advances a Bluetooth send queue after an item finishes. It drops the head of the local-file
 * list, or of the URI list once that is empty. While session.service.transferActive holds, it
 * resolves the next item's name, path and size, records the path in session.receivedPaths and
 * passes the same lists and totals back to session.sendFile. With nothing sendable left, a
 * background thread stores a history row plus one SaveHistoryTask per recorded path. If the
 * transfer is inactive, a marker write to the peer is scheduled for two seconds later and both
 * lists are cleared.
 */
package app.upload.queue;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.renvera.share.files.dbHistory.HistoryDB;

import storage.FileResolver;
import storage.UriGrants;
import androidx.documentfile.provider.DocumentFile;

import history.HistoryEntity;
import history.SaveHistoryTask;
import history.SessionDao;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class QueuePoster implements Runnable  {

    public final BluetoothTransferService.ConnectedThread session;
    /**
     * Both lists are stored as given and edited in place, so sendFile and later runs see every
     * removal made here.
     */
    public final ArrayList<String> pendingFiles;
    public final ArrayList<Uri> pendingUris;
    /**
     * Neither total is used here; both are passed unchanged to sendFile.
     */
    public final float progressTotal;
    public final long totalSize;

    public QueuePoster(BluetoothTransferService.ConnectedThread session, ArrayList<String> pendingFiles, ArrayList<Uri> pendingUris, long totalSize, float progressTotal) {
        this.session=session;
        this.pendingFiles=pendingFiles;
        this.pendingUris=pendingUris;
        this.totalSize=totalSize;
        this.progressTotal=progressTotal;
    }


    /**
     * The head of the list being sent (local files first, then URIs) is the item just sent, so it
     * must be removed before index 0 is read below. remove(Object) drops the first equal element,
     * which is that head.
     */
    @Override
    public void run() {

        // Remove current item
        if(!pendingFiles.isEmpty())
            pendingFiles.remove(pendingFiles.get(0));
        else if(!pendingUris.isEmpty())
            pendingUris.remove(pendingUris.get(0));

        // When the transfer is no longer active, send the marker to the peer after a delay
        if(!session.service.transferActive) {
            // The handler is bound to the main looper, so the write runs on the main thread 2000
            // ms later; any exception from it is printed and dropped.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        session.output.write("baskaryar".getBytes(StandardCharsets.UTF_8));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 2000);
        }

        String filePath;
        String filename;
        long size;
        // Process if other pending items exist
        if(!pendingFiles.isEmpty()&&session.service.transferActive){
            // Counts each item started, for both files and URIs.
            session.fileNumber+=1;
            filePath=pendingFiles.get(0);
            filename=new File(filePath).getName();
            Log.d("message","post name : "+filename);
            // File.length returns 0 when the path does not exist, so an unreadable item is sent
            // with size 0.
            size=new File(filePath).length();
            session.receivedPaths.add(filePath);
            session.sendFile(pendingFiles,pendingUris,totalSize,progressTotal,filename,filePath,size);
        }else if (!pendingUris.isEmpty()&&session.service.transferActive){
            session.fileNumber+=1;
            Uri uri=pendingUris.get(0);
            // Access is granted before the URI is resolved to a path and its display name is read.
            UriGrants.grant(session.service.context,uri);
            // The resolved path goes through Uri.parse and back to a string, and that string is
            // then used as a File path to get the size.
            filePath=String.valueOf(Uri.parse(FileResolver.resolvePath(session.service.context,uri)));
            filename= DocumentFile.fromSingleUri(session.service.context,uri).getName();
            Log.d("message","post name : "+filename);
            size=new File(filePath).length();
            session.receivedPaths.add(filePath);
            session.sendFile(pendingFiles,pendingUris,totalSize,progressTotal,filename,filePath,size);
        }else{
            // Nothing left to send: store the session and its files in the history database
            new Thread(new Runnable() {
                @Override
                public void run() {

                    HistoryDB historyDB = HistoryDB.getInstance(session.service.context);
                    SessionDao sessionDao = historyDB.getSessionDao();
                    Calendar cal = Calendar.getInstance();
                    cal.getTime();
                    cal.add(Calendar.DAY_OF_YEAR, 1);
                    cal.getTime();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM");
                    // Formatted with the default locale, e.g. "05 Mar"; the time below uses a
                    // 12-hour clock with a marker, e.g. "02:30 PM".
                    String todaysDate = dateFormat.format(Calendar.getInstance().getTime());



                    SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aa");
                    String todaysTime = timeFormat.format(Calendar.getInstance().getTime());
                    HistoryEntity entity = new HistoryEntity(todaysDate, todaysTime, true, BluetoothTransferService.userName, FileResolver.getDownloadPath());

                    // The new row id is kept on the session so each file record below is tied to
                    // this row.
                    session.savedHistoryId = sessionDao.insert(entity);

                    for (String path : session.receivedPaths) {

                        // One task is started per recorded path; session.saveTask ends up holding
                        // only the last one.
                        session.saveTask = new SaveHistoryTask(session.service.context, path, session.savedHistoryId, 1);
                        session.saveTask.execute();
                    }


                }
            }).start();

        }
        // When inactive, the else branch above has already started the history save, which reads
        // receivedPaths rather than these lists.
        if(!session.service.transferActive) {
            pendingFiles.clear();
            pendingUris.clear();
        }
    }

}
