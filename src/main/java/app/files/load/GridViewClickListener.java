package app.files.load;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.fileselect.FileListAdapter;
import com.renvera.share.files.R;
import com.renvera.share.files.generalAccessFragment.Documents;

public final class GridViewClickListener implements View.OnClickListener {
  public final Documents fragment;
  public GridViewClickListener(final Documents fragment) {
    this.fragment = fragment;
  }
  @Override
  public final void onClick(View view)
  {
    Documents fragment = this.fragment;
    Runnable runnable = Documents.scanTask;
    com.bumptech.glide.b_2.e(fragment.g0())
      .n(R.drawable.grid_form_icon)
      .v(fragment.binding.gridIcon);
    com.bumptech.glide.b_2.e(fragment.g0())
      .n(R.drawable.list_form_icon)
      .v(fragment.binding.listIcon);
    // Set this before building the adapter. The int is passed by value, so a later change won't
    // reach this adapter.
    fragment.layoutMode = 0;
    fragment.adapter = new FileListAdapter(
      fragment.g0(),
      fragment.filePaths, fragment,
      fragment.binding.selectAllBox,
      fragment.binding.toolbar,
      fragment, fragment.layoutMode, fragment.mode,
      fragment.binding.shareLayout,
      fragment.binding.checkedStates);
    // Span count 1 gives a single column.
    fragment.binding.recyclerView.setLayoutManager(new GridLayoutManager(fragment.g0(), 1));
    fragment.binding.recyclerView.setAdapter(fragment.adapter);
  }
}
