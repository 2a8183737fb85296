/*
 * Fragment that lists files for selection and hands the chosen ones to the hosting Home activity
 * through the connection named in its arguments. onCreateView binds every required child view,
 * reads the mode and connection type, and starts a background scan task chosen by the mode.
 * scanDirectory walks a folder tree and fills per-category path lists for documents, PDFs, large
 * files, archives and APKs. The grid and list buttons switch the layout. Selection callbacks show
 * or hide the send bar and forward the chosen paths and URIs.
 */
package com.renvera.share.files.generalAccessFragment;

import app.files.load.ExternalStorageScanTask;
import app.files.load.ListViewClickListener;
import app.files.load.PathScanTask;

import listeners.ActionHandler;
import listeners.SelectionListener;

import app.fileselect.FileListAdapter;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.renvera.share.files.R;
import com.renvera.share.files.home.Home;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import databinding.FragmentDocumentsBinding;

public class Documents extends Fragment implements SelectionListener, ActionHandler {
    /**
     * Read from the "value" argument; it picks the scan task and is also passed to every
     * FileListAdapter built here.
     */
    public int mode;
    public FragmentDocumentsBinding binding;
     /**
      * The list handed to the adapter when the grid button is pressed.
      */
     public ArrayList<String> filePaths = new ArrayList<>();
    /**
     * Filled only by scanDirectory with non-empty .pdf files, so each entry here is also in
     * documentPaths.
     */
    public ArrayList<String> pdfPaths = new ArrayList<>();
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    public Handler handler = new Handler();
    public ArrayList<String> documentPaths = new ArrayList<>();
    /**
     * Holds only document-type files of at least 10 MiB; other file types are never size-checked.
     */
    public ArrayList<String> largePaths = new ArrayList<>();
    public ArrayList<String> archivePaths = new ArrayList<>();
    public ArrayList<String> apkPaths= new ArrayList<>();
    /**
     * Starts at 0 and is set to 1 by the grid button; the value is passed to the adapter to choose
     * its item layout.
     */
    public int layoutMode=0;
    public FileListAdapter adapter;
    /**
     * Static, so every Documents instance shares this field; each scan start replaces the task
     * held from the previous one.
     */
    public static Runnable scanTask;
    /**
     * Sent to Home together with the paths in sendSelectedFiles.
     */
    public ArrayList<Uri> selectedUris=new ArrayList<>();
    public String connectionType;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= getLayoutInflater().inflate(R.layout.fragment_documents, null, false);
        // id tracks the view being looked up, so that if a lookup returns null the exception at
        // the end names that view's resource.
        int id = R.id.cancel;
        ConstraintLayout cancel = ViewBindings.findChildViewById(view, R.id.cancel);
        if (cancel != null) {
            id = R.id.cancelImage;
            ImageView cancelImage = ViewBindings.findChildViewById(view, R.id.cancelImage);
            if (cancelImage != null) {
                id = R.id.cancelText;
                TextView cancelText = ViewBindings.findChildViewById(view, R.id.cancelText);
                if (cancelText != null) {
                    id = R.id.empty;
                    TextView empty = ViewBindings.findChildViewById(view, R.id.empty);
                    if (empty != null) {
                        id = R.id.grid;
                        ImageView grid = ViewBindings.findChildViewById(view, R.id.grid);
                        if (grid != null) {
                            id = R.id.recyclerView;
                            RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.recyclerView);
                            if (recyclerView != null) {
                                id = R.id.selectAll;
                                CheckBox selectAll = ViewBindings.findChildViewById(view, R.id.selectAll);
                                if (selectAll != null) {
                                    id = R.id.select_all_item;
                                    ConstraintLayout selectAllItem = ViewBindings.findChildViewById(view, R.id.select_all_item);
                                    if (selectAllItem != null) {
                                        id = R.id.send;
                                        ConstraintLayout send = ViewBindings.findChildViewById(view, R.id.send);
                                        if (send != null) {
                                            id = R.id.sendData;
                                            ConstraintLayout sendData = ViewBindings.findChildViewById(view, R.id.sendData);
                                            if (sendData != null) {
                                                id = R.id.sendImage;
                                                ImageView sendImage = ViewBindings.findChildViewById(view, R.id.sendImage);
                                                if (sendImage != null) {
                                                    id = R.id.sendText;
                                                    TextView sendText = ViewBindings.findChildViewById(view, R.id.sendText);
                                                    if (sendText != null) {
                                                        id = R.id.textView2;
                                                        TextView textView2 = ViewBindings.findChildViewById(view, R.id.textView2);
                                                        if (textView2 != null) {
                                                            id = R.id.vertical;
                                                            ImageView vertical = ViewBindings.findChildViewById(view, R.id.vertical);
                                                            if (vertical != null) {
                                                                this.binding = new FragmentDocumentsBinding((ConstraintLayout)view
                                                                            ,cancel, cancelImage, cancelText, empty, grid, recyclerView, selectAll, selectAllItem, send, sendData, sendImage, sendText, textView2, vertical);

                                                                // getArguments() must not be null here; the fragment
                                                                // needs both "value" and "connectionType" in its
                                                                // arguments.
                                                                mode = getArguments().getInt("value");

                                                                connectionType = getArguments().getString("connectionType");

                                                                // Modes 2, 3, 4, 6 and 7 start the external-storage
                                                                // scan and mode 5 starts a path scan. Any other
                                                                // value starts no scan, and the list stays as it is.
                                                                switch (mode) {
                                                                    case 2:
                                                                        startScan();
                                                                        break;
                                                                    case 3:
                                                                        startScan();
                                                                        break;
                                                                    case 4:
                                                                        startScan();
                                                                        break;
                                                                    case 5:
                                                                        scanTask = new PathScanTask(this);
                                                                        // The scan runs on its own thread, so onCreateView
                                                                        // returns without waiting for it to finish.
                                                                        Thread thread = new Thread(scanTask);
                                                                        thread.start();
                                                                        break;
                                                                    case 6:
                                                                        startScan();
                                                                        break;
                                                                    case 7:
                                                                        startScan();
                                                                        break;
                                                                }

                                                                cancel.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        // Cancel only asks the adapter to redraw its current
                                                                        // items; it does not rebuild the adapter or clear
                                                                        // any list here.
                                                                        adapter.notifyDataSetChanged();
                                                                    }
                                                                });

                                                                grid.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        // Swaps the icons so the grid button shows as active
                                                                        // and the list button as inactive.
                                                                        Glide.with(requireActivity()).load(R.drawable.grid_icon_activity).into(binding.grid);
                                                                        Glide.with(requireActivity()).load(R.drawable.list_icon_inactivite).into(binding.vertical);
                                                                        layoutMode=1;
                                                                        // A new adapter is built over filePaths with
                                                                        // layoutMode 1, so any selection held by the
                                                                        // previous adapter is not carried over.
                                                                        adapter=new FileListAdapter(requireActivity(),filePaths,Documents.this,binding.empty,binding.selectAll,Documents.this,layoutMode,mode,binding.selectAllItem,binding.cancel);
                                                                        // Two columns per row in grid mode.
                                                                        binding.recyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), 2));
                                                                        binding.recyclerView.setAdapter(adapter);
                                                                    }
                                                                });

                                                                // List mode is handled by a separate listener that
                                                                // receives this fragment.
                                                                vertical.setOnClickListener(new ListViewClickListener(Documents.this));
                                                                return binding.rootView;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void sendSelectedFiles(ArrayList<String> filePaths) {
        // connectionType must not be null here. A value other than bluetooth, wifi or home sends
        // nothing. requireActivity() must return a Home or the cast fails.
        if(connectionType.equals("bluetooth"))
        {
            ((Home)requireActivity()).sendBluetoothFiles(filePaths, selectedUris,0);
        }
        else if(connectionType.equals("wifi"))
        {
            ((Home)requireActivity()).sendWifiFiles(filePaths, selectedUris,0);
        }
        else if(connectionType.equals("home"))
        {
            ((Home)requireActivity()).setPendingFiles(filePaths, selectedUris);
        }
    }
    @Override
    public void onSelectionChanged(boolean visible) {
        // Showing the bar leaves the select-all box alone. Hiding it also unchecks select-all, so
        // that the box is not left ticked after every item is deselected.
        if(visible)
        {
            binding.sendData.setVisibility(View.VISIBLE);
        }
        else
        {
            binding.selectAll.setChecked(false);
            binding.sendData.setVisibility(View.GONE);
        }
    }

    public void startScan() {
        // Each call creates a new task and thread; an earlier scan still running is not stopped
        // here.
        scanTask = new ExternalStorageScanTask(Documents.this);
        Thread thread = new Thread(scanTask);
        thread.start();
    }
    /**
     * Walks the tree depth-first and sorts files into category lists by extension. Matching ignores
     * case, so REPORT.PDF is listed as a .pdf. Empty files never enter a category list. Recursion
     * depth equals folder nesting depth.
     */
    public final void scanDirectory(File directory) {
        // Iterate through the files and directories in the given directory
        File[] files = directory.listFiles();
        // Unreadable directories return no listing
        if (files == null) {
            return;
        }
        // Entries that are neither a regular file nor a directory match neither branch and are
        // skipped.
        for (File file : files) {
            if (file.isFile()) {
                // This is a file
                // Add the path to the corresponding category array based on its type
                String absPath = file.getAbsolutePath();
                String name = file.getName().toLowerCase(Locale.ROOT);

                // One test covers all seven document extensions. Empty files are still tested for
                // size, but a zero length never reaches the 10 MiB threshold, so they land in no
                // list.
                if (name.endsWith(".pdf") || name.endsWith(".ppt") || name.endsWith(".pptx") || name.endsWith(".doc")  || name.endsWith(".docx") || name.endsWith(".xls") || name.endsWith(".xlsx")) {
                    if (file.length() != 0) {
                        documentPaths.add(absPath);
                    }
                    // This holds the length in bytes. The threshold below is 10 * 1024 * 1024 =
                    // 10,485,760 bytes, so a 12,000,000-byte file goes into largePaths.
                    long fileSize = file.length();
                    // A .pdf goes into both documentPaths and pdfPaths. For example, a non-empty
                    // "Notes.PDF" lowercases to "notes.pdf" and matches both tests.
                    if (name.endsWith(".pdf") && file.length() != 0) {
                        pdfPaths.add(absPath);
                    }
                    if (fileSize >= (10 * 1024 * 1024)) {
                        largePaths.add(absPath);
                    }
                } else if (name.endsWith(".3gp") || name.endsWith(".mpeg") || name.endsWith(".mpe") || name.endsWith(".mp3") || name.endsWith(".avi")) {
                    // do nothing
                } else if (name.endsWith(".apk")) {
                    if (file.length() != 0) {
                        apkPaths.add(absPath);
                    }
                } else if (name.endsWith(".zip") || name.endsWith(".rar") || name.endsWith(".jar")) {
                    if (file.length() != 0) {
                        archivePaths.add(absPath);
                    }
                }
            } else if (file.isDirectory()) {
                // This is a directory
                // Call the scanDirectory function recursively with the new directory
                File scanFile = new File(file.getPath());
                scanDirectory(scanFile);
            }
        }

    }
}
