/*
 * Opens the file of one grid card through FileViewerActivity.openFile with the adapter's context.
 * The position is fixed when the listener is made, so it must still index the adapter's paths when
 * the card is tapped.
 */
package app.fileselect;

import android.view.View;

import java.io.File;

import app.files.FileViewerActivity;

/**
 * Opens the file of a grid card.
 */
public class GridCardClickListener implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final int position;

    public GridCardClickListener(FileListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        FileViewerActivity.openFile(adapter.context, new File(adapter.paths.get(position)));
    }
}
