/*
 * Room-style DAO for the fileTransferHistory table. It builds an insertion adapter and a deletion
 * adapter from the shared RoomDatabase and reads one session's records in getHistory. The database
 * and adapter fields are public: SaveHistoryTask calls the insertion adapter directly inside its
 * own transaction. Each query takes a pooled statement and gives it back after closing the cursor.
 */
package history;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class FileTransferHistoryDaoImpl implements FileTransferHistoryDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter __insertionAdapterOfFileTransferRecord;

  public final EntityDeletionOrUpdateAdapter __deletionAdapterOfFileTransferRecord;

  public FileTransferHistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFileTransferRecord = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL so SQLite assigns the key; a nonzero id is inserted as
        // given, and OR ABORT fails if it already exists.
        return "INSERT OR ABORT INTO `fileTransferHistory`(`id`,`path`,`sessionId`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object o) {
        FileTransferRecord value = (FileTransferRecord) o;
        stmt.bindLong(1, value.id);
        // A null path is bound as SQL NULL, because bindString does not accept null.
        if (value.path == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.path);
        }
        stmt.bindLong(3, value.sessionId);
      }
    };
    this.__deletionAdapterOfFileTransferRecord = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // Only the id identifies the row to delete; path and sessionId are ignored.
        return "DELETE FROM `fileTransferHistory` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object o) {
        stmt.bindLong(1, ((FileTransferRecord) o).id);
      }
    };
  }

    @Override
  public List<FileTransferRecord> getHistory(long sid) {
    // Returns only the given session's rows, with the highest id first.
    final String _sql = " Select * from fileTransferHistory where sessionId = (?) ORDER BY id DESC";
    // The statement comes from a shared pool with one argument slot and must be released, which
    // the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sid);
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // Throws if a column is missing, instead of reading index -1.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
      final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("sessionId");
      final List<FileTransferRecord> _result = new ArrayList<FileTransferRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        final long _tmpSessionId;
        _tmpSessionId = _cursor.getLong(_cursorIndexOfSessionId);
        // The constructor takes no id, so the key read from the row is assigned right after.
        final FileTransferRecord _item = new FileTransferRecord(_tmpPath,_tmpSessionId);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, also when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
