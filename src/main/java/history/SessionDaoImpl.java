/*
 * Inserts session rows into sessionTable and returns the new row id, and reads every session back.
 * A deletion adapter keyed on sessionId is also built. HistoryEntity's boolean is stored as an
 * integer column. Columns are found by name, so the cursor's column order does not matter when
 * reading.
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

/**
 * Maps HistoryEntity to sessionTable. Insert runs inside a transaction, and every query closes its
 * cursor and releases its statement.
 */
@SuppressWarnings("unchecked")
public final class SessionDaoImpl implements SessionDao {
  /**
   * Shared by the adapters and queries; transactions are begun and ended on it.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter __insertionAdapterOfHistoryEntity;

  public final EntityDeletionOrUpdateAdapter __deletionAdapterOfHistoryEntity;

  public SessionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistoryEntity = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // A sessionId of 0 becomes NULL, so SQLite assigns the next key; any other value is used
        // as given, and a duplicate aborts the insert.
        return "INSERT OR ABORT INTO `sessionTable`(`sessionId`,`date`,`time`,`location`,`isThisMobileIs`,`otherMobileName`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object o) {
        HistoryEntity value = (HistoryEntity) o;
        // Unset sessions have sessionId 0, which nullif turns into a generated key.
        stmt.bindLong(1, value.sessionId);
        if (value.date == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.date);
        }
        if (value.time == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.time);
        }
        if (value.location == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.location);
        }
        final int _tmp;
        // Stored as 1 for true and 0 for false; getAll turns any nonzero value back into true.
        _tmp = value.isThisMobileIs ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.otherMobileName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.otherMobileName);
        }
      }
    };
    this.__deletionAdapterOfHistoryEntity = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on sessionId alone.
        return "DELETE FROM `sessionTable` WHERE `sessionId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object o) {
        stmt.bindLong(1, ((HistoryEntity) o).sessionId);
      }
    };
  }

  @Override
  public long insert(HistoryEntity session) {
    // setTransactionSuccessful is reached only after the insert returned, and endTransaction
    // runs whether or not it did.
    __db.beginTransaction();
    try {
      // Binds, executes and releases the shared statement, also when binding or executing throws.
      final long _result = __insertionAdapterOfHistoryEntity.insertAndReturnId(session);
      __db.setTransactionSuccessful();
      // Returning inside try still runs endTransaction in finally before the caller gets the id.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<HistoryEntity> getAll() {
    // SQLite table names ignore case, so SessionTable names sessionTable. date is compared as
    // text, so with descending order "9" comes before "10".
    final String _sql = " Select * from SessionTable ORDER BY date DESC";
    // No arguments are bound, so zero slots are requested from the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("sessionId");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfIsThisMobileIs = _cursor.getColumnIndexOrThrow("isThisMobileIs");
      final int _cursorIndexOfOtherMobileName = _cursor.getColumnIndexOrThrow("otherMobileName");
      final List<HistoryEntity> _result = new ArrayList<HistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        final boolean _tmpIsThisMobileIs;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsThisMobileIs);
        // Any nonzero integer reads as true, not only 1.
        _tmpIsThisMobileIs = _tmp != 0;
        final String _tmpOtherMobileName;
        _tmpOtherMobileName = _cursor.getString(_cursorIndexOfOtherMobileName);
        // The constructor's argument order is date, time, flag, other name, location, which
        // differs from the column order.
        final HistoryEntity _item = new HistoryEntity(_tmpDate,_tmpTime,_tmpIsThisMobileIs,_tmpOtherMobileName,_tmpLocation);
        // The key is set after construction because the constructor takes no sessionId.
        _item.sessionId = _cursor.getInt(_cursorIndexOfSessionId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if reading a row throws, so the cursor is closed and the pooled statement
      // returned.
      _cursor.close();
      _statement.release();
    }
  }
}
