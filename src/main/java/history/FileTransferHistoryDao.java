/*
 * Room query for the transfer records of one session, matched on sessionId, highest id first.
 */
package history;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

@Dao
public interface FileTransferHistoryDao {
    @Query(" Select * from fileTransferHistory where sessionId = (:sid) ORDER BY id DESC")
    List<FileTransferRecord> getHistory(long sid);
}
