package history;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "fileTransferHistory")
public class FileTransferRecord {

    /**
     * Stays 0 on new records, and the insert's nullif maps 0 to a generated key.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String path;
    public long sessionId;

    public FileTransferRecord(String path, long sessionId) {
        this.path = path;
        this.sessionId = sessionId;
    }
}
