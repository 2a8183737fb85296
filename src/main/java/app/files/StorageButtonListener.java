/*
 * Click handler that starts the storage-then-location flow of FileViewerActivity. When both
 * storage permissions are already held, it prepares FileResolver and asks for location. Otherwise
 * it requests both, and the result arrives in onRequestPermissionsResult with code 0.
 */
package app.files;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

public class StorageButtonListener implements View.OnClickListener {
    public final FileViewerActivity activity;
    public StorageButtonListener(FileViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int writePermission = androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED) {
            storage.FileResolver.prepare();
            activity.requestLocationAndStart();
        } else {
            // Read is listed first, so grantResults[0] in the result handler is the read result.
            androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 0);
        }
    }
}
