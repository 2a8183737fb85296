/*
 * Shows eight file categories as a two-column grid of buttons and sends files the user picks,
 * routing by the connectionType argument. onCreateView builds the grid and starts background load
 * tasks, each given this fragment. On Android 11 and later there are two tasks; earlier versions
 * get one. A click either hands off to Home, with a category index and the connection type, or
 * opens the system document picker. onActivityResult collects the picked URIs and passes them to
 * Home's Wi-Fi or Bluetooth send method. scanDirectory walks a folder tree and sorts files into
 * the document, ebook, large, APK and archive lists.
 */
package com.renvera.share.files.generalAccessFragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.fileselect.ButtonAdapter;
import app.files.load.AudioFilesLoadTask;
import app.files.load.LoadAllFilesTask;
import app.files.load.MediaFilesLoadTask;
import app.model.FileEntry;

import data.FilesDataBinding;

import com.renvera.share.files.R;
import com.renvera.share.files.home.Home;

import listeners.ItemListener;

import model.FolderItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class FilesData extends Fragment implements ItemListener {

    /**
     * Assigned in onCreateView once the RecyclerView is found; binding.categoryList is the grid
     * the adapter is attached to.
     */
    public FilesDataBinding binding;
    /**
     * Holds the URIs from the latest picker result and is handed to Home's send methods;
     * onActivityResult rebuilds it for each result.
     */
    public ArrayList<Uri> selectedUris = new ArrayList<>();
    public ArrayList<String> selectedPaths = new ArrayList<>();
    public ButtonAdapter adapter;
    public ArrayList<FolderItem> categories;
    /**
     * Static, so it is shared by every instance of this fragment and keeps only the task started
     * last. On Android 11 and later that is the MediaFilesLoadTask, since it replaces the
     * AudioFilesLoadTask.
     */
    public static Runnable backgroundTask;
    public Handler handler = new Handler();
    public String connectionType;
    /**
     * Eight result lists, one per kind of file. scanDirectory fills documentFiles, ebookFiles,
     * largeFiles, archiveFiles and apkFiles; the load tasks receive this fragment and so can reach
     * all of them.
     */
    public ArrayList<FileEntry> videoFiles = new ArrayList<>();
    public ArrayList<FileEntry> imageFiles = new ArrayList<>();
    public ArrayList<FileEntry> documentFiles = new ArrayList<>();
    public ArrayList<FileEntry> largeFiles = new ArrayList<>();
    public ArrayList<FileEntry> archiveFiles = new ArrayList<>();
    public ArrayList<FileEntry> audioFiles = new ArrayList<>();
    public ArrayList<FileEntry> ebookFiles = new ArrayList<>();
    public ArrayList<FileEntry> apkFiles = new ArrayList<>();

    public FilesData() {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with no parent, so the root is not attached here; the returned view is what the
        // fragment shows.
        View view = getLayoutInflater().inflate(R.layout.fragment_files_data, null, false);
        int id = R.id.recyclerView;
        // If the RecyclerView is absent, control falls through to the throw below, which names the
        // ID still held in id.
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.recyclerView);
        if (recyclerView != null) {
            // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            binding = new FilesDataBinding(constraintLayout, recyclerView);
            // connectionType is assigned only on this branch. Both the click handler and
            // onActivityResult call equals on it, so they rely on this branch having run.
            Home activity = (Home) getActivity();
            // getActivity is cast to Home before this check, so a host of another type throws
            // ClassCastException. With no activity, the root is returned with no adapter and
            // connectionType left null.
            if (activity != null) {
                // getArguments must be non-null here or this throws; a missing key leaves
                // connectionType null.
                connectionType = getArguments().getString("connectionType");
                // The order of these adds fixes positions 0 to 7, which onItemClick switches
                // on. Reordering them means remapping every case.
                categories = new ArrayList<>();
                // Every category starts with a third argument of 0.
                categories.add(new FolderItem(getResources().getDrawable(R.drawable.videos_border), getString(R.string.videos), 0));
                categories.add(new FolderItem(getResources().getDrawable(R.drawable.images_border), getString(R.string.images), 0));
                categories.add(new FolderItem(getResources().getDrawable(R.drawable.documents_border), getString(R.string.documents), 0));
                categories.add(new FolderItem(getResources().getDrawable(R.drawable.archived_border), getString(R.string.archived), 0));
                categories.add(new FolderItem(getResources().getDrawable(R.drawable.ebook_border), getString(R.string.ebooks), 0));
                categories.add(new FolderItem(getResources().getDrawable(R.drawable.audio_border), getString(R.string.audios), 0));
                categories.add(new FolderItem(getResources().getDrawable(R.drawable.apks_border), getString(R.string.apks), 0));
                categories.add(new FolderItem(getResources().getDrawable(R.drawable.large_files_border), getString(R.string.large_files), 0));

                // Passing this as the ItemListener routes button taps to onItemClick with the
                // tapped position.
                adapter = new ButtonAdapter(requireActivity(), categories, this);

                // Two columns, so the eight categories lay out as four rows.
                binding.categoryList.setLayoutManager(new GridLayoutManager(requireActivity(), 2));
                binding.categoryList.setAdapter(adapter);
                // On Android 11 (API 30) and later, two tasks run on separate threads at the same
                // time. Earlier versions run a single LoadAllFilesTask. No thread is joined, so
                // the view is returned before any loading ends.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    backgroundTask = new AudioFilesLoadTask(this);
                    new Thread(backgroundTask).start();
                    backgroundTask = new MediaFilesLoadTask(this);
                    new Thread(backgroundTask).start();
                } else {
                    backgroundTask = new LoadAllFilesTask(this);
                    new Thread(backgroundTask).start();
                }
            }
            return binding.root;
        }
        // id still equals the missing ID, so the message can name it.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Positions follow the add order in onCreateView. Cases 0 and 1 always call openMediaCategory. Case 5
     * always calls openDocuments. Cases 2, 3, 4, 6 and 7 open the picker on Android 11 and later,
     * and otherwise call openDocuments with the position as index.
     */
    @Override
    public void onItemClick(int position) {
        // Positions outside 0 to 7 fall through the switch and do nothing.
        switch (position) {
            case 0:
                // Each branch passes the same literal it matched, so any connectionType other than
                // "wifi", "bluetooth" or "home" makes the click do nothing.
                if (connectionType.equals("wifi")) {
                    ((Home) requireActivity()).openMediaCategory(0, "wifi");
                } else if (connectionType.equals("bluetooth")) {
                    ((Home) requireActivity()).openMediaCategory(0, "bluetooth");
                } else if (connectionType.equals("home")) {
                    ((Home) requireActivity()).openMediaCategory(0, "home");
                }
                break;
            case 1:
                if (connectionType.equals("wifi")) {
                    ((Home) requireActivity()).openMediaCategory(1, "wifi");
                } else if (connectionType.equals("bluetooth")) {
                    ((Home) requireActivity()).openMediaCategory(1, "bluetooth");
                } else if (connectionType.equals("home")) {
                    ((Home) requireActivity()).openMediaCategory(1, "home");
                }
                break;
            case 2:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    String[] mimeTypes = {
                            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                            "application/msword",
                            "application/pdf",
                            "application/vnd.ms-powerpoint",
                            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                            "application/vnd.ms-excel",
                            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                            "text/plain",
                            "text/comma-separated-values"
                    };
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    // Asks for read access to the returned content URIs, so the send methods can
                    // open them.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Request code 1 is the only code onActivityResult acts on. Every picker case reuses it.
                    startActivityForResult(Intent.createChooser(intent, "File"), 1);
                } else {
                    if (connectionType.equals("wifi")) {
                        ((Home) requireActivity()).openDocuments(2, "wifi");
                    } else if (connectionType.equals("bluetooth")) {
                        ((Home) requireActivity()).openDocuments(2, "bluetooth");
                    } else if (connectionType.equals("home")) {
                        ((Home) requireActivity()).openDocuments(2, "home");
                    }
                }
                break;
            case 3:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    // Only ZIP is offered here, while scanDirectory's archive list also takes .rar
                    // and .jar.
                    String[] mimeTypes = {
                            "application/zip"
                    };
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(Intent.createChooser(intent, "File"), 1);
                } else {
                    if (connectionType.equals("wifi")) {
                        ((Home) requireActivity()).openDocuments(3, "wifi");
                    } else if (connectionType.equals("bluetooth")) {
                        ((Home) requireActivity()).openDocuments(3, "bluetooth");
                    } else if (connectionType.equals("home")) {
                        ((Home) requireActivity()).openDocuments(3, "home");
                    }
                }
                break;
            case 4:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    // PDF only, matching the rule scanDirectory uses for ebookFiles.
                    String[] mimeTypes = {
                            "application/pdf"
                    };
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(Intent.createChooser(intent, "File"), 1);
                } else {
                    if (connectionType.equals("wifi")) {
                        ((Home) requireActivity()).openDocuments(4, "wifi");
                    } else if (connectionType.equals("bluetooth")) {
                        ((Home) requireActivity()).openDocuments(4, "bluetooth");
                    } else if (connectionType.equals("home")) {
                        ((Home) requireActivity()).openDocuments(4, "home");
                    }
                }
                break;
            // No version check here: the audio category always goes to Home, whatever the API
            // level.
            case 5:
                if (connectionType.equals("wifi")) {
                    ((Home) requireActivity()).openDocuments(5, "wifi");
                } else if (connectionType.equals("bluetooth")) {
                    ((Home) requireActivity()).openDocuments(5, "bluetooth");
                } else if (connectionType.equals("home")) {
                    ((Home) requireActivity()).openDocuments(5, "home");
                }
                break;
            case 6:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    String[] mimeTypes = {
                            "application/vnd.android.package-archive"
                    };
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(Intent.createChooser(intent, "File"), 1);
                } else {
                    if (connectionType.equals("wifi")) {
                        ((Home) requireActivity()).openDocuments(6, "wifi");
                    } else if (connectionType.equals("bluetooth")) {
                        ((Home) requireActivity()).openDocuments(6, "bluetooth");
                    } else if (connectionType.equals("home")) {
                        ((Home) requireActivity()).openDocuments(6, "home");
                    }
                }
                break;
            case 7:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    // Same MIME list as case 2, so on Android 11 and later the picker offers the
                    // same types for both categories.
                    String[] mimeTypes = {
                            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                            "application/msword",
                            "application/pdf",
                            "application/vnd.ms-powerpoint",
                            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                            "application/vnd.ms-excel",
                            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                            "text/plain",
                            "text/comma-separated-values"
                    };
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(Intent.createChooser(intent, "File"), 1);
                } else {
                    if (connectionType.equals("wifi")) {
                        ((Home) requireActivity()).openDocuments(7, "wifi");
                    } else if (connectionType.equals("bluetooth")) {
                        ((Home) requireActivity()).openDocuments(7, "bluetooth");
                    } else if (connectionType.equals("home")) {
                        ((Home) requireActivity()).openDocuments(7, "home");
                    }
                }
                break;
        }
    }

    /**
     * onActivityResult acts only on RESULT_OK with request code 1. A single pick arrives through getData and
     * several picks through getClipData. With connectionType "home", nothing is sent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri;
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // clear empties the old list object itself, so any holder of the reference from an
                // earlier send sees it empty. A fresh list is then assigned, and that fresh list
                // is what gets sent.
                if (!selectedUris.isEmpty()) {
                    selectedUris.clear();
                    selectedUris = new ArrayList<>();
                }
                // Several picks come back in ClipData; a single pick may come back only through
                // getData, so both paths are checked.
                ClipData clipData = data.getClipData();
                if (clipData == null) {
                    uri = data.getData();
                    if (uri == null) {
                        // Shown when the picker reports success but returns neither ClipData nor a
                        // URI; nothing is sent.
                        Toast.makeText(requireActivity(), "No selection", Toast.LENGTH_SHORT).show();
                    } else {
                        selectedUris.add(uri);
                        // Both send methods get the same third argument, 1, and selectedPaths
                        // alongside the URIs.
                        if (connectionType.equals("wifi")) {
                            ((Home) requireActivity()).sendWifiFiles(selectedPaths, selectedUris, 1);
                        } else if (connectionType.equals("bluetooth")) {
                            ((Home) requireActivity()).sendBluetoothFiles(selectedPaths, selectedUris, 1);
                        }
                    }
                } else {
                    ClipData.Item item;
                    // One URI per ClipData item, in the order the picker gives them; for example,
                    // three picks give a list of size 3.
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        item = clipData.getItemAt(i);
                        uri = item.getUri();
                        selectedUris.add(uri);
                    }
                    if (connectionType.equals("wifi")) {
                        ((Home) requireActivity()).sendWifiFiles(selectedPaths, selectedUris, 1);
                    } else if (connectionType.equals("bluetooth")) {
                        ((Home) requireActivity()).sendBluetoothFiles(selectedPaths, selectedUris, 1);
                    }
                }
            }
        }
        // Called for every result, including codes this method ignores.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Walks the tree recursively and sorts files by suffix in any case, so "a.PDF" counts as a
     * .pdf. Returns without effect when listFiles gives null, for example on an unreadable or
     * non-directory path. Zero-length files are skipped.
     */
    public final void scanDirectory(File directory) {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                String filePath = file.getAbsolutePath();
                String name = file.getName().toLowerCase(Locale.ROOT);
                // Document suffixes come first, so a file counts once here and cannot also reach
                // the APK or archive branches.
                if (name.endsWith(".pdf") || name.endsWith(".ppt") || name.endsWith(".pptx") || name.endsWith(".doc") || name.endsWith(".docx") || name.endsWith(".xls") || name.endsWith(".xlsx")) {
                    // Read once for the large-file test; the zero-length tests call length again.
                    long fileSize = file.length();
                    //10.485.760
                    if (file.length() != 0) {
                        documentFiles.add(new FileEntry(filePath));
                    }
                    if (name.endsWith(".pdf") && file.length() != 0)
                        ebookFiles.add(new FileEntry(filePath));
                    // The limit is 10 × 1024 × 1024 = 10,485,760 bytes. Only document-suffix files
                    // reach this test, so a 12 MB .pdf is added to documentFiles, ebookFiles and
                    // largeFiles, while a 5 MB .pdf skips largeFiles. Zero-length files can never
                    // pass it.
                    if (fileSize >= (10 * 1024 * 1024))
                        largeFiles.add(new FileEntry(filePath));
                } else if (name.endsWith(".apk")) {
                    // continue skips to the next entry, so empty APKs are not listed.
                    if (file.length() == 0)
                        continue;
                    apkFiles.add(new FileEntry(filePath));
                } else if (name.endsWith(".zip") || name.endsWith(".rar") || name.endsWith(".jar")) {
                    if (file.length() == 0)
                        continue;
                    archiveFiles.add(new FileEntry(filePath));
                }
            } else if (file.isDirectory()) {
                // Recurses depth-first into each subfolder, adding its files to the same lists;
                // entries that are neither files nor folders are skipped.
                scanDirectory(new File(file.getPath()));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
