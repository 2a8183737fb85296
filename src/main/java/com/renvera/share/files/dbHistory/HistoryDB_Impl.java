/*
 * Concrete HistoryDB that defines the SQLite schema, opens the database through the configured
 * helper factory and hands out DAO instances. createOpenHelper wires a RoomOpenHelper delegate
 * whose methods create, drop and verify the fileTransferHistory and sessionTable tables. The
 * delegate also stores an identity hash in room_master_table, which RoomOpenHelper checks against
 * the hashes passed to its constructor. The invalidation tracker watches both tables. Each DAO is
 * built at most once per database object, on first request.
 */
package com.renvera.share.files.dbHistory;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import history.FileTransferHistoryDao;
import history.FileTransferHistoryDaoImpl;
import history.SessionDao;
import history.SessionDaoImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class HistoryDB_Impl extends HistoryDB {
  /**
   * Volatile so that the unlocked first check in the getter sees a fully built DAO once another
   * thread has published it.
   */
  public volatile FileTransferHistoryDao _fileTransferHistoryDao;

  public volatile SessionDao _sessionDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version passed here matches the @Database version of 2; a database file stored at
    // another version goes through Room's migration handling before it opens.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // path may be null, while sessionId must be set; no foreign key ties sessionId to
        // sessionTable, so orphan rows are accepted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fileTransferHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT, `sessionId` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sessionTable` (`sessionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT, `time` TEXT, `location` TEXT, `isThisMobileIs` INTEGER NOT NULL, `otherMobileName` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the identity hash passed to the RoomOpenHelper constructor below;
        // if the stored and expected hashes differ, RoomOpenHelper rejects the database on open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"6e3864cd1fc07732802c71e456b9bd97\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when tables are rebuilt destructively; room_master_table is left in place and is
        // rewritten by createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `fileTransferHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `sessionTable`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered, so the null check guards the loop;
        // callbacks run in registration order.
        if (HistoryDB_Impl.this.mCallbacks != null) {
          int _size = HistoryDB_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            HistoryDB_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored before the invalidation tracker is initialised, because the
        // tracker works on this connection.
        HistoryDB_Impl.this.mDatabase = _db;
        HistoryDB_Impl.this.internalInitInvalidationTracker(_db);
        if (HistoryDB_Impl.this.mCallbacks != null) {
          int _size = HistoryDB_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            HistoryDB_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Rebuilds the expected schema and compares it with what TableInfo.read finds on disk.
        // Each Column takes name, type, not-null flag and primary-key position, so id is INTEGER,
        // not null and the first key column (1), while path is nullable and not part of the key
        // (0).
        final HashMap<String, TableInfo.Column> _columnsFileTransferHistory = new HashMap<String, TableInfo.Column>(3);
        _columnsFileTransferHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFileTransferHistory.put("path", new TableInfo.Column("path", "TEXT", false, 0));
        _columnsFileTransferHistory.put("sessionId", new TableInfo.Column("sessionId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFileTransferHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFileTransferHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFileTransferHistory = new TableInfo("fileTransferHistory", _columnsFileTransferHistory, _foreignKeysFileTransferHistory, _indicesFileTransferHistory);
        final TableInfo _existingFileTransferHistory = TableInfo.read(_db, "fileTransferHistory");
        // Any difference, such as a missing column or a changed nullability, throws, and the
        // message prints both the expected and the found schema.
        if (! _infoFileTransferHistory.equals(_existingFileTransferHistory)) {
          throw new IllegalStateException("Migration didn't properly handle fileTransferHistory(com.renvera.share.files.dbHistory.HistoryDBModel).\n"
                  + " Expected:\n" + _infoFileTransferHistory + "\n"
                  + " Found:\n" + _existingFileTransferHistory);
        }
        // The same check for sessionTable's six columns, with sessionId as its only key column.
        final HashMap<String, TableInfo.Column> _columnsSessionTable = new HashMap<String, TableInfo.Column>(6);
        _columnsSessionTable.put("sessionId", new TableInfo.Column("sessionId", "INTEGER", true, 1));
        _columnsSessionTable.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsSessionTable.put("time", new TableInfo.Column("time", "TEXT", false, 0));
        _columnsSessionTable.put("location", new TableInfo.Column("location", "TEXT", false, 0));
        _columnsSessionTable.put("isThisMobileIs", new TableInfo.Column("isThisMobileIs", "INTEGER", true, 0));
        _columnsSessionTable.put("otherMobileName", new TableInfo.Column("otherMobileName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSessionTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSessionTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSessionTable = new TableInfo("sessionTable", _columnsSessionTable, _foreignKeysSessionTable, _indicesSessionTable);
        final TableInfo _existingSessionTable = TableInfo.read(_db, "sessionTable");
        if (! _infoSessionTable.equals(_existingSessionTable)) {
          throw new IllegalStateException("Migration didn't properly handle sessionTable(com.renvera.share.files.dbHistory.SessionTable).\n"
                  + " Expected:\n" + _infoSessionTable + "\n"
                  + " Found:\n" + _existingSessionTable);
        }
      }
    }, "6e3864cd1fc07732802c71e456b9bd97", "b182e4022bfb22e9ac2f1d00bd4ca0b6");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory supplied in the configuration decides which SQLite implementation opens the file
    // named in the configuration.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Both DELETEs run in one transaction. If either throws, setTransactionSuccessful is skipped
    // and endTransaction in the finally block rolls back, leaving both tables as they were.
    super.beginTransaction();
    try {
      _db.execSQL("DELETE FROM `fileTransferHistory`");
      _db.execSQL("DELETE FROM `sessionTable`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so the tracker observes only the two named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>();
    Map<String, Set<String>> _viewTables = Collections.emptyMap();
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "fileTransferHistory","sessionTable");
  }

  @Override
  public FileTransferHistoryDao getFileTransferDao() {
    // Fast path without locking; the synchronized block below re-checks the field so that
    // concurrent first callers share one DAO.
    if (_fileTransferHistoryDao != null) {
      return _fileTransferHistoryDao;
    } else {
      synchronized(this) {
        if(_fileTransferHistoryDao == null) {
          _fileTransferHistoryDao = new FileTransferHistoryDaoImpl(this);
        }
        return _fileTransferHistoryDao;
      }
    }
  }

  @Override
  public SessionDao getSessionDao() {
    if (_sessionDao != null) {
      return _sessionDao;
    } else {
      synchronized(this) {
        if(_sessionDao == null) {
          _sessionDao = new SessionDaoImpl(this);
        }
        return _sessionDao;
      }
    }
  }
}
