/*
 * Collects audio file paths from the media store into fragment.audioFiles, then posts
 * BuildCategoriesTask to fragment.handler so the category grid is rebuilt with the new count, even
 * when the query threw.
 */
package app.files.load;

import android.database.Cursor;
import android.provider.MediaStore;

import app.model.FileEntry;

import com.renvera.share.files.generalAccessFragment.FilesData;

import java.io.File;

public final class AudioFilesLoadTask implements Runnable {
  public final FilesData fragment;
  public AudioFilesLoadTask(final FilesData fragment) {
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
        // The suffix test is case-sensitive, so "song.mp3" is kept but "song.MP3" is not;
        // File.length() returns 0 for a missing file, so those are skipped along with empty ones.
        if (f.getName().endsWith(".3gp") || f.getName().endsWith(".mpe") ||
          f.getName().endsWith(".mp3") || f.getName().endsWith(".avi")) {
          if (f.length() != 0)  fragment.audioFiles.add(new FileEntry(audioCursor.getString(audioFilePathColumn)));
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    fragment.handler.post(new BuildCategoriesTask(fragment));
  }

}
