/*
 * Room database holding the transfer-record and history-entity tables at schema version 2. It is
 * exposed through one lazily built, process-wide instance that hands out the two DAOs.
 */
package com.renvera.share.files.dbHistory;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import history.FileTransferHistoryDao;
import history.FileTransferRecord;
import history.HistoryEntity;
import history.SessionDao;

@Database(entities = {FileTransferRecord.class, HistoryEntity.class}, version = 2)
public abstract class HistoryDB extends RoomDatabase {
    public abstract FileTransferHistoryDao getFileTransferDao();

    public abstract SessionDao getSessionDao();
    public static HistoryDB instance;
    // Synchronized, so two first calls cannot build two databases. The instance is built from the
    // application context, allows queries on the main thread, and drops and rebuilds its tables on
    // a version change that has no migration.
    public static synchronized HistoryDB getInstance(Context context)
    {
        if(instance==null)
        {
            instance= Room.databaseBuilder(context.getApplicationContext()
                    ,HistoryDB.class,"fileTransferHistoryDB").
                    allowMainThreadQueries().fallbackToDestructiveMigration().build();
        }
        return instance;
    }
}
