/*
 * Empties all three selection stores of the video adapter, reports that nothing is selected, and
 * rebinds every row so the checkboxes match.
 */
package app.fileselect;

import android.view.View;

/**
 * Clears the video adapter's selection by emptying its selection stores.
 */
public final class ClearFolderSelectionListener implements View.OnClickListener {
    public final VideosAdapter owner;

    public ClearFolderSelectionListener(VideosAdapter videosAdapter) {
        this.owner = videosAdapter;
    }

    @Override
    public final void onClick(View view) {
        owner.selectedPaths.clear();
        owner.selectedItems.clear();
        owner.selectedMarks.clear();
        owner.selectionListener.onSelectionChanged(false);
        // Clearing the stores does not touch checkboxes already on screen, so every row is
        // rebound.
        owner.notifyDataSetChanged();
    }
}
