/*
 * Glide model loader for MediaStore image URIs. handles accepts MediaStore URIs whose path has no
 * "video" segment. For thumbnail-sized requests, buildLoadData returns a thumbnail fetcher keyed
 * by the URI. ImageUriLoaderFactory builds a new loader on each build call.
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
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

public class ImageUriLoader implements ModelLoader {
    public final Context context;

    public ImageUriLoader(Context context) {
        // The application context is kept rather than the one passed in, so the loader holds no
        // Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
        Uri uri = (Uri) model;
        // Returns null when isThumbnailSize rejects the requested size, so this request gets no
        // fetcher.
        if(MediaStoreUtil.isThumbnailSize(width,height)) {
            return new ModelLoader.LoadData<>(new ObjectKey(uri), ThumbFetcher.buildImageFetcher(context, uri));
        }
        return null;
    }

    @Override
    public boolean handles(Object model) {
        Uri uri = (Uri) model;
        // Example: a path with segments external, video, media, 5 contains "video", so it is
        // rejected here and accepted by VideoUriLoader.handles.
        return MediaStoreUtil.isMediaStoreUri(uri) && !uri.getPathSegments().contains("video");
    }
    public static class ImageUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context context;

        public ImageUriLoaderFactory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new ImageUriLoader(context);
        }

        @Override
        public void teardown() {
        }
    }
}
