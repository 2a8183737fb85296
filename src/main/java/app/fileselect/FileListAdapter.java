/*
 * Lists file paths as rows that can be drawn as either a linear card or a grid card, both held in
 * one inflated view and switched by viewMode (0 linear, 1 grid). Each bind picks an icon from
 * fileType and, for types 2 and 7, from the file extension; it then fills the name, date and size
 * from the file on disk and restores the check mark from checkedStates by position. Row, checkbox
 * and card clicks go to small listener classes that receive this adapter and the position. The
 * share, select-all and cancel controls passed in from outside are wired again on every bind.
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

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvera.share.files.R;

import listeners.ActionHandler;
import listeners.SelectionListener;
import storage.FileResolver;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class FileListAdapter extends RecyclerView.Adapter {
    
    /**
     * The caller's list itself; each adapter position indexes into it and also keys checkedStates.
     */
    public ArrayList<String> paths;
    
    public Context context;
    
    /**
     * Chooses the icon branch: 2 and 7 choose by extension, 3 to 6 use one icon each, and any
     * other value loads no icon.
     */
    public int fileType;
    
    public SelectionListener callback;
    
    public CheckBox selectAllBox;
    public ActionHandler actionHandler;
    
    public ConstraintLayout shareLayout;
    public ConstraintLayout cancelLayout;
    
    /**
     * 0 shows the linear layout and 1 the grid layout; any other value sets neither, leaving both
     * layouts as the inflated view or the last bind left them.
     */
    public int viewMode;
    
    /**
     * Check state keyed by adapter position, not by path, with false for any position never set;
     * reordering paths without updating it moves check marks onto other files.
     */
    public SparseBooleanArray checkedStates = new SparseBooleanArray();
    
    /**
     * Starts empty; binding never reads it.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();
    
    public FileListAdapter(Context context, ArrayList<String> items,
                           SelectionListener callback,
                           TextView emptyTextView,
                           CheckBox selectAllBox,
                           ActionHandler actionHandler,
                           int viewMode,
                           int fileType,
                           ConstraintLayout shareLayout,
                           ConstraintLayout cancelLayout) {
        this.context = context;
        this.paths = items;
        this.callback = callback;
        this.selectAllBox = selectAllBox;
        this.actionHandler = actionHandler;
        this.shareLayout = shareLayout;
        this.cancelLayout = cancelLayout;
        this.viewMode = viewMode;
        this.fileType = fileType;
        
        // Visibility is set once here from the list as it was first given; binding never touches
        // it, so later changes to the list leave the empty text as it was.
        emptyTextView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout holds both the linear and the grid views; binding shows the one that matches
        // viewMode.
        View view = LayoutInflater.from(context).inflate(R.layout.list_of_item, parent,
                                                         false);
        return new FileViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FileViewHolder fileViewHolder = (FileViewHolder) holder;
        
        // Linear mode: fills only the linear views and hides the grid layout.
        if (viewMode == 0) {  // Linear View (ConstraintLayout)
            String currentPath = paths.get(position);
            // Lower-cased for the extension checks alone. Types 2 and 7 list only the extensions
            // checked below, in any case, so REPORT.PDF too loads its icon over a recycled one.
            File fileInfo = new File(currentPath.toLowerCase(Locale.ROOT));
            
            // Drawable ids used by the switch below; each case loads at most one of them.
            int apkIcon = R.drawable.apks_file_icon;
            int archivedIcon = R.drawable.archived_file_icon;
            int ebookIcon = R.drawable.ebook_file_icon;
            int audioIcon = R.drawable.audio_file_icon;
            int officeIcon = R.drawable.ppt_icon;
            int pdfIcon = R.drawable.pdf_icon;
            int wordIcon = R.drawable.word_icon;
            int xlsIcon = R.drawable.xlsx_icon;
            // This switch sets the correct thumbnail for the main list
            switch (fileType) {
                // The endsWith tests run in order on the lower-cased name, e.g. Deck.PPTX becomes
                // deck.pptx, fails .pdf, then matches .pptx in the second test and gets ppt_icon.
                case 2:
                    if (fileInfo.getName().endsWith(".pdf")) {
                        Glide.with(context)
                                .load(pdfIcon)
                                .into(fileViewHolder.linearIcon);
                    } else if (fileInfo.getName().endsWith(".ppt") || fileInfo.getName().endsWith(".pptx")) {
                        Glide.with(context)
                                .load(officeIcon)
                                .into(fileViewHolder.linearIcon);
                    } else if (fileInfo.getName().endsWith(".doc") || fileInfo.getName().endsWith(".docx")) {
                        Glide.with(context)
                                .load(wordIcon)
                                .into(fileViewHolder.linearIcon);
                    } else if (fileInfo.getName().endsWith(".xls") || fileInfo.getName().endsWith(".xlsx")) {
                        Glide.with(context)
                                .load(xlsIcon)
                                .into(fileViewHolder.linearIcon);
                    }
                    break;
                // Types 3 to 6 set one icon each, whatever the file name.
                case 3:
                    Glide.with(context)
                            .load(archivedIcon)
                            .into(fileViewHolder.linearIcon);
                    break;
                case 4:
                    Glide.with(context)
                            .load(ebookIcon)
                            .into(fileViewHolder.linearIcon);
                    break;
                case 5:
                    Glide.with(context)
                            .load(audioIcon)
                            .into(fileViewHolder.linearIcon);
                    break;
                case 6:
                    Glide.with(context)
                            .load(apkIcon)
                            .into(fileViewHolder.linearIcon);
                    break;
                case 7:
                    if (fileInfo.getName().endsWith(".pdf")) {
                        Glide.with(context)
                                .load(pdfIcon)
                                .into(fileViewHolder.linearIcon);
                    } else if (fileInfo.getName().endsWith(".ppt") || fileInfo.getName().endsWith(".pptx")) {
                        Glide.with(context)
                                .load(officeIcon)
                                .into(fileViewHolder.linearIcon);
                    } else if (fileInfo.getName().endsWith(".doc") || fileInfo.getName().endsWith(".docx")) {
                        Glide.with(context)
                                .load(wordIcon)
                                .into(fileViewHolder.linearIcon);
                    } else if (fileInfo.getName().endsWith(".xls") || fileInfo.getName().endsWith(".xlsx")) {
                        Glide.with(context)
                                .load(xlsIcon)
                                .into(fileViewHolder.linearIcon);
                    }
                    break;
                // Any other fileType, 0 and 1 included, loads no icon here, so a recycled holder
                // keeps its previous image.
                default:
                    break;
            }
            
            
            // File.lastModified returns 0 for a missing file, which formats as the epoch day in
            // the device time zone; the formatter uses the default locale.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            fileViewHolder.linearDate.setText(
                    sdf.format(new File(currentPath).lastModified()));
            // Size and date read the original path, not the lower-cased one, because a file system
            // can treat case as part of the name.
            fileViewHolder.linearSize.setText(FileResolver.formatSize(new File(currentPath)));
            
            // Set on every bind because a recycled holder keeps the check state of the row it
            // showed before.
            fileViewHolder.linearCheckBox.setChecked(checkedStates.get(position, false));
            
            // Set the correct visibility using standard Android constants
            fileViewHolder.linearLayout.setVisibility(View.VISIBLE);
            // A holder recycled from grid mode could still show its grid layout, so each branch
            // hides the other layout explicitly.
            fileViewHolder.gridLayout.setVisibility(View.GONE);
            
            // The shown name comes from currentPath, so it keeps its original case.
            fileViewHolder.linearName.setText(new File(currentPath).getName());
            
            // A fresh listener on each bind, holding this position and holder, so a click refers
            // to the row as it was last bound.
            fileViewHolder.linearCheckBox.setOnClickListener(
                    new LinearCheckBoxListener(this, position, fileViewHolder));
            
            // A tap on the linear card goes to its own listener, separate from the checkbox.
            fileViewHolder.linearCard.setOnClickListener(
                    new LinearCardClickListener(this, position));
            
            
        } else if (viewMode == 1) {  // Grid View (ConstraintLayout)
            // Grid mode mirrors the linear branch step for step, writing to the grid views
            // instead.
            String currentPath = paths.get(position);
            // Lower-cased for the extension tests below only, as in the linear branch.
            File fileInfo = new File(currentPath.toLowerCase(Locale.ROOT));
            
            
            int apkIcon = R.drawable.apks_file_icon;
            int archivedIcon = R.drawable.archived_file_icon;
            int ebookIcon = R.drawable.ebook_file_icon;
            int audioIcon = R.drawable.audio_file_icon;
            int officeIcon = R.drawable.ppt_icon;
            int pdfIcon = R.drawable.pdf_icon;
            int wordIcon = R.drawable.word_icon;
            int xlsIcon = R.drawable.xlsx_icon;
            // Same fileType cases as the linear switch, loading into gridIcon.
            switch (fileType) {
                case 2:
                    if (fileInfo.getName().endsWith(".pdf")) {
                        Glide.with(context)
                                .load(pdfIcon)
                                .into(fileViewHolder.gridIcon);
                    } else if (fileInfo.getName().endsWith(".ppt") || fileInfo.getName().endsWith(".pptx")) {
                        Glide.with(context)
                                .load(officeIcon)
                                .into(fileViewHolder.gridIcon);
                    } else if (fileInfo.getName().endsWith(".doc") || fileInfo.getName().endsWith(".docx")) {
                        Glide.with(context)
                                .load(wordIcon)
                                .into(fileViewHolder.gridIcon);
                    } else if (fileInfo.getName().endsWith(".xls") || fileInfo.getName().endsWith(".xlsx")) {
                        Glide.with(context)
                                .load(xlsIcon)
                                .into(fileViewHolder.gridIcon);
                    }
                    break;
                case 3:
                    Glide.with(context)
                            .load(archivedIcon)
                            .into(fileViewHolder.gridIcon);
                    break;
                case 4:
                    Glide.with(context)
                            .load(ebookIcon)
                            .into(fileViewHolder.gridIcon);
                    break;
                case 5:
                    Glide.with(context)
                            .load(audioIcon)
                            .into(fileViewHolder.gridIcon);
                    break;
                case 6:
                    Glide.with(context)
                            .load(apkIcon)
                            .into(fileViewHolder.gridIcon);
                    break;
                case 7:
                    if (fileInfo.getName().endsWith(".pdf")) {
                        Glide.with(context)
                                .load(pdfIcon)
                                .into(fileViewHolder.gridIcon);
                    } else if (fileInfo.getName().endsWith(".ppt") || fileInfo.getName().endsWith(".pptx")) {
                        Glide.with(context)
                                .load(officeIcon)
                                .into(fileViewHolder.gridIcon);
                    } else if (fileInfo.getName().endsWith(".doc") || fileInfo.getName().endsWith(".docx")) {
                        Glide.with(context)
                                .load(wordIcon)
                                .into(fileViewHolder.gridIcon);
                    } else if (fileInfo.getName().endsWith(".xls") || fileInfo.getName().endsWith(".xlsx")) {
                        Glide.with(context)
                                .load(xlsIcon)
                                .into(fileViewHolder.gridIcon);
                    }
                    break;
                default:
                    break;
            }
            
            // Same date and size steps as the linear branch, read from the original path.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            fileViewHolder.gridDate.setText(
                    sdf.format(new File(currentPath).lastModified()));
            fileViewHolder.gridSize.setText(FileResolver.formatSize(new File(currentPath)));
            
            // Restored on every bind for the same recycling reason as the linear checkbox.
            fileViewHolder.gridCheckBox.setChecked(checkedStates.get(position, false));
            
            // The reverse of the linear branch: hide linear, show grid.
            fileViewHolder.linearLayout.setVisibility(View.GONE);
            fileViewHolder.gridLayout.setVisibility(View.VISIBLE);
            
            fileViewHolder.gridName.setText(new File(currentPath).getName());
            
            
            // The grid checkbox gets a listener of its own type, holding this position and holder.
            fileViewHolder.gridCheckBox.setOnClickListener(
                    new GridCheckBoxListener(this, position, fileViewHolder));
        }
        
        // These controls sit outside the list and get fresh listeners over this adapter on every
        // bind, so the last bind's listeners are the ones in place, and none are set here until a
        // row has been bound.
        shareLayout.setOnClickListener(new ShareLayoutClickListener(this));
        
        selectAllBox.setOnClickListener(new SelectAllBoxListener(this));
        
        cancelLayout.setOnClickListener(new CancelLayoutClickListener(this));
        
        // Placed after both mode branches, so gridCard gets a listener whatever viewMode is.
        fileViewHolder.gridCard.setOnClickListener(new GridCardClickListener(this, position));
    }
    
    
    @Override
    public int getItemCount() {
        // Follows the shared paths list, so rows change only after a notify call.
        return paths.size();
    }
    
    /**
     * One holder carries both the linear and the grid views, looked up once here; binding then
     * fills only the set that matches viewMode.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {
        
        public ImageView linearIcon;
        public ImageView gridIcon;
        public TextView linearName;
        public TextView gridName;
        public TextView linearSize;
        public TextView gridSize;
        public TextView linearDate;
        public TextView gridDate;
        public CardView linearCard;
        public CardView gridCard;
        public ConstraintLayout linearLayout;
        public ConstraintLayout gridLayout;
        
        public CheckBox linearCheckBox;
        public CheckBox gridCheckBox;
        
        public FileViewHolder(View view) {
            super(view);
            
            
            linearIcon = view.findViewById(R.id.linearItem);
            gridIcon = view.findViewById(R.id.GridItem);
            
            linearName = view.findViewById(R.id.folderName);
            // setSelected(true) lets the name scroll when the layout gives it marquee ellipsizing;
            // the grid name below is set the same way.
            linearName.setSelected(true);
            
            linearSize = view.findViewById(R.id.size);
            linearDate = view.findViewById(R.id.date);
            
            linearCard = view.findViewById(R.id.cardOne);
            gridCard = view.findViewById(R.id.cardGrid);
            
            gridName = view.findViewById(R.id.folderNameGrid);
            gridName.setSelected(true);
            
            gridSize = view.findViewById(R.id.sizeGrid);
            gridDate = view.findViewById(R.id.dateGrid);
            
            linearLayout = view.findViewById(R.id.vertical);
            gridLayout = view.findViewById(R.id.grid);
            
            linearCheckBox = view.findViewById(R.id.checkbox);
            gridCheckBox = view.findViewById(R.id.checkboxGrid);
        }
    }
    
}
