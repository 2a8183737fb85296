/*
 * Applies the same toggle as the grid checkbox listener to the list-layout checkbox. It flips the
 * position flag and the path entry, reports whether any path remains selected, and ticks
 * select-all only when the selected count equals the file count.
 */
package app.fileselect;

import android.view.View;

public final class LinearCheckListener implements View.OnClickListener {
    public final FileAdapter adapter;
    public final int position;
    public final FileAdapter.ItemHolder holder;

    public LinearCheckListener(FileAdapter fileAdapter, int position, FileAdapter.ItemHolder itemHolder) {
        this.adapter = fileAdapter;
        this.position = position;
        this.holder = itemHolder;
    }

    @Override
    public final void onClick(View view) {
        // The path is read from fileList at the bound position at click time, so it is the file
        // currently at that index.
        String path = adapter.fileList.get(position);
        if (!adapter.selectedItems.get(position, false)) {
            holder.linearCheckBox.setChecked(true);
            adapter.selectedItems.put(position, true);
            adapter.selectedPaths.add(path);
        } else {
            holder.linearCheckBox.setChecked(false);
            adapter.selectedItems.put(position, false);
            // Only the first matching entry is removed.
            adapter.selectedPaths.remove(path);
        }
        if (adapter.selectedPaths.isEmpty()) {
            adapter.listener.onSelectionChanged(false);
        } else {
            adapter.listener.onSelectionChanged(true);
        }
        if (adapter.selectedPaths.size() == adapter.fileList.size()) {
            adapter.selectAllBox.setChecked(true);
        } else {
            adapter.selectAllBox.setChecked(false);
        }
    }
}
