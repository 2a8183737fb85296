package app.fileselect;

import android.view.View;

/**
 * Toggles one row's selection in list mode. It keeps selectedItems (keyed by position) and
 * selectedPaths in step.
 */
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
        FileAdapter fileAdapter = this.adapter;
        int i = this.position;
        FileAdapter.ItemHolder itemHolder = this.holder;
        String path = fileAdapter.fileList.get(i);
        // A position missing from selectedItems counts as unselected.
        if (!fileAdapter.selectedItems.get(i, false)) {
            itemHolder.linearCheckBox.setChecked(true);
            fileAdapter.selectedItems.put(i, true);
            fileAdapter.selectedPaths.add(path);
        } else {
            itemHolder.linearCheckBox.setChecked(false);
            fileAdapter.selectedItems.put(i, false);
            // Removes only the first matching path.
            fileAdapter.selectedPaths.remove(path);
        }
        if (fileAdapter.selectedPaths.isEmpty()) {
            fileAdapter.listener.onSelectionChanged(false);
        } else {
            fileAdapter.listener.onSelectionChanged(true);
        }
        // The select-all box is checked only when the selected count equals the number of files.
        if (fileAdapter.selectedPaths.size() == fileAdapter.fileList.size()) {
            fileAdapter.selectAllBox.setChecked(true);
        } else {
            fileAdapter.selectAllBox.setChecked(false);
        }
    }
}
