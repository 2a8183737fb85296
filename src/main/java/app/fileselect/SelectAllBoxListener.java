/*
 * Both branches clear the two stores first. Selecting all therefore rebuilds selectedPaths in the
 * order of paths with nothing left over from earlier taps, and deselecting leaves both stores
 * empty.
 */
package app.fileselect;

import android.view.View;

/**
 * FileListAdapter's select-all box: deselects everything when every path is already selected,
 * otherwise selects every path.
 */
public final class SelectAllBoxListener implements View.OnClickListener {
    public final FileListAdapter adapter;

    public SelectAllBoxListener(FileListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // This is measured before the clear below, which would otherwise make it false. With 0
        // paths and 0 selected it is true, so the tap only reports false.
        boolean allSelected = adapter.selectedPaths.size() == adapter.paths.size();
        adapter.selectedPaths.clear();
        adapter.checkedStates.clear();
        if (!allSelected) {
            for (int i = 0; i < adapter.paths.size(); i++) {
                adapter.checkedStates.put(i, true);
                adapter.selectedPaths.add(adapter.paths.get(i));
            }
        }
        adapter.callback.onSelectionChanged(!adapter.selectedPaths.isEmpty());
        // Rebinds every row so the check boxes redraw from the new checkedStates.
        adapter.notifyDataSetChanged();
    }
}
