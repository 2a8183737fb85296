/*
 * Tests the Glide model loaders for MediaStore image and video content URIs. Each factory's loader
 * accepts only its own media kind, and builds a ThumbFetcher load keyed by the URI only when the
 * requested size is thumbnail-sized and, for videos, the requested frame is the default one.
 */
package app.media.loaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThumbnailLoadersTest {
    @Test
    public void factoriesBuildLoadersThatSplitImagesFromVideos() {
        Context context = RuntimeEnvironment.getApplication();
        // build receives null here in place of the multi-loader factory.
        ModelLoader<Uri, InputStream> images = new ImageUriLoader.ImageUriLoaderFactory(context).build(null);
        ModelLoader<Uri, InputStream> videos = new VideoUriLoader.VideoUriLoaderFactory(context).build(null);
        Uri image = Uri.parse("content://media/external/images/media/7");
        Uri video = Uri.parse("content://media/external/video/media/8");
        assertTrue(images.handles(image));
        assertFalse(images.handles(video));
        // A file URI is not a MediaStore content URI, so neither kind handles it.
        assertFalse(images.handles(Uri.parse("file:///sdcard/a.jpg")));
        assertTrue(videos.handles(video));
        assertFalse(videos.handles(image));

        Options options = new Options();
        ModelLoader.LoadData<InputStream> data = images.buildLoadData(image, 96, 96, options);
        // The source key is built from the URI, so Glide caches each media item separately.
        assertEquals(new ObjectKey(image), data.sourceKey);
        assertTrue(data.fetcher instanceof ThumbFetcher);
        // 96 by 96 fits the MediaStore thumbnail size while 1024 by 1024 does not, so no load is
        // offered and Glide must use another loader.
        assertNull(images.buildLoadData(image, 1024, 1024, options));
        // A video thumbnail is the default frame (-1, also when unset); other frames get none.
        assertTrue(videos.buildLoadData(video, 96, 96, options).fetcher instanceof ThumbFetcher);
        options.set(VideoDecoder.TARGET_FRAME, 1000L);
        // A load is offered only for the default frame, so any other frame has to be decoded
        // elsewhere.
        assertNull(videos.buildLoadData(video, 96, 96, options));
    }
}
