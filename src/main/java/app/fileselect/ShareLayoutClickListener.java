package app.fileselect;

import android.view.View;

/**
 * Hands FileListAdapter's selected paths to its action handler, which sends them.
 */
public final class ShareLayoutClickListener implements View.OnClickListener {
    public final FileListAdapter adapter;

    public ShareLayoutClickListener(FileListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.actionHandler.sendSelectedFiles(adapter.selectedPaths);
    }
}
