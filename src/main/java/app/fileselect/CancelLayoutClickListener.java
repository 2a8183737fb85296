package app.fileselect;

import android.view.View;

/**
 * Clears FileListAdapter's selection, reports false to its selection listener as
 * ClearSelectionListener does, and redraws every row.
 */
public final class CancelLayoutClickListener implements View.OnClickListener {
    public final FileListAdapter adapter;

    public CancelLayoutClickListener(FileListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedPaths.clear();
        adapter.checkedStates.clear();
        adapter.callback.onSelectionChanged(false);
        adapter.notifyDataSetChanged();
    }
}
