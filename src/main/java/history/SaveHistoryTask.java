/*
 * Runs a database write off the main thread through AsyncTask. When mode is 1, doInBackground
 * builds a FileTransferRecord from the path and session id. It then inserts that record with the
 * DAO's public adapter inside an explicit transaction. Any other mode does nothing, and the pre
 * and post steps only call super.
 */
package history;

import android.content.Context;
import android.os.AsyncTask;

import com.renvera.share.files.dbHistory.HistoryDB;

public class SaveHistoryTask extends AsyncTask {

    public Context context;
    public String path;
    public long sessionId;
    /**
     * Only the value 1 leads to a write.
     */
    public int mode = 0;

    public SaveHistoryTask(Context context, String path, long sessionId, int mode) {
        this.context = context;
        this.path = path;
        this.mode = mode;
        this.sessionId = sessionId;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    public Object doInBackground(Object[] objects) {
        // The database instance is fetched even when mode leads to no write.
        HistoryDB db=  HistoryDB.getInstance(context);
        // mode 1: store the transferred file in the history
        if (mode == 1) {
            FileTransferRecord record = new FileTransferRecord(path, sessionId);
            // The cast requires getFileTransferDao to return a FileTransferHistoryDaoImpl; any
            // other implementation throws ClassCastException here.
            FileTransferHistoryDaoImpl dao = (FileTransferHistoryDaoImpl) db.getFileTransferDao();
            // setTransactionSuccessful runs only if the insert returned normally, while
            // endTransaction in finally runs even when it throws.
            dao.__db.beginTransaction();
            try {
                dao.__insertionAdapterOfFileTransferRecord.insert(record);
                dao.__db.setTransactionSuccessful();
            } finally {
                dao.__db.endTransaction();
            }
        }


        // There is no result for onPostExecute to use.
        return null;
    }

    @Override
    public void onPostExecute(Object o) {
        super.onPostExecute(o);
    }
}
