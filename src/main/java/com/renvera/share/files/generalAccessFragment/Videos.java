/*
 * onCreateView reads the arguments and starts a background thread. On that thread loadFolders
 * queries MediaStore and posts the grouped result to the fragment's handler. showFolders then
 * builds the VideosAdapter with this fragment as its selection, action and open listener.
 * onSelectionChanged shows or hides the send bar, sendSelectedFiles routes paths to Home by
 * connectionType, and onOpen hands one folder's paths to Home. Each of these routes casts the host
 * activity to Home.
 */
package com.renvera.share.files.generalAccessFragment;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fileselect.VideosAdapter;

import com.renvera.share.files.R;
import com.renvera.share.files.home.Home;

import listeners.ActionHandler;
import listeners.OpenListener;
import listeners.SelectionListener;

import model.FolderItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The "videos" destination: videos ("value" 0) or images ("value" 1) from MediaStore, grouped by
 * folder. A tapped folder opens in SubFolderIn; checked folders are sent as the other file screens
 * send.
 */
public class Videos extends Fragment implements SelectionListener, ActionHandler, OpenListener {
    public VideosAdapter adapter;
    public ArrayList<FolderItem> folders = new ArrayList<>();
    public ArrayList<Uri> selectedUris = new ArrayList<>();
    public Handler handler = new Handler();
    public String connectionType;
    public int value;
    public View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = getLayoutInflater().inflate(R.layout.fragment_videos, null, false);
        // getArguments must be non-null here. connectionType later chooses the send route, and
        // value chooses videos or images.
        connectionType = getArguments().getString("connectionType");
        value = getArguments().getInt("value");
        // The query runs off the main thread; the list is shown once it is done.
        new Thread(this::loadFolders).start();
        return root;
    }

    /** Groups the non-empty files of the chosen media type by their folder, newest first. */
    public void loadFolders() {
        LinkedHashMap<String, FolderItem> byFolder = new LinkedHashMap<>();
        // Value 0 queries videos; any other value queries images.
        Uri uri = value == 0 ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Column 0 is the file path and column 1 is the folder's display name; the loop below
        // reads them by these indexes.
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // try-with-resources closes the cursor. Rows come newest first, so paths inside a folder
        // run newest first, and folders fall in the order of their newest file.
        try (Cursor cur = requireActivity().getContentResolver().query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            // If query returns null, this call throws inside the try, and the catch leaves the map
            // as far as it was filled.
            while (cur.moveToNext()) {
                String path = cur.getString(0);
                // File.length also returns 0 for a missing file, so missing files are skipped
                // along with empty ones.
                if (new File(path).length() == 0) {
                    continue;
                }
                String folder = cur.getString(1);
                if (!byFolder.containsKey(folder)) {
                    // The first file of a folder creates its item; LinkedHashMap keeps folders in
                    // the order they were first seen.
                    byFolder.put(folder, new FolderItem(null, folder, 0));
                }
                byFolder.get(folder).paths.add(path);
            }
        } catch (Exception ex) {
            // After a failure, the folders gathered so far are still posted below.
            ex.printStackTrace();
        }
        // A copy of the values in insertion order goes to the handler, so the UI work in
        // showFolders runs on the thread that built the handler.
        handler.post(() -> showFolders(new ArrayList<>(byFolder.values())));
    }

    public void showFolders(ArrayList<FolderItem> found) {
        // The query can finish after the fragment has been removed, when requireActivity would
        // throw; in that case the result is dropped.
        if (!isAdded()) {
            return;
        }
        folders = found;
        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        // The adapter's constructor also sets the empty text and wires the send, cancel and
        // select-all controls found in root.
        adapter = new VideosAdapter(requireActivity(), folders, this, root.findViewById(R.id.empty),
                root.findViewById(R.id.selectAll), this, this, root.findViewById(R.id.send),
                root.findViewById(R.id.cancel));
        // Two columns of folder cards.
        recyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), 2));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onSelectionChanged(boolean visible) {
        ConstraintLayout bar = root.findViewById(R.id.sendBar);
        bar.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Only on false is the select-all box unchecked; while the bar is visible, the adapter's
        // listeners set the box.
        if (!visible) {
            ((CheckBox) root.findViewById(R.id.selectAll)).setChecked(false);
        }
    }

    @Override
    public void sendSelectedFiles(ArrayList<String> paths) {
        // connectionType must be non-null. A value other than "wifi", "bluetooth" or "home" sends
        // nothing.
        if (connectionType.equals("wifi")) {
            ((Home) requireActivity()).sendWifiFiles(paths, selectedUris, 0);
        } else if (connectionType.equals("bluetooth")) {
            ((Home) requireActivity()).sendBluetoothFiles(paths, selectedUris, 0);
        } else if (connectionType.equals("home")) {
            ((Home) requireActivity()).setPendingFiles(paths, selectedUris);
        }
    }

    /**
     * Hands Home the folder's paths together with this screen's connectionType and value.
     */
    @Override
    public void onOpen(ArrayList<String> paths) {
        ((Home) requireActivity()).openSubFolder(paths, connectionType, value);
    }
}
