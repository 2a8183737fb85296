/*
 * A FrameLayout-based view created from a Context only. Its scale-type and media-content setters
 * have empty bodies, so calling them changes no state.
 */
package ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.RecentlyNonNull;

@Deprecated
public class MediaView extends FrameLayout {

    public MediaView(@RecentlyNonNull Context context){
        super(context);
    }

    public void setImageScaleType(@RecentlyNonNull ImageView.ScaleType scaleType){
    }

    public void setMediaContent(@RecentlyNonNull MediaContent mediaContent) {
    }
}
