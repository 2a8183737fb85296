package app.fileselect;

import android.util.Log;
import android.view.View;

/**
 * Grid-mode twin of the list-row toggle. Same rules: selectedItems is keyed by position, and
 * selectedPaths holds the matching path.
 */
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
        FileAdapter fileAdapter = this.adapter;
        int i = this.position;
        FileAdapter.ItemHolder itemHolder = this.holder;
        String path = fileAdapter.fileList.get(i);
        // A position missing from selectedItems counts as unselected.
        if (!fileAdapter.selectedItems.get(i, false)) {
            itemHolder.gridCheckBox.setChecked(true);
            fileAdapter.selectedItems.put(i, true);
            fileAdapter.selectedPaths.add(path);
            // Logs the selected count after each toggle.
            Log.d("size", "" + fileAdapter.selectedPaths.size());
        } else {
            itemHolder.gridCheckBox.setChecked(false);
            fileAdapter.selectedItems.put(i, false);
            fileAdapter.selectedPaths.remove(path);
            Log.d("size", "" + fileAdapter.selectedPaths.size());
        }
        if (fileAdapter.selectedPaths.isEmpty()) {
            fileAdapter.listener.onSelectionChanged(false);
        } else {
            fileAdapter.listener.onSelectionChanged(true);
        }
        // The select-all box mirrors whether the selected count equals the file count.
        if (fileAdapter.selectedPaths.size() == fileAdapter.fileList.size()) {
            fileAdapter.selectAllBox.setChecked(true);
        } else {
            fileAdapter.selectAllBox.setChecked(false);
        }
    }
}
