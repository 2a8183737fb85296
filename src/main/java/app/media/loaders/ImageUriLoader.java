package app.media.loaders;

import android.content.Context;
import android.net.Uri;

import b3.n;
import b3.o_2;
import b3.r_2;

import java.io.InputStream;

import v2.h_2;

/**
 * Loader for content URIs without a whole "video" path segment. VideoUriLoader accepts those URIs
 * instead.
 */
public class ImageUriLoader implements n {
    public final Context context;

    public ImageUriLoader(Context context) {
        // Keeps the application context so the loader does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public n.a_2 a(Object model, int width, int height, h_2 options) {
        Uri uri = (Uri) model;
        // Returns null when j7.a_2.d rejects the requested size, so this request gets no fetcher.
        if(j7.a_2.d(width,height)) {
            return new n.a_2<>(new q3.d_2(uri), w2.a_2.c(context,uri,new w2.a_2.a_3(context.getContentResolver())));
        }
        return null;
    }

    @Override
    public boolean b(Object model) {
        Uri uri = (Uri) model;
        return j7.a_2.c(uri) && !uri.getPathSegments().contains("video");
    }
    public static class ImageUriLoaderFactory implements o_2<Uri, InputStream> {
        public final Context context;

        public ImageUriLoaderFactory(Context context) {
            this.context = context;
        }

        @Override
        public n<Uri, InputStream> b(r_2 multiFactory) {
            return new ImageUriLoader(context);
        }
    }
}
