/*
 * Switches the Documents screen's file list to list form. It sets the grid and list toggle images,
 * then builds a new FileListAdapter in layout mode 0 over the same paths and selection mode. It
 * then gives the RecyclerView a one-column grid.
 */
package app.files.load;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.fileselect.FileListAdapter;
import com.bumptech.glide.Glide;
import com.renvera.share.files.R;
import com.renvera.share.files.generalAccessFragment.Documents;

public final class ListViewClickListener implements View.OnClickListener {
  public final Documents fragment;
  public ListViewClickListener(final Documents fragment) {
    this.fragment = fragment;
  }
  @Override
  public final void onClick(View view)
  {
    // The grid toggle gets grid_form_icon and the vertical toggle gets list_form_icon, both loaded
    // through Glide against the activity.
    Glide.with(fragment.requireActivity())
      .load(R.drawable.grid_form_icon)
      .into(fragment.binding.grid);
    Glide.with(fragment.requireActivity())
      .load(R.drawable.list_form_icon)
      .into(fragment.binding.vertical);
    // Set this before building the adapter. The int is passed by value, so a later change won't
    // reach this adapter.
    fragment.layoutMode = 0;
    // A new adapter replaces the old one. The fragment fills two listener arguments of the
    // constructor, and the empty view, select-all controls and cancel control come from the
    // binding.
    fragment.adapter = new FileListAdapter(
      fragment.requireActivity(),
      fragment.filePaths, fragment,
      fragment.binding.empty,
      fragment.binding.selectAll,
      fragment, fragment.layoutMode, fragment.mode,
      fragment.binding.selectAllItem,
      fragment.binding.cancel);
    // Span count 1 gives a single column.
    fragment.binding.recyclerView.setLayoutManager(new GridLayoutManager(fragment.requireActivity(), 1));
    fragment.binding.recyclerView.setAdapter(fragment.adapter);
  }
}
