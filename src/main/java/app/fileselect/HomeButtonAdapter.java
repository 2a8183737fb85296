/*
 * Shows the home screen buttons from HomeButtonItems. Each row gets the item's name and an icon
 * picked only by the row's position, and a click is sent through a HomeButtonClickListener to the
 * ItemListener with that position. It sets only a name and an icon per row.
 */
package app.fileselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvera.share.files.R;

import listeners.ItemListener;
import model.HomeButtonItem;

import java.util.ArrayList;

public class HomeButtonAdapter extends RecyclerView.Adapter{
    
    /**
     * The caller's list itself; getItemCount and binding read it directly.
     */
    public ArrayList<HomeButtonItem> items;
    
    public Context context;
    
    
    /**
     * Receives the row position from HomeButtonClickListener on each click.
     */
    public ItemListener listener;
    
    public HomeButtonAdapter(Context context, ArrayList<HomeButtonItem> items, ItemListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row view to the parent
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.home_screen_button, parent, false);
        return new HomeButtonViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HomeButtonViewHolder buttonViewHolder = (HomeButtonViewHolder) holder;
        
        // Only the name comes from the item; the icon below depends on position alone.
        buttonViewHolder.nameText.setText(items.get(position).name);
        
        // Set the OnClickListener
        buttonViewHolder.itemView.setOnClickListener(new HomeButtonClickListener(this, position));
        // Load the icon using Glide based on the index position
        switch (position) {
            // The icon follows the row index: 0 video_icon, 1 images_icon, 2 doc_icon, 3
            // archived_icon, 4 ebook_icon, 5 audio_icon, 6 apks_icon, 7 audio_icon again, so
            // reordering items would not move their icons.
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
        // Follows the shared list, so rows change only after a notify call.
        return items.size();
    }
    
    public class HomeButtonViewHolder extends RecyclerView.ViewHolder {
        
        public ImageView iconView;
        public TextView nameText;
        
        public HomeButtonViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.name);
            // setSelected(true) lets the name scroll when the layout gives it marquee ellipsizing.
            nameText.setSelected(true);
            iconView = view.findViewById(R.id.icon);
            
            
        }
    }
    
}
