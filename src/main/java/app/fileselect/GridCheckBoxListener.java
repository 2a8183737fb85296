/*
 * Toggles one grid card's selection. The card's check box, checkedStates at its position and
 * selectedPaths change together. The callback then learns whether anything is selected, and the
 * select-all box follows the selection count.
 */
package app.fileselect;

import android.view.View;

/**
 * Grid-form twin of LinearCheckBoxListener.
 */
public final class GridCheckBoxListener implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final int position;
    public final FileListAdapter.FileViewHolder holder;

    public GridCheckBoxListener(FileListAdapter adapter, int position, FileListAdapter.FileViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        String path = adapter.paths.get(position);
        if (!adapter.checkedStates.get(position, false)) {
            holder.gridCheckBox.setChecked(true);
            adapter.checkedStates.put(position, true);
            adapter.selectedPaths.add(path);
        } else {
            holder.gridCheckBox.setChecked(false);
            adapter.checkedStates.put(position, false);
            // String remove drops only the first equal path, so a duplicate path elsewhere in the
            // list stays selected.
            adapter.selectedPaths.remove(path);
        }
        adapter.callback.onSelectionChanged(!adapter.selectedPaths.isEmpty());
        // This compares counts, not contents. With 5 paths, the fifth checked card checks the box
        // and unchecking any card clears it.
        adapter.selectAllBox.setChecked(adapter.selectedPaths.size() == adapter.paths.size());
    }
}
