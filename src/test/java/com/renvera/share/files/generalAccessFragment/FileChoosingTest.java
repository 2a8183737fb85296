/*
 * Robolectric tests of the file-choosing screens (the home grid, the category tiles, media
 * folders, a folder's files and the documents list), covering selection and sending as well. Each
 * test hosts them in RecordingHome, whose send and connection methods only record what reached
 * them. MediaStore queries are answered by MediaRows, an in-memory provider under the "media"
 * authority, whose rows the tests add next to real files written in external storage. screen idles
 * the looper and returns the nav host's current fragment, await polls for results built off the
 * main thread, and row forces a layout so list rows exist. Some tests lower SDK_INT to 29 to reach
 * the paths for versions below Android 11, and restoreSdk puts the real value back after each
 * test.
 */
package com.renvera.share.files.generalAccessFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvera.share.files.R;
import com.renvera.share.files.home.Home;
import com.renvera.share.files.home.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.fileselect.FileAdapter;

/** The file choosing screens, hosted by a Home whose link endpoints only record what reaches them. */
@RunWith(RobolectricTestRunner.class)
public class FileChoosingTest {

    /** Home with the Wi-Fi, Bluetooth, pending and connection endpoints recorded instead of run. */
    public static class RecordingHome extends Home {
        public String reached;
        public ArrayList<String> paths;
        public ArrayList<Uri> uris;

        /**
         * Copies both lists, so later changes by the caller do not alter what the test checks; a
         * null list would throw here.
         */
        void record(String what, ArrayList<String> p, ArrayList<Uri> u) {
            reached = what;
            paths = new ArrayList<>(p);
            uris = new ArrayList<>(u);
        }

        @Override public void sendWifiFiles(ArrayList<String> p, ArrayList<Uri> u, int type) { record("wifi", p, u); }
        @Override public void sendBluetoothFiles(ArrayList<String> p, ArrayList<Uri> u, int type) { record("bluetooth", p, u); }
        @Override public void setPendingFiles(ArrayList<String> p, ArrayList<Uri> u) { record("pending", p, u); }
        /**
         * Only the name is kept, because startConnection receives no files.
         */
        @Override public void startConnection() { reached = "connection"; }
    }

    /** MediaStore rows: {path, folder, "audio" | "video" | "images"}. */
    public static class MediaRows extends ContentProvider {
        /**
         * Static so tests can fill it without a handle to the provider instance Robolectric
         * creates; setUp clears it before each test.
         */
        static final List<String[]> rows = new CopyOnWriteArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The table is chosen by URI path. A path ending in "/file" returns every row except
            // audio; otherwise a row matches when its kind is a path segment, so a "video" row
            // matches a path containing "/video/".
            String table = uri.getPath();
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) {
                boolean files = table.endsWith("/file") && !row[2].equals("audio");
                if (!files && !table.contains("/" + row[2] + "/")) continue;
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // _data gets the path and bucket_display_name the folder. Any other column
                    // gets its own index as an Integer, so such a column holds the same value in
                    // every row.
                    values[i] = projection[i].equals("_data") ? row[0]
                            : projection[i].equals("bucket_display_name") ? row[1] : (Object) i;
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    Application app;
    RecordingHome home;
    /**
     * Holds the SDK level at construction; restoreSdk writes it back because tests that overwrite
     * this static field would otherwise carry it into later tests.
     */
    int sdk = Build.VERSION.SDK_INT;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Marks the terms as accepted so Home opens without the storage sheet.
        app.getSharedPreferences("PRF", Context.MODE_PRIVATE).edit().putString(app.getPackageName(), "true").commit();
        MediaRows.rows.clear();
        // Registers MediaRows under "media", the MediaStore authority, so the screens' queries
        // reach it.
        Robolectric.setupContentProvider(MediaRows.class, "media");
        home = Robolectric.buildActivity(RecordingHome.class).setup().get();
    }

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    /**
     * Writes a file of size zero bytes under external storage, creating parent folders as needed,
     * and returns its path.
     */
    String file(String name, int size) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f.getPath();
    }

    /**
     * Writes a 10-byte file and adds a MediaStore row for it, with its parent folder's name as the
     * bucket.
     */
    String media(String name, String kind) throws Exception {
        String path = file(name, 10);
        MediaRows.rows.add(new String[]{path, new File(path).getParentFile().getName(), kind});
        return path;
    }

    NavController nav() {
        return Navigation.findNavController(home, R.id.fragmentt);
    }

    /**
     * Idles so pending navigation commits, then returns the nav host's first child fragment; the
     * cast is unchecked, so a wrong T fails only where the result is used.
     */
    @SuppressWarnings("unchecked")
    <T extends Fragment> T screen() {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment host = home.getSupportFragmentManager().findFragmentById(R.id.fragmentt);
        return (T) host.getChildFragmentManager().getFragments().get(0);
    }

    /**
     * Polls up to 500 × 10 ms = 5 s, idling the main looper each round so results posted back from
     * worker threads are delivered, then asserts that the condition holds.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /**
     * Lays the list out at 1080×8000 so the rows used here are bound;
     * findViewHolderForAdapterPosition returns null for a position not laid out, and reading
     * itemView would then throw.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void homeGridRoutesEachCategory() throws Exception {
        // Grid positions used below: 0 is videos, 2 is documents and 5 is audios.
        HomeFragment grid = screen();
        RecyclerView list = grid.binding.recyclerView;
        assertEquals("Documents", text(row(list, 2), R.id.name));
        assertEquals("Audios", text(row(list, 5), R.id.name));

        row(list, 0).performClick();
        assertEquals("videos", nav().getCurrentDestination().getLabel());
        // The chosen category travels as the "value" argument: 0 for videos, 5 for audios, and 2
        // for documents below Android 11.
        assertEquals(0, screen().getArguments().getInt("value"));

        nav().navigate(R.id.home);
        // Audios open the documents destination rather than a media folder list, with value 5.
        row(((HomeFragment) screen()).binding.recyclerView, 5).performClick();
        assertEquals("documents", nav().getCurrentDestination().getLabel());
        Documents audio = screen();
        assertEquals(5, audio.getArguments().getInt("value"));
        await(() -> audio.adapter != null);

        // Documents open the system picker on Android 11 and later; a pick becomes pending files.
        nav().navigate(R.id.home);
        row(((HomeFragment) screen()).binding.recyclerView, 2).performClick();
        // On this SDK the tap starts a chooser for a result; the inner ACTION_OPEN_DOCUMENT intent
        // lists PDF among its MIME types.
        Intent chooser = shadowOf(home).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        assertTrue(Arrays.asList(pick.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)).contains("application/pdf"));
        Uri picked = Uri.parse("content://docs/1");
        // The result's data URI reaches setPendingFiles as the only uri.
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals("pending", home.reached);
        assertEquals(Arrays.asList(picked), home.uris);

        // Below Android 11 documents open the documents list instead.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        // The grid is still showing after the picker result, so the same tile now opens Documents
        // with value 2.
        row(((HomeFragment) screen()).binding.recyclerView, 2).performClick();
        Documents documents = screen();
        assertEquals(2, documents.getArguments().getInt("value"));
        await(() -> documents.adapter != null);
    }

    @Test
    public void homeSendAndReceiveStartTheConnectionChoice() {
        HomeFragment grid = screen();
        // Receive starts the connection with no permission held; send does so once storage and
        // location are granted.
        grid.binding.innerBinding.receive.performClick();
        assertEquals("connection", home.reached);

        home.reached = null;
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION");
        grid.binding.innerBinding.send.performClick();
        assertEquals("connection", home.reached);
    }

    @Test
    public void tilesCountMediaStoreRows() throws Exception {
        // Two videos, one image and one audio: tile 0 counts 2, tile 1 counts 1, tile 5 counts 1,
        // and the documents tile 2 shows "Pick" instead of a count.
        media("DCIM/a.mp4", "video");
        media("DCIM/b.mp4", "video");
        media("Pictures/c.jpg", "images");
        media("Music/d.mp3", "audio");
        home.openFilesData("wifi");
        FilesData tiles = screen();
        await(() -> tiles.categories.get(0).count == 2 && tiles.categories.get(5).count == 1);
        assertEquals("2", text(row(tiles.binding.categoryList, 0), R.id.size));
        assertEquals("1", text(row(tiles.binding.categoryList, 1), R.id.size));
        assertEquals("1", text(row(tiles.binding.categoryList, 5), R.id.size));
        assertEquals("Pick", text(row(tiles.binding.categoryList, 2), R.id.size));
    }

    @Test
    public void tilesBelowAndroid11CountTheStorageScan() throws Exception {
        // Below Android 11, the tiles not taken from MediaStore are counted from files found in
        // storage.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        media("DCIM/a.mp4", "video");
        file("Docs/a.pdf", 10);
        file("Docs/b.docx", 10);
        file("Docs/empty.pdf", 0);
        file("Zips/c.zip", 10);
        file("e.apk", 10);
        // Extended to 11 × 1024 × 1024 = 11,534,336 bytes without writing data, which makes it the
        // one large file.
        try (RandomAccessFile big = new RandomAccessFile(file("Docs/big.xlsx", 1), "rw")) {
            big.setLength(11 * 1024 * 1024);
        }
        home.openFilesData("home");
        FilesData tiles = screen();
        // Waits until tile 6, the APK count, reaches 1 before checking all eight counts.
        await(() -> tiles.categories.get(6).count == 1);
        // videos, images, documents, archived, e-books, audios, APKs, large files
        int[] counts = {1, 0, 3, 1, 1, 0, 1, 1};
        for (int i = 0; i < counts.length; i++) {
            assertEquals(counts[i], tiles.categories.get(i).count);
        }
        assertEquals("3", text(row(tiles.binding.categoryList, 2), R.id.size));
    }

    @Test
    public void mediaFoldersGroupFilesAndOpenIntoTheirList() throws Exception {
        // Three videos in two folders plus one image. Only videos reach category 0, grouped by
        // bucket, and DCIM comes first with 2 files.
        String a = media("DCIM/a.mp4", "video");
        String b = media("DCIM/b.mp4", "video");
        media("Movies/c.mp4", "video");
        media("Pictures/d.jpg", "images");
        home.openMediaCategory(0, "wifi");
        Videos folders = screen();
        await(() -> folders.adapter != null);
        assertEquals(2, folders.folders.size());
        assertEquals("DCIM", folders.folders.get(0).name);
        RecyclerView list = folders.root.findViewById(R.id.recyclerView);
        assertEquals("2", text(row(list, 0), R.id.size));

        // Opening a folder passes its files in order to the subFolder screen. The grid button then
        // sets view mode 1 and a two-column GridLayoutManager.
        row(list, 0).performClick();
        assertEquals("subFolder", nav().getCurrentDestination().getLabel());
        SubFolderIn files = screen();
        assertEquals(Arrays.asList(a, b), files.adapter.fileList);
        files.binding.grid.performClick();
        assertEquals(1, files.adapter.viewMode);
        assertEquals(2, ((GridLayoutManager) files.binding.recyclerView.getLayoutManager()).getSpanCount());
    }

    @Test
    public void documentsListShowsTheChosenCategory() throws Exception {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        String pdf = file("Docs/a.pdf", 10);
        String docx = file("Docs/b.docx", 10);
        String zip = file("Zips/c.zip", 10);
        // Category 2 lists the .pdf and the .docx but not the .zip, compared as sets so order does
        // not matter; category 3 lists only the zip.
        home.openDocuments(2, "home");
        Documents documents = screen();
        await(() -> documents.adapter != null);
        assertEquals(new HashSet<>(Arrays.asList(pdf, docx)), new HashSet<>(documents.adapter.paths));
        // grid sets view mode 1 and vertical returns it to 0.
        documents.binding.grid.performClick();
        assertEquals(1, documents.adapter.viewMode);
        documents.binding.vertical.performClick();
        assertEquals(0, documents.adapter.viewMode);

        home.openDocuments(3, "home");
        Documents archives = screen();
        await(() -> archives.adapter != null);
        assertEquals(Arrays.asList(zip), archives.adapter.paths);
    }

    @Test
    public void selectingOneAllAndNone() throws Exception {
        // Selection state lives in the adapter's selectedPaths, which the checks below read in
        // file order.
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(file("A/1.jpg", 5), file("A/2.jpg", 5), file("A/3.jpg", 5)));
        home.openSubFolder(paths, "wifi", 1);
        SubFolderIn files = screen();
        FileAdapter adapter = files.adapter;

        // Ticking one checkbox selects just that path and shows the send button.
        row(files.binding.recyclerView, 1).findViewById(R.id.checkbox).performClick();
        assertEquals(Arrays.asList(paths.get(1)), adapter.selectedPaths);
        assertEquals(View.VISIBLE, files.binding.send.getVisibility());

        // selectAll toggles: the first tap selects every path in order and checks the rows, and
        // the second clears them all and hides send again.
        files.binding.selectAll.performClick();
        assertEquals(paths, adapter.selectedPaths);
        assertTrue(((android.widget.CheckBox) row(files.binding.recyclerView, 2).findViewById(R.id.checkbox)).isChecked());

        files.binding.selectAll.performClick();
        assertTrue(adapter.selectedPaths.isEmpty());
        assertEquals(View.GONE, files.binding.send.getVisibility());
    }

    @Test
    public void clearHidesTheSendBarOnEveryScreen() throws Exception {
        // cancel clears the selection and hides the send control; the Videos list's sendBar and
        // the Documents list's sendData behave the same below.
        home.openSubFolder(new ArrayList<>(Arrays.asList(file("A/1.jpg", 5), file("A/2.jpg", 5))), "home", 1);
        SubFolderIn files = screen();
        row(files.binding.recyclerView, 0).findViewById(R.id.checkbox).performClick();
        files.binding.selectAll.performClick();
        files.binding.cancel.performClick();
        assertTrue(files.adapter.selectedPaths.isEmpty());
        assertEquals(View.GONE, files.binding.send.getVisibility());

        media("DCIM/v.mp4", "video");
        home.openMediaCategory(0, "home");
        Videos folders = screen();
        await(() -> folders.adapter != null);
        row(folders.root.findViewById(R.id.recyclerView), 0).findViewById(R.id.checkbox).performClick();
        assertEquals(View.VISIBLE, folders.root.findViewById(R.id.sendBar).getVisibility());
        folders.root.findViewById(R.id.cancel).performClick();
        assertEquals(View.GONE, folders.root.findViewById(R.id.sendBar).getVisibility());

        media("Music/s.mp3", "audio");
        home.openDocuments(5, "home");
        Documents audio = screen();
        await(() -> audio.adapter != null);
        row(audio.binding.recyclerView, 0).findViewById(R.id.checkbox).performClick();
        assertEquals(View.VISIBLE, audio.binding.sendData.getVisibility());
        audio.binding.cancel.performClick();
        assertEquals(View.GONE, audio.binding.sendData.getVisibility());
    }

    @Test
    public void sendReachesTheActiveLinkOrPendingFiles() throws Exception {
        // Where files go depends on the mode the screen opened with: "wifi" reaches sendWifiFiles,
        // "bluetooth" sendBluetoothFiles and "home" setPendingFiles. selectAllItem passes only the
        // ticked path.
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(file("A/1.jpg", 5), file("A/2.jpg", 5)));
        home.openSubFolder(paths, "wifi", 1);
        SubFolderIn files = screen();
        row(files.binding.recyclerView, 1).findViewById(R.id.checkbox).performClick();
        files.binding.selectAllItem.performClick();
        assertEquals("wifi", home.reached);
        assertEquals(Arrays.asList(paths.get(1)), home.paths);

        String song = media("Music/s.mp3", "audio");
        home.openDocuments(5, "bluetooth");
        Documents audio = screen();
        await(() -> audio.adapter != null);
        row(audio.binding.recyclerView, 0).findViewById(R.id.checkbox).performClick();
        audio.binding.selectAllItem.performClick();
        assertEquals("bluetooth", home.reached);
        assertEquals(Arrays.asList(song), home.paths);

        String clip = media("DCIM/v.mp4", "video");
        home.openMediaCategory(0, "home");
        Videos folders = screen();
        await(() -> folders.adapter != null);
        // Ticking a folder selects its files, and send hands them over as pending.
        row(folders.root.findViewById(R.id.recyclerView), 0).findViewById(R.id.checkbox).performClick();
        folders.root.findViewById(R.id.send).performClick();
        assertEquals("pending", home.reached);
        assertEquals(Arrays.asList(clip), home.paths);
    }

    @Test
    public void tappingAFileOpensItByTypeOrToastsWhenUnknown() throws Exception {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        String pdf = file("Docs/a.pdf", 10);
        file("Docs/b.docx", 10);
        home.openDocuments(2, "home");
        Documents documents = screen();
        await(() -> documents.adapter != null);
        // The row position is taken from the adapter's path list because the scan order is not
        // fixed.
        int at = documents.adapter.paths.indexOf(pdf);
        // Tapping the card starts ACTION_VIEW with the MIME type the extension gives; the start is
        // recorded on the application's shadow.
        row(documents.binding.recyclerView, at).findViewById(R.id.cardOne).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());

        home.openSubFolder(new ArrayList<>(Arrays.asList(file("A/notes.xyz", 5))), "home", 1);
        SubFolderIn files = screen();
        // An extension with no known type shows a toast.
        row(files.binding.recyclerView, 0).findViewById(R.id.cardOne).performClick();
        assertEquals("File not sported.", ShadowToast.getTextOfLatestToast());
    }
}
