package model;

import java.util.List;

import entries.HistoryListEntry;
import history.FileTransferRecord;

/**
 * One recorded transfer: its time, whether this phone sent it, the peer's name, the folder and
 * the files.
 */
public class HistoryItem implements HistoryListEntry {
    public String time;
    public boolean sent;
    public String status;
    public String locationText;
    public List<FileTransferRecord> files;

    public HistoryItem(String time, boolean sent, String status, String locationText, List<FileTransferRecord> files) {
        this.time = time;
        this.sent = sent;
        this.status = status;
        this.locationText = locationText;
        this.files = files;
    }
}
