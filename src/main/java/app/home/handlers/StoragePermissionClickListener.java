package app.home.handlers;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.renvera.share.files.home.Home;
import com.renvera.share.files.home.HomeFragment;

import permissions.ContextPermissions;
import requests.PermissionRequests;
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
        boolean granted = ContextPermissions.checkSelfPermission(fragment.g0(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0
                && ContextPermissions.checkSelfPermission(fragment.g0(), "android.permission.READ_EXTERNAL_STORAGE") == 0;
        if (granted) {
            FileResolver.prepare();
            int location = ContextPermissions.checkSelfPermission(fragment.g0(), "android.permission.ACCESS_FINE_LOCATION");
            FragmentActivity activity = fragment.g0();
            // Location is asked for only after storage is granted. Code 102 keeps this request
            // apart from the storage request, which uses code 0.
            if (location != 0) {
                PermissionRequests.requestPermissions(activity, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 102);
            } else {
                ((Home) activity).startConnection();
            }
        } else {
            // If either storage permission is missing, both are requested together.
            PermissionRequests.requestPermissions(fragment.g0(),
                    new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
        }
    }



}
