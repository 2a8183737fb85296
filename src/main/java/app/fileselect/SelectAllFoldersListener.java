package app.fileselect;

import android.view.View;

/**
 * The media folders' select-all box: deselects every folder when all are checked, otherwise checks
 * every folder and selects all their paths.
 */
public final class SelectAllFoldersListener implements View.OnClickListener {
    public final VideosAdapter adapter;

    public SelectAllFoldersListener(VideosAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        boolean allSelected = adapter.selectedMarks.size() == adapter.items.size();
        adapter.selectedPaths.clear();
        adapter.selectedItems.clear();
        adapter.selectedMarks.clear();
        if (!allSelected) {
            for (int i = 0; i < adapter.items.size(); i++) {
                adapter.selectedItems.put(i, true);
                adapter.selectedPaths.addAll(adapter.items.get(i).paths);
                adapter.selectedMarks.add("1");
            }
        }
        adapter.selectionListener.onSelectionChanged(!adapter.selectedPaths.isEmpty());
        adapter.notifyDataSetChanged();
    }
}
