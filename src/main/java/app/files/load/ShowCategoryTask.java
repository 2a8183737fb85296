/*
 * Runs on fragment.handler after ExternalStorageScanTask finishes its storage scan, and turns the
 * result into the visible list for the current category. Each handled case follows the same three
 * steps in a fixed order. It copies the category's paths into filePaths, builds the adapter over
 * filePaths, then attaches a fresh one-column layout manager and the adapter to the recycler view.
 */
package app.files.load;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvera.share.files.generalAccessFragment.Documents;

import app.fileselect.FileListAdapter;

/**
 * Fills filePaths from the list that matches fragment.mode and installs a new single-column
 * adapter. Modes 2, 3, 4, 6 and 7 map to documentPaths, archivePaths, pdfPaths, apkPaths and
 * largePaths, as in Home.openDocuments. Any other mode leaves both the list and the adapter
 * unchanged.
 */
public final class ShowCategoryTask implements Runnable {
  public final Documents fragment;
  public ShowCategoryTask(final Documents fragment) {
    this.fragment = fragment;
  }
  @Override
  public final void run() {
    // The switch reads fragment.mode when the task runs, not when it was posted, so a mode change
    // in between decides which list is shown.
    switch (fragment.mode) {
    case 2:
      // addAll appends without clearing, so filePaths must hold only what should be listed before
      // this runs; with 3 leftover paths and 5 document paths the adapter gets all 8.
      fragment.filePaths.addAll(fragment.documentPaths);
      // The adapter is built after the list is filled, so its constructor receives the complete
      // set of paths.
      FileListAdapter docs = new FileListAdapter(
        fragment.requireActivity(),
        fragment.filePaths, fragment,
        fragment.binding.empty,
        fragment.binding.selectAll,
        fragment, fragment.layoutMode,
        fragment.mode, fragment.binding.selectAllItem,
        fragment.binding.cancel);
      fragment.adapter = docs;
      RecyclerView recyclerView = fragment.binding.recyclerView;
      // A grid with span 1 lays the files out as a single column, one file per row.
      GridLayoutManager gridLayoutManager = new GridLayoutManager(fragment.requireActivity(), 1);
      recyclerView.setLayoutManager(gridLayoutManager);
      fragment.binding.recyclerView.setAdapter(fragment.adapter);
      break;
    case 7:
      fragment.filePaths.addAll(fragment.largePaths);
      FileListAdapter large = new FileListAdapter(
        fragment.requireActivity(),
        fragment.filePaths, fragment,
        fragment.binding.empty,
        fragment.binding.selectAll,
        fragment, fragment.layoutMode,
        fragment.mode, fragment.binding.selectAllItem,
        fragment.binding.cancel);
      fragment.adapter = large;
      // recyclerView and gridLayoutManager are the locals declared in case 2. Java switch cases
      // share one scope, so they are reassigned here rather than declared again.
      recyclerView = fragment.binding.recyclerView;
      gridLayoutManager = new GridLayoutManager(fragment.requireActivity(), 1);
      recyclerView.setLayoutManager(gridLayoutManager);
      fragment.binding.recyclerView.setAdapter(fragment.adapter);
      break;
    case 4:
      fragment.filePaths.addAll(fragment.pdfPaths);
      FileListAdapter pdf = new FileListAdapter(
        fragment.requireActivity(),
        fragment.filePaths, fragment,
        fragment.binding.empty,
        fragment.binding.selectAll,
        fragment, fragment.layoutMode,
        fragment.mode, fragment.binding.selectAllItem,
        fragment.binding.cancel);
      fragment.adapter = pdf;
      recyclerView = fragment.binding.recyclerView;
      gridLayoutManager = new GridLayoutManager(fragment.requireActivity(), 1);
      recyclerView.setLayoutManager(gridLayoutManager);
      fragment.binding.recyclerView.setAdapter(fragment.adapter);
      break;
    case 6:
      fragment.filePaths.addAll(fragment.apkPaths);
      FileListAdapter apks = new FileListAdapter(
        fragment.requireActivity(),
        fragment.filePaths, fragment,
        fragment.binding.empty,
        fragment.binding.selectAll,
        fragment, fragment.layoutMode,
        fragment.mode, fragment.binding.selectAllItem,
        fragment.binding.cancel);
      fragment.adapter = apks;
      recyclerView = fragment.binding.recyclerView;
      gridLayoutManager = new GridLayoutManager(fragment.requireActivity(), 1);
      recyclerView.setLayoutManager(gridLayoutManager);
      fragment.binding.recyclerView.setAdapter(fragment.adapter);
      break;
    case 3:
      fragment.filePaths.addAll(fragment.archivePaths);
      FileListAdapter archives = new FileListAdapter(
        fragment.requireActivity(),
        fragment.filePaths, fragment,
        fragment.binding.empty,
        fragment.binding.selectAll,
        fragment, fragment.layoutMode,
        fragment.mode, fragment.binding.selectAllItem,
        fragment.binding.cancel
      );
      fragment.adapter = archives;
      recyclerView = fragment.binding.recyclerView;
      gridLayoutManager = new GridLayoutManager(fragment.requireActivity(), 1);
      recyclerView.setLayoutManager(gridLayoutManager);
      fragment.binding.recyclerView.setAdapter(fragment.adapter);
      break;
    }
  }
}
