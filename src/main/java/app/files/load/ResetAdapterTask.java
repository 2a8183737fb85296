/*
 * Shows fragment.filePaths in a new FileListAdapter on a single-column grid, replacing any adapter
 * the fragment held. PathScanTask posts it after filling that list, so it runs once the scan is
 * done.
 */
package app.files.load;

import androidx.recyclerview.widget.GridLayoutManager;

import com.renvera.share.files.generalAccessFragment.Documents;

import app.fileselect.FileListAdapter;

public class ResetAdapterTask implements Runnable {
  public final Documents fragment;
  public ResetAdapterTask(Documents fragment) {
    this.fragment = fragment;
  }
  @Override
  public void run() {
    fragment.adapter = new FileListAdapter(
      fragment.requireActivity(),
      fragment.filePaths, fragment,
      fragment.binding.empty,
      fragment.binding.selectAll,
      fragment, fragment.layoutMode,
      fragment.mode, fragment.binding.selectAllItem,
      fragment.binding.cancel);
    fragment.binding.recyclerView.setLayoutManager(new GridLayoutManager(fragment.requireActivity(), 1));
    fragment.binding.recyclerView.setAdapter(fragment.adapter);
  }
}
