/*
 * Toggles one folder entry of the video adapter on click, keeping its checkbox, the per-position
 * flags, the pooled selected paths and a mark count in step. It then reports whether any path is
 * selected and syncs the select-all box.
 */
package app.fileselect;

import android.util.Log;
import android.view.View;

public class CheckFolderListener implements View.OnClickListener {
    public final VideosAdapter owner;
    public final int position;
    public final VideosAdapter.ItemHolder holder;

    public CheckFolderListener(VideosAdapter videosAdapter, int position, VideosAdapter.ItemHolder itemHolder) {
        this.owner = videosAdapter;
        this.position = position;
        this.holder = itemHolder;
    }

    @Override
    public void onClick(View view) {
        // The stored flag decides the direction, not the checkbox; a position never stored counts
        // as unchecked.
        if (!this.owner.selectedItems.get(this.position, false)) {
            this.holder.checkBox.setChecked(true);
            this.owner.selectedItems.put(this.position, true);
            // The owner's itemPaths is overwritten with this entry's paths on every click, in both
            // branches.
            owner.itemPaths = owner.items.get(position).paths;
            this.owner.selectedPaths.addAll(owner.itemPaths);
            Log.d("size", "" + this.owner.selectedPaths.size());
            // one mark per checked item, counted against the item total below
            owner.selectedMarks.add("1");

        } else {

            this.holder.checkBox.setChecked(false);

            this.owner.selectedItems.put(this.position, false);
            owner.itemPaths = owner.items.get(position).paths;
            // removeAll drops every copy of each of these paths, so a path also held by another
            // checked entry leaves the pool too.
            this.owner.selectedPaths.removeAll(owner.itemPaths);
            Log.d("size", "" + this.owner.selectedPaths.size());
            owner.selectedMarks.remove("1");
        }

        if (this.owner.selectedPaths.isEmpty()) {
            this.owner.selectionListener.onSelectionChanged(false);
        } else {
            this.owner.selectionListener.onSelectionChanged(true);
        }
        // With 4 entries and 3 checked, 3 marks stay below 4 and the box is cleared.
        if (this.owner.selectedMarks.size() == this.owner.items.size()) {
            this.owner.selectAllBox.setChecked(true);
        } else {
            this.owner.selectAllBox.setChecked(false);
        }
    }
}
