package app.fileselect;

import android.view.View;

/**
 * Hands the adapter's own selectedPaths list to actionListener.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final VideosAdapter owner;

    public ActionClickListener(VideosAdapter videosAdapter) {
        this.owner = videosAdapter;
    }

    @Override
    public final void onClick(View view) {
        VideosAdapter videosAdapter = this.owner;
        // The list is passed directly, not copied.
        videosAdapter.actionListener.sendSelectedFiles(videosAdapter.selectedPaths);
    }
}
