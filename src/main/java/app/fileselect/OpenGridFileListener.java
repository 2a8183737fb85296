/*
 * Opens the file at a fixed list position through FileViewerActivity with the adapter's context;
 * FileAdapter attaches it to the grid card in every view mode.
 */
package app.fileselect;

import android.view.View;

import java.io.File;

import app.files.FileViewerActivity;

public class OpenGridFileListener implements View.OnClickListener {
    public final FileAdapter adapter;
    public final int position;

    public OpenGridFileListener(FileAdapter fileAdapter, int position) {
        this.adapter = fileAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        FileViewerActivity.openFile(this.adapter.context, new File(this.adapter.fileList.get(this.position)));
    }
}
