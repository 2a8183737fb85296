/*
 * Shows each FolderItem as a card with its name, its file count and an image of its first path.
 * The constructor wires the screen's send, cancel and select-all controls to listeners that work
 * on this adapter's public selection fields. CheckFolderListener, ClearFolderSelectionListener and
 * SelectAllFoldersListener change selectedItems, selectedPaths and selectedMarks and must keep
 * them in step. onBindViewHolder only reads selectedItems to redraw the check boxes. A card tap
 * goes to OpenItemListener and a check box tap goes to CheckFolderListener.
 */
package app.fileselect;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvera.share.files.R;

import java.util.ArrayList;

import listeners.ActionHandler;
import listeners.OpenListener;
import listeners.SelectionListener;
import model.FolderItem;

/**
 * Media folders of the "videos" screen. Selection is by folder: checking one adds all its paths to
 * selectedPaths and one mark to selectedMarks, so the marks count the checked folders.
 */
public class VideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<FolderItem> items;
    public SelectionListener selectionListener;
    public ActionHandler actionListener;
    public OpenListener openListener;
    public CheckBox selectAllBox;
    /**
     * Checked state per position; a position with no key reads as false.
     */
    public SparseBooleanArray selectedItems = new SparseBooleanArray();
    /**
     * Paths of every checked folder, several per folder, added in the order folders were checked.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * One "1" per checked folder. Its size, not that of selectedPaths, is compared with
     * items.size() to decide the select-all box.
     */
    public ArrayList<String> selectedMarks = new ArrayList<>();
    /** The paths of the folder toggled last. */
    public ArrayList<String> itemPaths = new ArrayList<>();

    public VideosAdapter(Context context, ArrayList<FolderItem> items, SelectionListener selectionListener,
                         TextView emptyText, CheckBox selectAllBox, ActionHandler actionListener,
                         OpenListener openListener, ConstraintLayout sendLayout, ConstraintLayout cancelLayout) {
        this.context = context;
        this.items = items;
        this.selectionListener = selectionListener;
        this.selectAllBox = selectAllBox;
        this.actionListener = actionListener;
        this.openListener = openListener;
        // The empty text is set once, from the list passed in; nothing in this adapter updates it
        // when items changes later.
        emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        // Each control gets a listener built on this adapter, so a newly built adapter takes over
        // the clicks of all three controls.
        sendLayout.setOnClickListener(new ActionClickListener(this));
        cancelLayout.setOnClickListener(new ClearFolderSelectionListener(this));
        selectAllBox.setOnClickListener(new SelectAllFoldersListener(this));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.media_folder_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        FolderItem folder = items.get(position);
        itemHolder.name.setText(folder.name);
        // Concatenating with an empty string turns the count into text; a bare int would be taken
        // by setText as a resource id.
        itemHolder.count.setText("" + folder.paths.size());
        // This reads paths.get(0), so every folder must hold at least one path. Videos creates a
        // folder only while adding a path to it.
        Glide.with(context).load(folder.paths.get(0)).into(itemHolder.image);
        // Holders are reused, so the check box is redrawn from selectedItems; without this a
        // recycled card would keep another folder's check.
        itemHolder.checkBox.setChecked(selectedItems.get(position, false));
        // New listeners are made on each bind so their stored position matches the folder now
        // shown.
        itemHolder.checkBox.setOnClickListener(new CheckFolderListener(this, position, itemHolder));
        itemHolder.itemView.setOnClickListener(new OpenItemListener(this, position));
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView count;
        public ImageView image;
        public CheckBox checkBox;

        public ItemHolder(View view) {
            super(view);
            name = view.findViewById(R.id.folderName);
            count = view.findViewById(R.id.size);
            image = view.findViewById(R.id.image);
            checkBox = view.findViewById(R.id.checkbox);
        }
    }
}
