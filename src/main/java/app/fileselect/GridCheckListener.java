/*
 * Toggles one file's selection from the grid checkbox, updating the position flag and the path
 * list together. It then reports whether anything is selected and ticks the select-all box when
 * every file is selected.
 */
package app.fileselect;

import android.util.Log;
import android.view.View;

public final class GridCheckListener implements View.OnClickListener {
    public final FileAdapter adapter;
    public final int position;
    public final FileAdapter.ItemHolder holder;

    public GridCheckListener(FileAdapter fileAdapter, int position, FileAdapter.ItemHolder itemHolder) {
        this.adapter = fileAdapter;
        this.position = position;
        this.holder = itemHolder;
    }

    @Override
    public final void onClick(View view) {
        String path = adapter.fileList.get(position);
        // The stored flag decides the direction, so the tick the click itself produced is then set
        // explicitly to match it.
        if (!adapter.selectedItems.get(position, false)) {
            holder.gridCheckBox.setChecked(true);
            adapter.selectedItems.put(position, true);
            adapter.selectedPaths.add(path);
            Log.d("size", "" + adapter.selectedPaths.size());
        } else {
            holder.gridCheckBox.setChecked(false);
            adapter.selectedItems.put(position, false);
            // Removing by String takes out only the first equal entry.
            adapter.selectedPaths.remove(path);
            Log.d("size", "" + adapter.selectedPaths.size());
        }
        if (adapter.selectedPaths.isEmpty()) {
            adapter.listener.onSelectionChanged(false);
        } else {
            adapter.listener.onSelectionChanged(true);
        }
        // Counts are compared, not contents: with 5 files and 5 paths selected the box is ticked,
        // and with 4 it is cleared.
        if (adapter.selectedPaths.size() == adapter.fileList.size()) {
            adapter.selectAllBox.setChecked(true);
        } else {
            adapter.selectAllBox.setChecked(false);
        }
    }
}
