/*
 * Runs on the main thread after each file is sent. It moves the just-sent entry into savedPaths:
 * the head of files or, once files is empty, the head of uris. It then starts the next file
 * through startSending if the transfer is still running. When nothing is left it records the
 * sending session in the history database on a new thread. The lists are the same objects passed
 * along from SendStarterTask through FileSenderTask, so removals here drive the whole send order.
 */
package app.wifi;

import android.net.Uri;

import com.renvera.share.files.dbHistory.HistoryDB;

import androidx.documentfile.provider.DocumentFile;

import history.HistoryEntity;
import history.SaveHistoryTask;
import history.SessionDao;

import storage.FileResolver;
import storage.UriGrants;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class SendFinishTask implements Runnable
{
    public final WifiFileTransfer.ConnectionThread owner;
    public final ArrayList files;
    public final ArrayList uris;
    public final long totalSize;
    public final float totalProgress;
    public final int totalFiles;

    public void run()
    {
        // files is drained before uris, matching the order SendStarterTask used to pick the first
        // file.
        if (!files.isEmpty()) {
            this.owner.savedPaths.add((String) files.get(0));
            files.remove(files.get(0));
        }
        else if (!uris.isEmpty()) {
            Uri uri = (Uri) uris.get(0);
            UriGrants.grant(this.owner.transfer.context, uri);
            // The uri is stored as its resolved file path, the same form used for plain files.
            String filePath = String.valueOf(Uri.parse(FileResolver.resolvePath(owner.transfer.context, uri)));
            this.owner.savedPaths.add(filePath);
            uris.remove(uris.get(0));
        }
        // Once stopped, emptying both lists sends control to the history branch below instead of
        // another file.
        if (!owner.transfer.running) {
            this.files.clear();
            this.uris.clear();
        }
        if ((!files.isEmpty()) && (owner.transfer.running)) {
            // Increments before starting, so the next header carries the next 1-based file number.
            owner.sentCount++;
            String filePath = (String) files.get(0);
            String fileName = (new File(filePath)).getName();
            long fileSize = (new File(filePath)).length();
            WifiFileTransfer.ConnectionThread.startSending(owner, files, uris, totalSize, totalProgress, fileName, filePath, fileSize, totalFiles);
        }
        else {
            if ((!uris.isEmpty()) && (owner.transfer.running)) {
                owner.sentCount++;
                Uri uri = (Uri) uris.get(0);
                UriGrants.grant(owner.transfer.context, uri);
                String filePath = String.valueOf(Uri.parse(FileResolver.resolvePath(owner.transfer.context, uri)));
                // The name comes from the document provider, while the size comes from the
                // resolved path.
                String fileName = DocumentFile.fromSingleUri(owner.transfer.context, uri).getName();
                long fileSize = (new File(filePath)).length();
                WifiFileTransfer.ConnectionThread.startSending(owner, files, uris, totalSize, totalProgress, fileName, filePath, fileSize, totalFiles);
            }
            else {
                // The database insert runs on its own thread rather than on the main thread this
                // task runs on.
                Thread databaseUpdate = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        HistoryDB historyDB = HistoryDB.getInstance(owner.transfer.context);
                        Calendar calendar = Calendar.getInstance();
                        calendar.getTime();
                        calendar.add(Calendar.DAY_OF_YEAR, 1);
                        calendar.getTime();
                        String todaysDate = (new SimpleDateFormat("dd MMM")).format(Calendar.getInstance().getTime());
                        String todaysTime = (new SimpleDateFormat("hh:mm aa")).format(Calendar.getInstance().getTime());
                        // true marks a sending session; the receiver stores false with the peer's
                        // name.
                        HistoryEntity session = new HistoryEntity(todaysDate, todaysTime, true, WifiFileTransfer.deviceName, FileResolver.getDownloadPath());
                        SessionDao sessionDao = historyDB.getSessionDao();
                        // The returned row id ties every saved path to this session.
                        owner.historyId = sessionDao.insert(session);

                        for (String path: owner.savedPaths) {
                            owner.saveTask = new SaveHistoryTask(owner.transfer.context, path, owner.historyId, 1);
                            owner.saveTask.execute();
                        }

                    }
                });
                databaseUpdate.start();
            }
        }
    }

    public SendFinishTask(WifiFileTransfer.ConnectionThread owner, ArrayList files, ArrayList uris, long totalSize, float totalProgress, int totalFiles)
    {
        this.owner = owner;
        this.files = files;
        this.uris = uris;
        this.totalSize = totalSize;
        this.totalProgress = totalProgress;
        this.totalFiles = totalFiles;
    }
}
