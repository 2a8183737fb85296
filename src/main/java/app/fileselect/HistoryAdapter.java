/*
 * Shows transfer history as a mixed list of HeaderItem titles and HistoryItem rows, choosing the
 * holder type from the class of each entry. A row click collects the paths of that item's
 * FileTransferRecords into selectedPaths and navigates the Home activity's NavController to the
 * historyFile destination with them. A click on a row's location area opens the first file with
 * ACTION_VIEW and shows the item's location text. The clear button, wired during binding, empties
 * the in-memory list at once and then deletes every stored file record and session from HistoryDB
 * on a new thread.
 */
package app.fileselect;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.renvera.share.files.R;
import com.renvera.share.files.dbHistory.HistoryDB;
import com.renvera.share.files.history.History;
import com.renvera.share.files.home.Home;

import entries.HistoryListEntry;

import history.FileTransferHistoryDao;
import history.FileTransferHistoryDaoImpl;
import history.FileTransferRecord;
import history.HistoryEntity;
import history.SessionDaoImpl;

import listeners.Navigator;

import model.HeaderItem;
import model.HistoryItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    /**
     * The caller's list itself; the clear button empties this same list, so the caller sees it
     * emptied too.
     */
    public List<HistoryListEntry> items;
    
    public Context context;
    public LinearLayout clearButton;
    public TextView emptyView;
    public Navigator navigator;
    
    
    /**
     * On each row click this is set to that item's files list itself, not a copy.
     */
    public List<FileTransferRecord> historyFiles = new ArrayList<>();
    /**
     * The paths of the last clicked row; each row click starts a fresh list.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();
    
    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder; they only
     * need to differ from each other.
     */
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_HEADER = 1;
    
    public HistoryAdapter(Context context, List<HistoryListEntry> items, LinearLayout clearButton, Navigator navigator, TextView emptyView) {
        this.context = context;
        this.clearButton = clearButton;
        this.emptyView = emptyView;
        this.items = items;
        this.navigator = navigator;
        
        // Sets the empty text from the first list; binding and the clear button update it later.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }
    
    @Override
    public int getItemViewType(int position) {
        // Any entry that is not a HeaderItem is typed as an item row, and binding then casts it to
        // HistoryItem.
        if (items.get(position) instanceof HeaderItem) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Inflates with the parent's context rather than the stored one.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header_tag, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.history_list, parent, false);
            return new HistoryViewHolder(view);
        }
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Kept in step with the list on each bind.
        if (items.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            final HeaderItem headerItem = (HeaderItem) items.get(position);
            headerHolder.headerText.setText(headerItem.title);
        } else {
            HistoryViewHolder itemHolder = (HistoryViewHolder) holder;
            final HistoryItem historyItem = (HistoryItem) items.get(position);
            itemHolder.timeText.setText(historyItem.time);
            // The prefix comes from the sent flag; these literal strings are not resources, so
            // they are not translated.
            if (historyItem.sent) {
                itemHolder.titleText.setText("Send To : ");
            } else {
                itemHolder.titleText.setText("Received From : ");
            }
            itemHolder.statusText.setText(historyItem.status);
            
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // historyItem is the entry captured at bind time, so the click uses that entry
                    // even if the holder's position has shifted since.
                    historyFiles = historyItem.files;
                    selectedPaths = new ArrayList<>();
                    
                    for (FileTransferRecord file : historyFiles) {
                        selectedPaths.add(file.path);
                    }
                    
                    // Open the history file screen with the collected paths
                    Home home = (Home) ((History) navigator).requireActivity();
                    // The casts require navigator to be a History whose activity is a Home.
                    // Otherwise this click throws ClassCastException.
                    Bundle bundle = new Bundle();
                    // The paths travel under the key value.
                    bundle.putStringArrayList("value", selectedPaths);
                    home.navController.navigate(R.id.historyFile, bundle);
                    
                    for (FileTransferRecord file : historyFiles) {
                        // Logs each path under the tag path after navigation has been requested.
                        Log.d("path", file.path);
                    }
                }
            });
            
            itemHolder.locationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first file's path is used. An item with an empty files list throws
                    // IndexOutOfBoundsException here.
                    // The viewer gets the file as a content URI of the app's FileProvider, with a
                    // read grant.
                    Uri uri = FileProvider.getUriForFile(context, context.getPackageName(),
                            new File(historyItem.files.get(0).path));
                    // The URI above is built with the package name as the FileProvider authority;
                    // getUriForFile throws IllegalArgumentException if the file lies outside the
                    // provider's configured paths.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The wildcard MIME type leaves the choice of viewer to the system.
                    intent.setDataAndType(uri, "*/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No app can view it; the toast below still names the folder.
                        e.printStackTrace();
                    }
                    
                    // Shown whether or not a viewer was started.
                    Toast.makeText(
                            context,
                            historyItem.locationText,
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
        
        // Set again on every bind with a new listener, so the button gets this listener only after
        // at least one row has been bound.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear the UI list first for immediate feedback
                items.clear();
                notifyDataSetChanged(); // Use notifyDataSetChanged for full clear to ensure UI updates properly
                // No row is bound once the list is empty, so the empty text is shown here.
                emptyView.setVisibility(View.VISIBLE);
                
                // Then, perform the database clearing on a background thread
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Every database call below runs on this worker thread, off the main
                        // thread.
                        HistoryDB db = HistoryDB.getInstance(context);
                        
                        // The sessions are read once; a session written after this call is not
                        // deleted by this run.
                        List<HistoryEntity> allSessionsToDelete = db.getSessionDao().getAll();
                        
                        // Delete the file records of every session first; each delete runs in its own transaction
                        for (HistoryEntity session : allSessionsToDelete) {
                            // Records are looked up per session by sessionId, and all of them are
                            // deleted before the first session row is removed.
                            FileTransferHistoryDao fileTransferDao = db.getFileTransferDao();
                            long sessionId = session.sessionId;
                            for (FileTransferRecord record : fileTransferDao.getHistory(sessionId)) {
                                // The cast to FileTransferHistoryDaoImpl reaches its __db and
                                // __deletionAdapterOfFileTransferRecord fields; it throws
                                // ClassCastException if getFileTransferDao returns another type.
                                FileTransferHistoryDaoImpl recordDao = (FileTransferHistoryDaoImpl) db.getFileTransferDao();
                                recordDao.__db.beginTransaction();
                                try {
                                    recordDao.__deletionAdapterOfFileTransferRecord.handle(record);
                                    recordDao.__db.setTransactionSuccessful();
                                } finally {
                                    // endTransaction in finally always closes the transaction; if
                                    // handle threw before setTransactionSuccessful, that single
                                    // delete is rolled back and the exception ends the thread.
                                    recordDao.__db.endTransaction();
                                }
                            }
                        }
                        
                        // Then delete all sessions
                        for (HistoryEntity session : allSessionsToDelete) {
                            // Sessions are deleted the same way, each in its own transaction,
                            // through SessionDaoImpl's __db and __deletionAdapterOfHistoryEntity.
                            SessionDaoImpl sessionDao = (SessionDaoImpl) db.getSessionDao();
                            sessionDao.__db.beginTransaction();
                            try {
                                sessionDao.__deletionAdapterOfHistoryEntity.handle(session);
                                sessionDao.__db.setTransactionSuccessful();
                            } finally {
                                sessionDao.__db.endTransaction();
                            }
                        }
                        
                    }
                }).start(); // Start the thread to execute the database operations
            }
        });
    }
    
    @Override
    public int getItemCount() {
        // Reads the shared list, which is empty right after a clear.
        return items.size();
    }
    
    
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        
        public TextView headerText;
        
        public HeaderViewHolder(View view) {
            super(view);
            headerText = view.findViewById(R.id.header_tag);
        }
    }
    
    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        
        public TextView titleText;
        public TextView statusText;
        public TextView timeText;
        public LinearLayout locationLayout;
        
        public HistoryViewHolder(View view) {
            super(view);
            timeText = view.findViewById(R.id.time);
            statusText = view.findViewById(R.id.status);
            locationLayout = view.findViewById(R.id.location);
            titleText = view.findViewById(R.id.statusTitle);
            // setSelected(true) lets the status text scroll when the layout gives it marquee
            // ellipsizing.
            statusText.setSelected(true);
        }
    }
    
    
}
