package history;

import android.database.Cursor;

import h1.h_2;
import h1.j_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Maps HistoryEntity to sessionTable. Insert runs inside c()/g(), and every query closes its
 * cursor and releases its statement.
 */
@SuppressWarnings("unchecked")
public final class SessionDaoImpl implements SessionDao {
  public final h_2 __db;

  public final h1.c_2 __insertionAdapterOfHistoryEntity;

  public final h1.b_2 __deletionAdapterOfHistoryEntity;

  public SessionDaoImpl(h_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistoryEntity = new h1.c_2(__db) {
      @Override
      public String b() {
        // A sessionId of 0 becomes NULL through nullif. Bind indexes 1-6 must keep this column
        // order.
        return "INSERT OR ABORT INTO `sessionTable`(`sessionId`,`date`,`time`,`location`,`isThisMobileIs`,`otherMobileName`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void d(l1.f_2 stmt, Object o) {
        HistoryEntity value = (HistoryEntity) o;
        stmt.i.bindLong(1, value.sessionId);
        if (value.date == null) {
          stmt.i.bindNull(2);
        } else {
          stmt.i.bindString(2, value.date);
        }
        if (value.time == null) {
          stmt.i.bindNull(3);
        } else {
          stmt.i.bindString(3, value.time);
        }
        if (value.location == null) {
          stmt.i.bindNull(4);
        } else {
          stmt.i.bindString(4, value.location);
        }
        final int _tmp;
        // Stored as 1 or 0; getAll treats any non-zero value as true.
        _tmp = value.isThisMobileIs ? 1 : 0;
        stmt.i.bindLong(5, _tmp);
        if (value.otherMobileName == null) {
          stmt.i.bindNull(6);
        } else {
          stmt.i.bindString(6, value.otherMobileName);
        }
      }
    };
    this.__deletionAdapterOfHistoryEntity = new h1.b_2(__db) {
      @Override
      public String b() {
        return "DELETE FROM `sessionTable` WHERE `sessionId` = ?";
      }

      @Override
      public void d(l1.f_2 stmt, Object o) {
        stmt.i.bindLong(1, ((HistoryEntity) o).sessionId);
      }
    };
    new AtomicBoolean(false);
  }

  @Override
  public long insert(HistoryEntity histories) {
    // l() is reached only after executeInsert returned, and g() runs whether or not it did.
    __db.c();
    try {
      final h1.c_2 _adapter = __insertionAdapterOfHistoryEntity;
      // If binding or executing throws, c(_stmt) is called before the exception is rethrown.
      final l1.f_2 _stmt = _adapter.a();
      final long _result;
      try {
        _adapter.d(_stmt, histories);
        _result = _stmt.j.executeInsert();
      } catch (Throwable _e) {
        _adapter.c(_stmt);
        throw _e;
      }
      // release the shared statement
      if (_stmt == _adapter.c) {
        _adapter.a.set(false);
      }
      __db.l();
      return _result;
    } finally {
      __db.g();
    }
  }

  @Override
  public List<HistoryEntity> getAll() {
    // There is no tiebreaker after date, so sessions with equal dates come back in no fixed order.
    final String _sql = " Select * from SessionTable ORDER BY date DESC";
    final j_2 _statement = j_2.e(_sql, 0);
    final Cursor _cursor = __db.k(_statement, null);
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
        _tmpIsThisMobileIs = _tmp != 0;
        final String _tmpOtherMobileName;
        _tmpOtherMobileName = _cursor.getString(_cursorIndexOfOtherMobileName);
        // Argument order differs from the column order. location and otherMobileName are both
        // strings, so swapping them compiles but mixes up the values.
        final HistoryEntity _item = new HistoryEntity(_tmpDate,_tmpTime,_tmpIsThisMobileIs,_tmpOtherMobileName,_tmpLocation);
        // sessionId is set after construction, because the constructor does not take it.
        _item.sessionId = _cursor.getInt(_cursorIndexOfSessionId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.k();
    }
  }
}
