package app.fileselect;

import android.view.View;

/**
 * Empties both of the owner's selection collections, reports false to its selection listener, and
 * then redraws every row.
 */
public final class ClearSelectionListener implements View.OnClickListener {
    
    public final FileAdapter owner;
    
    public ClearSelectionListener(FileAdapter owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View v) {
        // Clear the selection and refresh the list
        owner.selectedItems.clear();
        owner.selectedPaths.clear();
        owner.listener.onSelectionChanged(false);
        // The redraw comes last so that rows bind against the already-cleared selection.
        owner.notifyDataSetChanged();
    }
}
