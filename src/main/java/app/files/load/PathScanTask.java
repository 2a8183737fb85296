/*
 * Appends the paths of audio files from the media store to fragment.filePaths. It then posts
 * ResetAdapterTask to fragment.handler, which shows that list in a new adapter.
 */
package app.files.load;

import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import com.renvera.share.files.generalAccessFragment.Documents;

import java.io.File;

public final class PathScanTask implements Runnable {
  public final Documents fragment;
  public PathScanTask(final Documents fragment) {
    this.fragment = fragment;
  }
  @Override
  public final void run() {
    try {
      String[] arr = {"_data", "_id"};
      Cursor audioCursor = fragment.requireActivity().managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, arr, null, null, null);
      for (int idx = 0; idx < audioCursor.getCount(); idx++) {
        audioCursor.moveToPosition(idx);
        int audioFilePathColumn = audioCursor.getColumnIndex(MediaStore.Audio.Media.DATA);
        File f = new File(audioCursor.getString(audioFilePathColumn));
        // Unlike the audio loaders for FilesData, this makes no zero-length check, so empty or
        // missing files are listed too; the suffix test is case-sensitive.
        if (f.getName().endsWith(".3gp") || f.getName().endsWith(".mpe") || f.getName().endsWith(".mp3") || f.getName().endsWith(".avi")) {
          Log.d("audeidfdfdo", f.getName());
          fragment.filePaths.add(audioCursor.getString(audioFilePathColumn));
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    fragment.handler.post(new ResetAdapterTask(fragment));
  }
}
