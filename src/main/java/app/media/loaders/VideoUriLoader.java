package app.media.loaders;

import android.content.Context;
import android.net.Uri;

import b3.n;
import b3.o_2;
import b3.r_2;

import e3.a0;

import java.io.InputStream;

import v2.h_2;

/**
 * Counterpart of ImageUriLoader for URIs that have "video" as one of their path segments.
 */
public class VideoUriLoader implements n {
    public final Context context;

    public VideoUriLoader(Context context) {
        this.context = context.getApplicationContext();
    }
    @Override
    public n.a_2 a(Object model, int width, int height, h_2 options) {
        Uri uri = (Uri) model;
        if(j7.a_2.d(width,height)) {
            // Only a frame time option of exactly -1 is accepted. A missing option (null) or any
            // other value falls through to null.
            Long frameTime = options.c(a0.d);
            if (frameTime!= null && frameTime== -1)
                return new n.a_2<>(new q3.d_2(uri),w2.a_2.c(context,uri,new w2.a_2.b_2(context.getContentResolver())));
        }
        return null;
    }

    @Override
    public boolean b(Object model) {
        Uri uri = (Uri) model;
        // List contains() matches whole segments, so "video" inside a longer segment does not
        // count.
        return j7.a_2.c(uri) && uri.getPathSegments().contains("video");
    }
    public static class VideoUriLoaderFactory implements o_2<Uri, InputStream> {
        public final Context context;

        public VideoUriLoaderFactory(Context context) {
            this.context = context;
        }

        @Override
        public n<Uri, InputStream> b(r_2 multiFactory) {
            return new VideoUriLoader(context);
        }
    }
}
