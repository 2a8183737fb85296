/*
 * Activity that shows the terms screen until they are accepted. If the stored acceptance flag is
 * "true", it goes straight to Home; otherwise it shows the terms layout. Accepting requests both
 * storage permissions with code 0, prepares files, then requests fine location with code 102. The
 * flag is stored and Home is started either when location is already granted or when the code 102
 * result arrives. Declining finishes this activity and the ones below it with the same affinity.
 */
package com.renvera.share.files.activity;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.renvera.share.files.R;
import com.renvera.share.files.home.Home;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import storage.FileResolver;
import prefs.PrefsHelper;

public class TermsAndCondition extends AppCompatActivity {

    public PrefsHelper prefs;

    public void AcceptClick(View view) {
        boolean granted = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (granted) {
           FileResolver.prepare();
            proceedToHome();
        } else ActivityCompat.requestPermissions(this, new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs=new PrefsHelper(this);
        // Reads the flag from the "PRF" preferences file, keyed by the package name, and falls
        // back to "false". proceedToHome writes under that same key.
        String value = prefs.context.getSharedPreferences("PRF", android.content.Context.MODE_PRIVATE).getString(getPackageName(), "false");
        if (value.equals("true")) {
            startActivity(new Intent(getApplicationContext(), Home.class));
            // finish removes the terms screen, so pressing back from Home does not return to it.
            finish();
        } else {
            setContentView(R.layout.activity_terms_and_condition);
        }
    }

    public void DeclineClick(View view) {
        finishAffinity();

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            // Only the first result is checked. In AcceptClick's request that is
            // READ_EXTERNAL_STORAGE.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (requestCode == 0 && requestCode == 0) {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        FileResolver.prepare();
                        proceedToHome();
                    }
                }

            }
        }
        if (requestCode == 102) {
            prefs.put(getPackageName(), "true");
            Intent intent = new Intent(this, Home.class);
            startActivity(intent);
        }

    }

    /**
     * Last step of acceptance. The flag is written here only when location is already granted;
     * otherwise the code 102 result writes it.
     */
    public final void proceedToHome() {
        boolean locationMissing = ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED;
        if (locationMissing) {
            ActivityCompat.requestPermissions(this, new String[]{ACCESS_FINE_LOCATION}, 102);
        } else {
            prefs.put(getPackageName(), "true");
            Intent intent = new Intent(this, Home.class);
            startActivity(intent);

        }
    }
}
