package history;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One transfer session: when it happened, which way, the peer and the folder the files are in.
 */
@Entity(tableName = "sessionTable")
public class HistoryEntity {

    @PrimaryKey(autoGenerate = true)
    public int sessionId;
    public String date;
    public String time;
    public String location;
    /** True when this phone sent the files. */
    public boolean isThisMobileIs;
    public String otherMobileName;

    public HistoryEntity(String date, String time, boolean isThisMobileIs, String otherMobileName, String location) {
        this.date = date;
        this.time = time;
        this.isThisMobileIs = isThisMobileIs;
        this.otherMobileName = otherMobileName;
        this.location = location;
    }
}
