/*
 * Opens the file of one list-form row through FileViewerActivity.openFile, as
 * GridCardClickListener does for grid cards. The position is fixed when the listener is made.
 */
package app.fileselect;

import android.view.View;

import java.io.File;

import app.files.FileViewerActivity;

/**
 * Opens the file of a list-form row.
 */
public class LinearCardClickListener implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final int position;

    public LinearCardClickListener(FileListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        FileViewerActivity.openFile(adapter.context, new File(adapter.paths.get(position)));
    }
}
