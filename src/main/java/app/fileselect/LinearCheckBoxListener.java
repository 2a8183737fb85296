/*
 * A tap reads the row's state from checkedStates, where a missing position counts as unchecked,
 * and flips it. It then tells the adapter's callback whether any path remains selected and sets
 * the select-all box from the counts.
 */
package app.fileselect;

import android.view.View;

/**
 * Toggles one row's selection in FileListAdapter's list form, keeping checkedStates (by position)
 * and selectedPaths in step.
 */
public final class LinearCheckBoxListener implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final int position;
    public final FileListAdapter.FileViewHolder holder;

    public LinearCheckBoxListener(FileListAdapter adapter, int position, FileListAdapter.FileViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        String path = adapter.paths.get(position);
        if (!adapter.checkedStates.get(position, false)) {
            holder.linearCheckBox.setChecked(true);
            adapter.checkedStates.put(position, true);
            adapter.selectedPaths.add(path);
        } else {
            holder.linearCheckBox.setChecked(false);
            adapter.checkedStates.put(position, false);
            // remove takes out only the first equal string, so if the list holds the same path
            // twice, one copy stays selected.
            adapter.selectedPaths.remove(path);
        }
        adapter.callback.onSelectionChanged(!adapter.selectedPaths.isEmpty());
        // For example, with 3 of 4 paths selected the box stays unchecked, and checking the fourth
        // row checks it.
        adapter.selectAllBox.setChecked(adapter.selectedPaths.size() == adapter.paths.size());
    }
}
