/*
 * Runs three loading steps against the fragment's lists: audio paths from the media store, images
 * and videos from the media store files table, then a scan of external storage through
 * scanDirectory. Each step sits in its own try, so a failure in one still lets the next run. After
 * all three it posts BuildCategoriesTask to fragment.handler to show the resulting counts.
 */
package app.files.load;

import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import app.model.FileEntry;

import com.renvera.share.files.generalAccessFragment.FilesData;

import java.io.File;

public final class LoadAllFilesTask implements Runnable {
  public final FilesData fragment;

  public LoadAllFilesTask(final FilesData fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    try {
      Cursor audioCursor =
        fragment.requireActivity()
          .managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_id"}, null, null, null);
      for (int idx = 0; idx < audioCursor.getCount(); idx++) {
        audioCursor.moveToPosition(idx);
        int audioFilePathColumn =
          audioCursor.getColumnIndex(MediaStore.Audio.Media.DATA);
        File f = new File(audioCursor.getString(audioFilePathColumn));
        if (f.getName().endsWith(".3gp") || f.getName().endsWith(".mpe") ||
          f.getName().endsWith(".mp3") || f.getName().endsWith(".avi")) {
          if (f.length() != 0)
            fragment.audioFiles.add(new FileEntry(audioCursor.getString(audioFilePathColumn)));
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    try {
      // Only the image and video lists are reset here; the rows below refill them from scratch.
      fragment.videoFiles.clear();
      fragment.imageFiles.clear();
      Uri uri = MediaStore.Files.getContentUri("external");
      String[] projection = {
        MediaStore.Files.FileColumns.DATA,
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME
      };

      // The selection keeps rows whose media type is image or video, newest first by date added. A
      // null cursor would fail on the next line and land in the outer catch.
      Cursor cur = fragment.requireActivity().getContentResolver().query(uri, projection, MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, null, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");

      int pathIndex = cur.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
      int folderIndex = cur.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);

      try {
        while (cur.moveToNext()) {
          String path = cur.getString(pathIndex);
          File f = new File(path);
          // Image names are checked first, and case matters only as listed: "a.jpg" and "a.JPG"
          // count, "a.Jpg" does not. A name matching neither group is ignored.
          if (f.getName().endsWith(".png") || f.getName().endsWith(".PNG") || f.getName().endsWith(".jpg") || f.getName().endsWith(".JPG")) {
            if (f.length() != 0) {
              fragment.imageFiles.add(new FileEntry(path));
            }
          } else if (f.getName().endsWith(".3gp") || f.getName().endsWith(".mp4") || f.getName().endsWith(".webm")) {
            if (f.length() != 0) {
              fragment.videoFiles.add(new FileEntry(path));
            }
          }
        }
      } finally {
        // Closing in finally releases the cursor even when a row fails; the exception then reaches
        // the outer catch.
        cur.close();
      }

    } catch (Exception ex) {
      ex.printStackTrace();
    }
    try {
      String extDir = Environment.getExternalStorageDirectory().toString();
      fragment.scanDirectory(new File(extDir));
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    fragment.handler.post(new BuildCategoriesTask(fragment));
  }
}
