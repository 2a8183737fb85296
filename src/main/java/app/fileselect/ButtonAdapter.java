/*
 * Shows a list of FolderItem category buttons, each with a name, a size line, a background taken
 * from the item and an icon chosen by row position. Binding reads the items and the shared counter
 * countsShown: while no row has yet taken the count branch, a row whose count is 0 shows the
 * loading text and schedules a ResetCountRunnable that writes 0 two seconds later. Each bind
 * builds a ButtonClickListener that reports the bound position to the ItemListener passed in.
 */
package app.fileselect;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvera.share.files.R;

import listeners.ItemListener;
import model.FolderItem;

import java.util.ArrayList;

public class ButtonAdapter extends RecyclerView.Adapter{
    
    /**
     * Holds the caller's list itself, not a copy, so binding reads whatever the caller has put in
     * it since.
     */
    public ArrayList<FolderItem> items;
    
    public Context context;
    
    /**
     * Counts binds that took the count branch. This class only ever raises it, so after the first
     * such bind, every later row with count 0 shows its number instead of the loading text.
     */
    public int countsShown = 0;
    /**
     * Receives the row position from ButtonClickListener on each click.
     */
    public ItemListener listener;
    
    public ButtonAdapter(Context context, ArrayList<FolderItem> items, ItemListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row view to the parent
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.button_list_simple, parent, false);
        return new ButtonViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The only holder type this adapter creates, so the cast always matches its own
        // onCreateViewHolder.
        ButtonViewHolder buttonViewHolder = (ButtonViewHolder) holder;
        
        buttonViewHolder.nameText.setText(items.get(position).name);
        
        // Handle the size display logic based on the count value
        if (items.get(position).count == 0 && countsShown == 0) {
            // Example: a row at position 2 with count 0 lands here while countsShown is 0; once
            // any row has raised countsShown to 1, the same row takes the else branch and prints
            // its count.
            buttonViewHolder.sizeText.setText(R.string.loading);
            
            // Use a Handler with a Runnable to change the text after a delay
            final Handler handler = new Handler(Looper.getMainLooper());
            // The runnable keeps this holder and writes into its sizeText two seconds later,
            // whichever row the holder is bound to by then.
            handler.postDelayed(new ResetCountRunnable(buttonViewHolder), 2000);
        } else {
            // Raised on every bind through this branch, including rebinds of rows already shown.
            countsShown++;
            // Check Android version using SDK_INT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On Android 11+ (API 30+), SDK_INT >= 30
                // Show the string resource R.string.pick except for specific indices
                if (position > 1 && position != 5) {
                    // With SDK_INT 30 or more, positions 2, 3, 4, 6, 7 and any higher position
                    // show the pick text; positions 0, 1 and 5 keep the numeric count.
                    buttonViewHolder.sizeText.setText(R.string.pick);
                } else {
                    // Concatenating with an empty string turns the int into text, e.g. count 12
                    // shows as 12; an int passed alone to setText would be taken as a string
                    // resource id.
                    buttonViewHolder.sizeText.setText("" + items.get(position).count);
                }
            } else {
                // On older versions (API 29 or lower), show the count
                buttonViewHolder.sizeText.setText("" + items.get(position).count);
            }
        }
        // Apply the item's background drawable
        buttonViewHolder.borderLayout.setBackground(items.get(position).background);
        
        // Set the OnClickListener
        buttonViewHolder.itemView.setOnClickListener(new ButtonClickListener(this, position));
        // Load the icon using Glide based on the index position
        switch (position) {
            // The icon follows the row index, not the item: 0 video_icon, 1 images_icon, 2
            // doc_icon, 3 archived_icon, 4 ebook_icon, 5 audio_icon, 6 apks_icon, 7 audio_icon
            // again.
            case 0:
                Glide.with(context)
                        .load(R.drawable.video_icon)
                        .into(buttonViewHolder.iconView);
                break;
            case 1:
                Glide.with(context)
                        .load(R.drawable.images_icon)
                        .into(buttonViewHolder.iconView);
                break;
            case 2:
                Glide.with(context)
                        .load(R.drawable.doc_icon)
                        .into(buttonViewHolder.iconView);
                break;
            case 3:
                Glide.with(context)
                        .load(R.drawable.archived_icon)
                        .into(buttonViewHolder.iconView);
                break;
            case 4:
                Glide.with(context)
                        .load(R.drawable.ebook_icon)
                        .into(buttonViewHolder.iconView);
                break;
            case 5:
                Glide.with(context)
                        .load(R.drawable.audio_icon)
                        .into(buttonViewHolder.iconView);
                break;
            case 6:
                Glide.with(context)
                        .load(R.drawable.apks_icon)
                        .into(buttonViewHolder.iconView);
                break;
            case 7:
                Glide.with(context)
                        .load(R.drawable.audio_icon)
                        .into(buttonViewHolder.iconView);
            // Positions past 7 load no icon, so their ImageView keeps whatever it last displayed.
            default:
                break;
        }
        
    }
    
    @Override
    public int getItemCount() {
        // Reads the size of the shared list at call time; a change made by the caller shows only
        // after a notify call.
        return items.size();
    }
    
    /**
     * Looks up the row's views once, when the holder is created, so binding only sets their
     * content.
     */
    public class ButtonViewHolder extends RecyclerView.ViewHolder {
        
        public ImageView iconView;
        public TextView nameText;
        public TextView sizeText;
        public ConstraintLayout borderLayout;
        
        public ButtonViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.name);
            // setSelected(true) is what lets a TextView scroll a long text when the layout gives
            // it marquee ellipsizing.
            nameText.setSelected(true);
            sizeText = view.findViewById(R.id.size);
            sizeText.setSelected(true);
            iconView = view.findViewById(R.id.imageView);
            
            borderLayout = view.findViewById(R.id.border);
            
            
        }
    }
    
}
