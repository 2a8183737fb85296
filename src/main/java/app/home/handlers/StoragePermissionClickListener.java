/*
 * Click handler that takes the user through permissions before connecting. Without both storage
 * permissions, it requests them with code 0. With them, it prepares files, then either requests
 * fine location with code 102 or, if location is already granted, starts the connection on the
 * Home activity.
 */
package app.home.handlers;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.renvera.share.files.home.Home;
import com.renvera.share.files.home.HomeFragment;

import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import storage.FileResolver;

public final class StoragePermissionClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public StoragePermissionClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Both storage permissions must be granted before files are prepared.
        boolean granted = ContextCompat.checkSelfPermission(fragment.requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(fragment.requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            // This runs on every click where storage is granted, before location is checked, so it
            // also runs when the location prompt follows.
            FileResolver.prepare();
            int location = ContextCompat.checkSelfPermission(fragment.requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
            FragmentActivity activity = fragment.requireActivity();
            if (location != PackageManager.PERMISSION_GRANTED) {
                // Request code 102 marks the location prompt. The connection is not started on
                // this path.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 102);
            } else {
                ((Home) activity).startConnection();
            }
        } else {
            ActivityCompat.requestPermissions(fragment.requireActivity(),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }



}
