/*
 * Starts a send session: resets the shared counters on the transfer, sums the sizes of all plain
 * files and content uris, and starts the first file through startSending. Plain files go first;
 * each uri is resolved to a file path after access is granted. With both lists empty only the
 * counters are reset.
 */
package app.wifi;

import android.content.Context;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import storage.FileResolver;
import storage.UriGrants;

import java.io.File;
import java.util.ArrayList;

public class SendStarterTask implements Runnable
{
    public final WifiFileTransfer.ConnectionThread owner;
    public final ArrayList files;
    public final ArrayList uris;

    public final Context context;

    public void run() {
        // running must be true before the first chunk, since FileSenderTask checks it on every
        // chunk; sentCount restarts at 1.
        owner.transfer.running = true;
        owner.sentCount = 1;
        owner.transfer.transferredBytes = 0;
        owner.transfer.progress = 0.0f;
        owner.transfer.totalBytes = 0.0f;
        long totalSize;
        // Sums the sizes of both lists; with both empty there is nothing to send
        while (true)
        {
            totalSize = 0;
            if (files.size() > 0)
            {
                int i = 0;
                for (int sz = files.size(); i < sz; ++i)
                {
                    String filePath = (String) files.get(i);
                    totalSize += new File(filePath).length();
                }
            }

            if (uris.size() <= 0)
            {
                break;
            }

            int i = 0;
            for (int sz = uris.size(); i < sz; ++i)
            {
                Uri uri = (Uri) uris.get(i);
                UriGrants.grant(context, uri);
                // Each uri is granted and resolved to a path so its size can be read with
                // File.length.
                String filePath = String.valueOf(Uri.parse(FileResolver.resolvePath(context, uri)));
                totalSize += (new File(filePath).length());
            }
            break;
        }

        // Example: files of 3000 and 1000 bytes give 4000, which each FileSenderTask compares with
        // the running byte count to detect the session end.
        owner.transfer.totalBytes = totalSize;
        long fileSize;
        String fileName;
        String filePath;
        int totalFiles;

        if (files.size() > 0)
        {
            filePath = (String) files.get(0);
            fileName = (new File(filePath)).getName();
            fileSize = (new File(filePath)).length();
            // Counts all entries, since the uris follow the files in the same session.
            totalFiles = files.size() + uris.size();
            // totalSize is passed twice: as the long total and, through totalBytes, as the float
            // used for percentages.
            WifiFileTransfer.ConnectionThread.startSending(owner, files, uris, totalSize, owner.transfer.totalBytes, fileName, filePath, fileSize, totalFiles);
        }
        else if (uris.size() > 0)
        {

            Uri uri = (Uri) uris.get(0);
            UriGrants.grant(context, uri);
            filePath = String.valueOf(Uri.parse(FileResolver.resolvePath(context, uri)));
            fileName = DocumentFile.fromSingleUri(owner.transfer.context, uri).getName();
            fileSize = (new File(filePath)).length();
            totalFiles = uris.size();
            WifiFileTransfer.ConnectionThread.startSending(owner, files, uris, totalSize, owner.transfer.totalBytes, fileName, filePath, fileSize, totalFiles);
        }

    }

    public SendStarterTask(WifiFileTransfer.ConnectionThread owner, ArrayList files, ArrayList uris, Context context)
    {
        this.owner = owner;
        this.files = files;
        this.uris = uris;
        this.context = context;
    }
}
