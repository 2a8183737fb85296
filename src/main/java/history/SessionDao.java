/*
 * Room access to the session table: insert returns the new row id, and getAll orders rows by the
 * date string, descending.
 */
package history;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface SessionDao {
    @Insert
    long insert(HistoryEntity session);

    @Query(" Select * from SessionTable ORDER BY date DESC")
    List<HistoryEntity> getAll();
}
