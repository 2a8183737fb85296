/*
 * On click, hands the full path list of the video adapter entry at the stored position to the
 * adapter's open listener.
 */
package app.fileselect;

import android.view.View;

public class OpenItemListener implements View.OnClickListener {
    public final VideosAdapter owner;
    public final int position;

    public OpenItemListener(VideosAdapter videosAdapter, int position) {
        this.owner = videosAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        owner.openListener.onOpen(owner.items.get(position).paths);
    }
}
