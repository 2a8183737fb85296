/*
 * Tests the storage helpers FileResolver, UriGrants and PrefsHelper against Robolectric's
 * simulated storage and content resolver. DataProvider answers every query with one row whose
 * _data column is a Download path ending in the URI's last segment, which lets resolvePath be
 * checked on content URIs. Each test builds what it needs; none depends on another.
 */
package storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class StorageHelpersTest {

    /** A media-style provider whose rows name their file in the _data column. */
    public static class DataProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[] {"/storage/emulated/0/Download/" + uri.getLastPathSegment()});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void preparesTheReceiveFolder() {
        // prepare must create the folder that getDownloadPath names, directly under the external
        // storage root.
        FileResolver.prepare();
        File folder = new File(FileResolver.getDownloadPath());
        assertTrue(folder.isDirectory());
        assertEquals(Environment.getExternalStorageDirectory(), folder.getParentFile());
    }

    @Test
    public void resolvesFileAndContentUris() {
        Context context = RuntimeEnvironment.getApplication();
        // Registers DataProvider under the authority test.media for this test.
        Robolectric.setupContentProvider(DataProvider.class, "test.media");
        // A file URI resolves to its plain path, with the space decoded rather than left as %20.
        assertEquals("/sdcard/a b.txt", FileResolver.resolvePath(context, Uri.fromFile(new File("/sdcard/a b.txt"))));
        assertEquals("/storage/emulated/0/Download/song.mp3",
                FileResolver.resolvePath(context, Uri.parse("content://test.media/files/song.mp3")));
        // An authority with no provider gives null rather than an exception.
        assertNull(FileResolver.resolvePath(context, Uri.parse("content://nobody.here/files/1")));
    }

    @Test
    public void formatsSizes() throws Exception {
        File file = File.createTempFile("size", ".bin");
        // A fresh temp file is empty, giving 0 B.
        assertEquals("0 B", FileResolver.formatSize(file));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 1536 bytes is 1.5 × 1024, so a KB is 1024 bytes and the size shows one decimal.
            out.write(new byte[1536]);
        }
        assertEquals("1.5 KB", FileResolver.formatSize(file));
    }

    @Test
    public void grantsReadAccessAndKeepsTermsAccepted() {
        Context context = RuntimeEnvironment.getApplication();
        Uri uri = Uri.parse("content://test.media/files/1");
        // The grant must be persisted, so the resolver lists this URI as its first persisted
        // permission.
        UriGrants.grant(context, uri);
        assertEquals(uri, context.getContentResolver().getPersistedUriPermissions().get(0).getUri());

        // PrefsHelper writes into the private "PRF" preferences under the package name; the
        // default "false" would show if nothing was stored.
        new PrefsHelper(context).put(context.getPackageName(), "true");
        assertEquals("true", context.getSharedPreferences("PRF", Context.MODE_PRIVATE)
                .getString(context.getPackageName(), "false"));
    }
}
