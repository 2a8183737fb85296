/*
 * Glide model loader for MediaStore video URIs, mirroring ImageUriLoader. handles accepts
 * MediaStore URIs with a "video" path segment, and buildLoadData returns a video thumbnail fetcher
 * keyed by the URI. VideoUriLoaderFactory builds a new loader on each build call.
 */
package app.media.loaders;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

public class VideoUriLoader implements ModelLoader {
    public final Context context;

    public VideoUriLoader(Context context) {
        // Only the application context is kept.
        this.context = context.getApplicationContext();
    }
    @Override
    public ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
        Uri uri = (Uri) model;
        if(MediaStoreUtil.isThumbnailSize(width,height)) {
            // A thumbnail fetcher is used only when the size passes isThumbnailSize and
            // TARGET_FRAME is set to exactly -1. An absent option, any other frame time, or a size
            // that isThumbnailSize rejects makes this return null.
            Long frameTime = options.get(VideoDecoder.TARGET_FRAME);
            if (frameTime!= null && frameTime== -1)
                return new ModelLoader.LoadData<>(new ObjectKey(uri), ThumbFetcher.buildVideoFetcher(context, uri));
        }
        return null;
    }

    @Override
    public boolean handles(Object model) {
        Uri uri = (Uri) model;
        // Exactly the URIs ImageUriLoader.handles rejects for containing "video" are accepted
        // here, provided they are MediaStore URIs.
        return MediaStoreUtil.isMediaStoreUri(uri) && uri.getPathSegments().contains("video");
    }
    public static class VideoUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context context;

        public VideoUriLoaderFactory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new VideoUriLoader(context);
        }

        @Override
        public void teardown() {
        }
    }
}
