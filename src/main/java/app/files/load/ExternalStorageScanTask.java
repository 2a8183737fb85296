/*
 * Scans the external storage root through fragment.scanDirectory and prints any exception. It then
 * posts ShowCategoryTask to fragment.handler, so the chosen category list is shown even after a
 * failed scan.
 */
package app.files.load;

import android.os.Environment;

import com.renvera.share.files.generalAccessFragment.Documents;

import java.io.File;

public final class ExternalStorageScanTask implements Runnable {
  public final Documents fragment;
  public ExternalStorageScanTask(final Documents fragment) {
    this.fragment = fragment;
  }
  @Override
  public final void run() {
    try {
      String extDir = Environment.getExternalStorageDirectory().toString();
      fragment.scanDirectory(new File(extDir));
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    fragment.handler.post(new ShowCategoryTask(fragment));
  }
}
