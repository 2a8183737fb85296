package app.fileselect;

import android.view.View;

/**
 * Empties both of the owner's selection collections, reports true to its action callback, and then
 * redraws every row.
 */
public final class ClearSelectionListener implements View.OnClickListener {
    
    public final SelectionOwner owner;
    
    public ClearSelectionListener(SelectionOwner owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View v) {
        final SelectionOwner selectionOwner = this.owner;
        
        // Clear the selection and refresh the list
        selectionOwner.selectedItems.clear();
        selectionOwner.checkedItems.clear();
        selectionOwner.actionCallback.onClear(true);
        // The redraw comes last so that rows bind against the already-cleared selection.
        selectionOwner.notifyDataSetChanged();
    }
}
