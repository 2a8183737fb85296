package app.home.handlers;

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
        // 0 is PackageManager.PERMISSION_GRANTED. Both storage permissions must be granted before
        // files are prepared.
        boolean granted = ContextCompat.checkSelfPermission(fragment.requireActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0
                && ContextCompat.checkSelfPermission(fragment.requireActivity(), "android.permission.READ_EXTERNAL_STORAGE") == 0;
        if (granted) {
            FileResolver.prepare();
            int location = ContextCompat.checkSelfPermission(fragment.requireActivity(), "android.permission.ACCESS_FINE_LOCATION");
            FragmentActivity activity = fragment.requireActivity();
            // Location is asked for only after storage is granted. Code 102 keeps this request
            // apart from the storage request, which uses code 0.
            if (location != 0) {
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 102);
            } else {
                ((Home) activity).startConnection();
            }
        } else {
            // If either storage permission is missing, both are requested together.
            ActivityCompat.requestPermissions(fragment.requireActivity(),
                    new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
        }
    }



}
