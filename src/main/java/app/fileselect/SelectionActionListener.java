/*
 * On click, hands the owning FileAdapter's selectedPaths list, as it stands at that moment, to
 * that adapter's optionListener through sendSelectedFiles.
 */
package app.fileselect;

import android.view.View;

public final class SelectionActionListener implements View.OnClickListener {
    
    public final FileAdapter owner;
    
    public SelectionActionListener(FileAdapter owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View v) {
        // Report the current selection to the owner's callback
        owner.optionListener.sendSelectedFiles(owner.selectedPaths);
    }
}
