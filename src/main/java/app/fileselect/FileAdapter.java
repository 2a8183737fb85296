/*
 * Binds a list of file paths to recycled rows that each hold both a list-style and a grid-style
 * layout, showing one of them according to viewMode. Selection lives in two public stores:
 * selectedItems, keyed by position, and selectedPaths, holding path strings. The click listeners
 * created in onBindViewHolder read and change both stores directly through this adapter. Binding
 * also attaches the shared select-all, share and cancel listeners, so these controls get this
 * adapter's listeners on the first bind.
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

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvera.share.files.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import listeners.ActionHandler;
import listeners.SelectionListener;
import storage.FileResolver;

public class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<String> fileList;
    public ConstraintLayout shareLayout;
    public SelectionListener listener;
    public ConstraintLayout cancelLayout;
    public ActionHandler optionListener;
    public CheckBox selectAllBox;
    /**
     * 0 selects the list layout and 1 the grid layout; any other value leaves both layouts'
     * visibility and content untouched in onBindViewHolder.
     */
    public int viewMode;
    /**
     * Keyed by adapter position; a missing key reads as unchecked, so a cleared array means
     * nothing is ticked.
     */
    public SparseBooleanArray selectedItems = new SparseBooleanArray();
    /**
     * Holds the selected file paths in click order; listeners compare its size with fileList's
     * size to decide the select-all state.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();

    public FileAdapter(
            Context context,
            ArrayList<String> fileList,
            SelectionListener selectionListener,
            TextView placeholderText,
            CheckBox checkbox,
            ActionHandler optionClickListener,
            int currentViewMode,
            ConstraintLayout shareLayout,
            ConstraintLayout cancelLayout) {
        super();
        this.context = context;
        this.fileList = fileList;
        this.listener = selectionListener;
        this.cancelLayout = cancelLayout;
        this.shareLayout = shareLayout;
        this.selectAllBox = checkbox;
        this.optionListener = optionClickListener;
        this.viewMode = currentViewMode;
        // The placeholder shows only if the list is empty at construction.
        placeholderText.setVisibility(fileList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return this.fileList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row inflates the same layout, which carries both variants; the view type argument
        // is not used.
        return new ItemHolder(LayoutInflater.from(this.context).inflate(R.layout.list_of_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        // The checkbox is set from selectedItems on every bind because a recycled holder still
        // shows the tick of the row it showed before.
        if (viewMode == 0) {
            String file = this.fileList.get(position);
            // lastModified gives 0 for a missing file, which formats as the epoch day in the
            // default time zone; the Long is boxed because format takes an Object.
            itemHolder.linearDate.setText(new SimpleDateFormat("MM/dd/yyyy").format(Long.valueOf(new File(file).lastModified())));
            itemHolder.linearSize.setText(FileResolver.formatSize(new File(file)));
            itemHolder.linearCheckBox.setChecked(this.selectedItems.get(position, false));
            itemHolder.linearLayout.setVisibility(View.VISIBLE);
            itemHolder.gridLayout.setVisibility(View.GONE);
            itemHolder.linearFolderName.setText(new File(file).getName());
            Glide.with(this.context).load(file).into(itemHolder.linearImage);
            // A new listener is made on each bind and captures this position, so a row that moves
            // without rebinding acts on its old index.
            itemHolder.linearCheckBox.setOnClickListener(new LinearCheckListener(this, position, itemHolder));
            itemHolder.linearCard.setOnClickListener(new OpenFileListener(this, position));
        } else if (viewMode == 1) {
            String file = this.fileList.get(position);
            itemHolder.gridDate.setText(new SimpleDateFormat("MM/dd/yyyy").format(Long.valueOf(new File(file).lastModified())));
            itemHolder.gridSize.setText(FileResolver.formatSize(new File(file)));
            itemHolder.gridCheckBox.setChecked(this.selectedItems.get(position, false));
            itemHolder.linearLayout.setVisibility(View.GONE);
            itemHolder.gridLayout.setVisibility(View.VISIBLE);
            itemHolder.gridFolderName.setText(new File(file).getName());
            Glide.with(this.context).load(file).into(itemHolder.gridImage);
            itemHolder.gridCheckBox.setOnClickListener(new GridCheckListener(this, position, itemHolder));
        }
        // This sits outside the mode branches, so the grid card gets an open listener in every
        // mode, including list mode where its layout is hidden.
        itemHolder.gridCard.setOnClickListener(new OpenGridFileListener(this, position));
        // These three shared controls get fresh listeners on every bind; each call replaces the
        // one set before, and all of them point at this adapter.
        this.selectAllBox.setOnClickListener(new SelectAllListener(this));
        this.shareLayout.setOnClickListener(new SelectionActionListener(this));
        this.cancelLayout.setOnClickListener(new ClearSelectionListener(this));
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public CardView gridCard;
        public TextView gridDate;
        public ImageView gridImage;
        public ConstraintLayout gridLayout;
        public CheckBox gridCheckBox;
        public TextView gridFolderName;
        public TextView gridSize;
        public CardView linearCard;
        public TextView linearDate;
        public ImageView linearImage;
        public ConstraintLayout linearLayout;
        public CheckBox linearCheckBox;
        public TextView linearFolderName;
        public TextView linearSize;

        public ItemHolder(View view) {
            super(view);
            // Views are looked up once per holder and reused across binds, so both variants' views
            // exist whichever mode is active.
            this.linearImage = view.findViewById(R.id.linearItem);
            this.gridImage = view.findViewById(R.id.GridItem);
            this.linearCard = view.findViewById(R.id.cardOne);
            this.gridCard = view.findViewById(R.id.cardGrid);
            this.linearFolderName = view.findViewById(R.id.folderName);
            this.linearSize = view.findViewById(R.id.size);
            this.linearDate = view.findViewById(R.id.date);
            this.gridFolderName = view.findViewById(R.id.folderNameGrid);
            this.gridSize = view.findViewById(R.id.sizeGrid);
            this.gridDate = view.findViewById(R.id.dateGrid);
            this.linearLayout = view.findViewById(R.id.vertical);
            this.gridLayout = view.findViewById(R.id.grid);
            this.linearCheckBox = view.findViewById(R.id.checkbox);
            this.gridCheckBox = view.findViewById(R.id.checkboxGrid);
        }
    }
}
