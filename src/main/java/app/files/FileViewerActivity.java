/*
 * Opens local files in other apps and drives the storage-then-location permission flow that leads
 * to the Home screen. openFile turns a File into a FileProvider content URI, picks a MIME type
 * from the lowercased suffix and fires an ACTION_VIEW intent, showing a toast on failure.
 * StorageButtonListener asks for storage with code 0. A grant prepares FileResolver and calls
 * requestLocationAndStart, which asks for fine location with code 102 or, if it is already held,
 * stores a flag under the package name and starts Home. Denying either request sends the user to
 * this app's settings page. The activity also offers a full-screen exit dialog and a tab styling
 * helper.
 */
package app.files;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renvera.share.files.R;
import com.renvera.share.files.home.Home;

import base.BaseActivity;
import prefs.PrefsHelper;
import storage.FileResolver;

import java.io.File;
import java.util.Locale;
import java.util.Objects;

public class FileViewerActivity extends BaseActivity {
    /**
     * May be null; it is closed when location is granted.
     */
    public BottomSheetDialog bottomSheetDialog;
    /**
     * Created at field initialisation with this activity as its context; it stores the started
     * flag keyed by the package name.
     */
    public PrefsHelper prefs = new PrefsHelper(this);


    /**
     * Static so it can be called with any Context. The FileProvider authority used is the app's
     * package name, which must match the provider declared for it.
     */
    public static void openFile(Context context, File file) {
        try {
            // The URI is built from the path as given, before lowercasing, so it keeps the real
            // name's case. getUriForFile throws for paths outside the provider's configured roots,
            // and the outer catch turns that into a toast.
            Uri contentUri = FileProvider
                    .getUriForFile(context.getApplicationContext(),
                            context.getApplicationContext().getPackageName(), file);

            // Only files whose names end in one of these suffixes are opened. The match ignores
            // case, as the storage scans do, so REPORT.PDF opens as a .pdf.
            file = new File(file.getPath().toLowerCase(Locale.ROOT));
            if (file.getName().endsWith(".pdf") || file.getName().endsWith(".ppt")
                    || file.getName().endsWith(".pptx") || file.getName().endsWith(".doc")
                    || file.getName().endsWith(".docx") || file.getName().endsWith(".xls")
                    || file.getName().endsWith(".xlsx") || file.getName().endsWith(".png")
                    || file.getName().endsWith(".PNG") || file.getName().endsWith(".jpg")
                    || file.getName().endsWith(".JPG") || file.getName().endsWith(".mp3")
                    || file.getName().endsWith(".mp4")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                try {
                    // Branches are tried in order and the first match sets the type. For example,
                    // Notes.DOCX becomes notes.docx, matches here and is sent as
                    // application/msword.
                    if (file.toString().endsWith(".doc")
                            || file.toString().endsWith(".docx")) {
                        // Word document
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(contentUri, "application/msword");
                    } else if (file.toString().endsWith(".pdf")) {
                        // PDF file
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(contentUri,
                                "application/pdf");
                    } else if (file.toString().endsWith(".ppt")
                            || file.toString().endsWith(".pptx")) {
                        // Powerpoint file
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(contentUri,
                                "application/vnd.ms-powerpoint");
                    } else if (file.toString().endsWith(".xls")
                            || file.toString().endsWith(".xlsx")) {
                        // Excel file
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(contentUri,
                                "application/vnd.ms-excel");
                    } else if (file.toString().endsWith(".rtf")) {
                        // RTF file
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(contentUri, "application/rtf");
                    } else if (file.toString().endsWith(".txt")) {
                        // Text file
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(contentUri, "*/*");
                    } else if (file.toString().endsWith(".png")
                            || file.toString().endsWith(".jpg")) {
                        // Get Image file
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(contentUri, "image/*");
                    } else if (file.toString().endsWith(".wav")
                            || file.toString().endsWith(".mp3")) {
                        // Get Audio file
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(contentUri, "audio/*");
                    } else if (file.toString().endsWith(".3gp")
                            || file.toString().endsWith(".mpg")
                            || file.toString().endsWith(".mpeg")
                            || file.toString().contains(".mpe")
                            || file.toString().contains(".mp4")
                            || file.toString().contains(".avi")) {
                        // Get Video file
                        intent.setAction(Intent.ACTION_VIEW);
                        // The video test uses contains for .mpe, .mp4 and .avi, so these match
                        // anywhere in the path, not only at the end. Names ending in .mp3 are
                        // caught by the audio branch first.
                        intent.setDataAndType(
                                contentUri,
                                "video/*");
                    } else if (file.toString().endsWith(".gif")) {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(contentUri, "image/gif");
                    } else {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(contentUri, "*/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(contentUri,"*/*");
                    }
                    // Lets the receiving app read the content URI, which it could not open
                    // otherwise.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } catch (Exception e) {
                    // A failure while setting the type is only logged; the intent is still started
                    // with whatever was set.
                    e.printStackTrace();
                }
                // Needed because context may be a non-Activity context such as the application
                // context, and starting an activity from one requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Throws ActivityNotFoundException when no installed app handles the type; the
                // outer catch then shows a toast.
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "File not sported.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Reached for any failure above, including building the URI and launching the intent.
            Toast.makeText(context, "File is not sported...", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    // override permission request method

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 0 is the storage request from StorageButtonListener and code 102 the location
        // request from requestLocationAndStart or from Send. Only the first result is checked,
        // which for code 0 is read storage. An empty result, as for a cancelled request, triggers
        // neither branch.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 0 && requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // Storage was granted: FileResolver is prepared and the flow moves on to the
                // location step. This is the same path StorageButtonListener takes when storage is
                // already held.
                FileResolver.prepare();
                requestLocationAndStart();
            }
        } else if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            // Storage was denied: this app's system settings page opens, built from a package URI
            // for this package, so the user can grant the permission by hand.
            Intent intent = new Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        }

        // When location is granted, the flag is stored and the sheet, if shown, closes, but Home is
        // not opened from here.
        if (requestCode == 102 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // This is the same flag that requestLocationAndStart writes when location is already
            // held.
            prefs.put(getPackageName(), "true");
            if (bottomSheetDialog != null) bottomSheetDialog.dismiss();
        } else if (requestCode == 102 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            // Location was denied: the same settings page opens as for storage.
            Intent intent = new Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        }
    }

    public void showExitDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.exit_layout);
        // Back presses and outside taps do not close the dialog; only its two buttons do.
        dialog.setCancelable(false);
        // The window background is transparent, so only the layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout exit = dialog.findViewById(R.id.exit);
        LinearLayout cancel = dialog.findViewById(R.id.cancel);

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Closes this activity and the ones below it in the task that share its affinity.
                finishAffinity();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Skipped while the activity is finishing, when its window may be going away; the layout
        // below is still set.
        if (!isFinishing()) {
            dialog.show();
        }
        Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        // Stretches the dialog window to fill the screen instead of its default wrap size.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

    }

    /**
     * The code-102 result comes back to onRequestPermissionsResult on this activity.
     */
    public final void requestLocationAndStart() {
        int location = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

        if (location != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
            }, 102);
        } else {
            // Location is already held: the flag is recorded under the package name key and Home
            // opens directly.
            prefs.put(getPackageName(), "true");
            Intent intent = new Intent(this, Home.class);
            startActivity(intent);
        }
    }
    /**
     * The home pair is styled active and the file and history pairs inactive.
     */
    public void updateTabColors(TextView homeLabel, TextView fileLabel, TextView historyLabel, ImageView homeIcon, ImageView fileIcon, ImageView historyIcon) {
        {
            // Icons load through Glide from drawables fetched here; label colours come straight
            // from resources.
            fileLabel.setTextColor(getResources().getColor(R.color.subTextColor));
            Glide.with(this).load(getResources().getDrawable(R.drawable.inactive_files_icon)).into(fileIcon);
            homeLabel.setTextColor(getResources().getColor(R.color.blue));
            Glide.with(this).load(getResources().getDrawable(R.drawable.files_fevicon_bottom)).into(homeIcon);
            historyLabel.setTextColor(getResources().getColor(R.color.subTextColor));
            Glide.with(this).load(getResources().getDrawable(R.drawable.in_active_history_icon)).into(historyIcon);
        }
    }
}
