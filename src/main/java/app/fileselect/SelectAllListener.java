/*
 * Flips the whole file selection. If every file is selected, it clears both stores and reports
 * none; otherwise it selects every file by index. It then rebinds all rows so their checkboxes
 * follow.
 */
package app.fileselect;

import android.view.View;

public final class SelectAllListener implements View.OnClickListener {
    public final FileAdapter adapter;

    public SelectAllListener(FileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        int i = 0;
        // An empty list gives 0 equal to 0, so it takes the clearing branch.
        if (adapter.selectedPaths.size() == adapter.fileList.size()) {
            adapter.selectedPaths.clear();
            adapter.selectedItems.clear();
            adapter.listener.onSelectionChanged(false);
        } else {
            adapter.selectedPaths.clear();
            for (String next : adapter.fileList) {
                adapter.selectedItems.put(i, true);
                adapter.selectedPaths.add(next);
                // This fires once per file, so three files give three true reports.
                adapter.listener.onSelectionChanged(true);
                i++;
            }
        }
        adapter.notifyDataSetChanged();
    }
}
