/*
 * Hands the owning video adapter's list of selected paths to its action listener when the attached
 * view is clicked.
 */
package app.fileselect;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final VideosAdapter owner;

    public ActionClickListener(VideosAdapter videosAdapter) {
        this.owner = videosAdapter;
    }

    @Override
    public final void onClick(View view) {
        owner.actionListener.sendSelectedFiles(owner.selectedPaths);
    }
}
