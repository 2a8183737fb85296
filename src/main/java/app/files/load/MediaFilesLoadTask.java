/*
 * Reloads only the image and video lists from the media store files table, using the same query
 * LoadAllFilesTask runs in its second step. It then posts RebuildCategoriesTask to
 * fragment.handler so the category grid picks up the new counts.
 */
package app.files.load;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.model.FileEntry;

import com.renvera.share.files.generalAccessFragment.FilesData;

import java.io.File;

public final class MediaFilesLoadTask implements Runnable {
  public final FilesData fragment;

  public MediaFilesLoadTask(final FilesData fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    try {
      // Both lists are emptied before the query, so a reload replaces them rather than extending
      // them; if the query then fails they stay empty or partly filled.
      fragment.videoFiles.clear();
      fragment.imageFiles.clear();
      Uri uri = MediaStore.Files.getContentUri("external");
      String[] projection = {
        MediaStore.Files.FileColumns.DATA,
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME
      };

      Cursor cur = fragment.requireActivity().getContentResolver().query(uri, projection, MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, null, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");

      int pathIndex = cur.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
      int folderIndex = cur.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);

      try {
        while (cur.moveToNext()) {
          String path = cur.getString(pathIndex);
          File f = new File(path);
          if (f.getName().endsWith(".png") || f.getName().endsWith(".PNG") || f.getName().endsWith(".jpg") || f.getName().endsWith(".JPG")) {
            // Zero-length files are left out of both lists, and so are paths that no longer exist,
            // since File.length() returns 0 for them.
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
        // Closing in finally covers a failure mid-loop as well as a normal end of rows.
        cur.close();
      }

    } catch (Exception ex) {
      ex.printStackTrace();
    }

    fragment.handler.post(new RebuildCategoriesTask(fragment));
  }
}
