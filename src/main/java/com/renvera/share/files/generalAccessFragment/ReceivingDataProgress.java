/*
 * Shows the progress of files being received, driven by broadcasts that carry the overall and
 * per-file percentages, the file name, file counts and size. onCreateView binds every view of the
 * layout, builds one BroadcastReceiver and registers it with LocalBroadcastManager for the
 * "wifi_receiving-data-file" action; the same receiver is also registered with the activity in
 * onResume and removed in onPause. For each broadcast the receiver sorts the file by extension,
 * sets up the per-file badge on the first broadcast of a file, updates both indicators, and
 * schedules delayed updates when a file or the whole transfer completes. progressCount and
 * lastFileName carry state between broadcasts, and the static ConnectionInfo.openFileCount is
 * shared with other code. The done button resets that state and hands control back to the Home
 * activity.
 */
package com.renvera.share.files.generalAccessFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewbinding.ViewBindings;

import state.ConnectionInfo;

import com.bumptech.glide.Glide;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.renvera.share.files.R;
import com.renvera.share.files.home.Home;

import java.io.File;
import java.text.DecimalFormat;

import databinding.ProgressLayoutBinding;

public class ReceivingDataProgress extends Fragment {
    /**
     * Set once in onCreateView and used by every receiver callback and delayed runnable, so none
     * of them may run before the view is created.
     */
    public ProgressLayoutBinding binding;
    /**
     * Category of the file in the latest broadcast, recomputed on every broadcast and reset to 0
     * by the done button.
     */
    public int fileCategory = 0;
    /**
     * Read from the fragment arguments, then overwritten by the done button when Home reports a
     * live connection.
     */
    public String connectionType;
    /**
     * A single object registered two ways: locally for the wifi action, and with the activity for
     * "receiving-data-file" between onResume and onPause.
     */
    public BroadcastReceiver progressReceiver;
    public File currentFile;
    /**
     * Number of broadcasts handled for the current file; 0 marks the first broadcast of a file,
     * which sets up the badge and size text.
     */
    public int progressCount = 0;
    /**
     * Name from the first broadcast of the current file; it decides when a new file has started.
     */
    public String lastFileName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onResume() {
        // progressReceiver is built in onCreateView, which always runs before onResume, so it is
        // non-null here. It is registered on every resume and unregistered on every pause.
        requireActivity().registerReceiver(progressReceiver, new IntentFilter("receiving-data-file"));
        Log.d(ConnectionInfo.TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        // Matches the activity registration made in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException, so the two calls must stay paired.
        requireActivity().unregisterReceiver(progressReceiver);
        super.onPause();
    }

    @Override
    public void onStart() {
        Log.d(ConnectionInfo.TAG, "onStart");

        super.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is not used as parent, so the inflated root carries no parent layout
        // params; the root must be a ConstraintLayout because of the cast when the binding is
        // built.
        View rootView = getLayoutInflater().inflate(R.layout.fragment_receving_data_progress, null, false);
        // Look up every view of the layout; a missing one leaves viewBinding null and its id in missingId
        int missingId = 0;
        ProgressLayoutBinding viewBinding = null;
        bind:
        {
            missingId = R.id.ProgressBar;
            CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, missingId);
            if (progressBar == null) break bind;
            missingId = R.id.constraintLayout2;
            ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, missingId);
            if (constraintLayout2 == null) break bind;
            missingId = R.id.done;
            LinearLayout done = ViewBindings.findChildViewById(rootView, missingId);
            if (done == null) break bind;
            missingId = R.id.format;
            TextView format = ViewBindings.findChildViewById(rootView, missingId);
            if (format == null) break bind;
            missingId = R.id.formatBorder;
            ConstraintLayout formatBorder = ViewBindings.findChildViewById(rootView, missingId);
            if (formatBorder == null) break bind;
            missingId = R.id.formatIcon;
            ImageView formatIcon = ViewBindings.findChildViewById(rootView, missingId);
            if (formatIcon == null) break bind;
            missingId = R.id.guideline3;
            Guideline guideline3 = ViewBindings.findChildViewById(rootView, missingId);
            if (guideline3 == null) break bind;
            missingId = R.id.gv1;
            Guideline gv1 = ViewBindings.findChildViewById(rootView, missingId);
            if (gv1 == null) break bind;
            missingId = R.id.linearLayout5;
            LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, missingId);
            if (linearLayout5 == null) break bind;
            missingId = R.id.phone;
            TextView phone = ViewBindings.findChildViewById(rootView, missingId);
            if (phone == null) break bind;
            missingId = R.id.progressLayout;
            ConstraintLayout progressLayout = ViewBindings.findChildViewById(rootView, missingId);
            if (progressLayout == null) break bind;
            missingId = R.id.receiveFileSize;
            TextView receiveFileSize = ViewBindings.findChildViewById(rootView, missingId);
            if (receiveFileSize == null) break bind;
            missingId = R.id.receivingFiles;
            TextView receivingFiles = ViewBindings.findChildViewById(rootView, missingId);
            if (receivingFiles == null) break bind;
            missingId = R.id.receivingSize;
            TextView receivingSize = ViewBindings.findChildViewById(rootView, missingId);
            if (receivingSize == null) break bind;
            missingId = R.id.sendingF;
            TextView sendingF = ViewBindings.findChildViewById(rootView, missingId);
            if (sendingF == null) break bind;
            missingId = R.id.sendingS;
            TextView sendingS = ViewBindings.findChildViewById(rootView, missingId);
            if (sendingS == null) break bind;
            missingId = R.id.singleFileComplete;
            ImageView singleFileComplete = ViewBindings.findChildViewById(rootView, missingId);
            if (singleFileComplete == null) break bind;
            missingId = R.id.singleFileProgress;
            CircularProgressIndicator singleFileProgress = ViewBindings.findChildViewById(rootView, missingId);
            if (singleFileProgress == null) break bind;
            missingId = R.id.textLayout;
            ConstraintLayout textLayout = ViewBindings.findChildViewById(rootView, missingId);
            if (textLayout == null) break bind;
            missingId = R.id.user;
            ImageView user = ViewBindings.findChildViewById(rootView, missingId);
            if (user == null) break bind;
            viewBinding = new ProgressLayoutBinding((ConstraintLayout) rootView, progressBar, constraintLayout2, done,
                    format, formatBorder, formatIcon, guideline3, gv1, linearLayout5, phone, progressLayout,
                    receiveFileSize, receivingFiles, receivingSize, sendingF, sendingS, singleFileComplete,
                    singleFileProgress, textLayout, user);
        }
        // A null binding means the labeled block was left early, and missingId still holds the id
        // that was not found, so the exception names that resource.
        if (viewBinding == null) {
            String resourceName = rootView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = viewBinding;
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments bundle; a missing key gives a null connectionType.
        connectionType = getArguments().getString("connectionType");
        progressReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Absent numeric extras read as 0; name has no default and is null when absent.
                int progress = intent.getIntExtra("progress", 0);
                int filePercentage = intent.getIntExtra("filePercentage", 0);
                String name = intent.getStringExtra("name");
                int fileNumber = intent.getIntExtra("fileNumber", 0);
                int totalFiles = intent.getIntExtra("totalFiles", 0);
                long fileSize = intent.getLongExtra("size", 0);
                // Only this action is acted on; broadcasts from the activity registration with any
                // other action pass through with nothing done.
                if (intent.getAction().equals("wifi_receiving-data-file")) {
                    Log.d("fdfdfd",progress+"");
                    // Only the last path segment, via getName(), is matched against extensions
                    // below.
                    currentFile = new File(name);
                    // 1 document, 2 image, 3 video, 4 archive, 5 audio, 6 apk, 0 none of these
                    if (currentFile.getName().endsWith(".pdf") || currentFile.getName().endsWith(".ppt") || currentFile.getName().endsWith(".pptx") || currentFile.getName().endsWith(".doc") || currentFile.getName().endsWith(".docx") || currentFile.getName().endsWith(".xls") || currentFile.getName().endsWith(".xlsx")) {
                        fileCategory = 1;
                    } else if (currentFile.getName().endsWith(".png") || currentFile.getName().endsWith(".PNG") || currentFile.getName().endsWith(".jpg") || currentFile.getName().endsWith(".JPG")) {
                        fileCategory = 2;
                    } else if (currentFile.getName().endsWith(".3gp") || currentFile.getName().endsWith(".mp4") || currentFile.getName().endsWith(".webm") || currentFile.getName().endsWith(".avi")) {
                        fileCategory = 3;
                    } else if (currentFile.getName().endsWith(".zip") || currentFile.getName().endsWith(".rar") || currentFile.getName().endsWith(".jar")) {
                        fileCategory = 4;
                    } else if (currentFile.getName().endsWith(".mpe") || currentFile.getName().endsWith(".mp3")) {
                        fileCategory = 5;
                    } else if (currentFile.getName().endsWith(".apk")) {
                        fileCategory = 6;
                    } else {
                        fileCategory = 0;
                    }
                    if(progressCount == 0){
                        // onReceive runs on the main thread here, and runOnUiThread runs the
                        // runnable at once when called on the UI thread, so lastFileName is set
                        // before the check further down.
                        requireActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                binding.doneButton.setVisibility(View.VISIBLE);
                                lastFileName = name;
                                String receivedFileSize = null;
                                DecimalFormat decimalFormat = new DecimalFormat("#.##");
                                // The size is scaled by 1024 per step while it stays at or above
                                // 1024; 1536 bytes gives 1.5 → "1.5 KB", and 3,670,016 bytes gives
                                // 3584 KB then 3.5 → "3.5 MB". "#.##" keeps at most two decimals
                                // and drops trailing zeros. Below 1024 bytes no text is built and
                                // receivedFileSize stays null.
                                if (Float.valueOf(fileSize) >= 1024) {
                                    float res = Float.valueOf(fileSize) / 1024;
                                    receivedFileSize = "" + decimalFormat.format(res) + " KB";

                                    if (res >= 1024) {
                                        res = res / 1024;
                                        receivedFileSize = "" + decimalFormat.format(res) + " MB";
                                        if (res >= 1024) {
                                            res = res / 1024;
                                            receivedFileSize = "" + decimalFormat.format(res) + " GB";
                                        }
                                    }
                                }
                                binding.fileSizeText.setText(receivedFileSize);
                                binding.totalFilesText.setText("" + totalFiles);
                            }
                        });
                        // Each new file starts with its spinner shown and the check icon from the
                        // previous file hidden.
                        binding.fileProgress.setVisibility(View.VISIBLE);
                        binding.fileCompleteIcon.setVisibility(View.GONE);

                        // Category 0 shows no badge, so a file of none of these kinds does not
                        // keep the previous file's badge.
                        binding.categoryBorder.setVisibility(fileCategory == 0 ? View.GONE : View.VISIBLE);
                        // Each case sets the label, border drawable, indicator colour and icon
                        // together; category 0 matches no case and changes none of them.
                        switch (fileCategory) {
                            case 1:
                                binding.categoryName.setText(getResources().getString(R.string.document));
                                binding.categoryBorder.setBackground(getResources().getDrawable(R.drawable.documents_border));
                                binding.fileProgress.setIndicatorColor(getResources().getColor(R.color.documents_border));
                                Glide.with(requireActivity()).load(R.drawable.doc_icon).into(binding.categoryIcon);
                                break;
                            case 2:
                                binding.categoryName.setText(getString(R.string.image));
                                binding.categoryBorder.setBackground(getResources().getDrawable(R.drawable.images_border));
                                binding.fileProgress.setIndicatorColor(getResources().getColor(R.color.image_border));
                                Glide.with(requireActivity()).load(R.drawable.images_icon).into(binding.categoryIcon);
                                break;
                            case 3:
                                binding.categoryName.setText(getString(R.string.video));
                                binding.categoryBorder.setBackground(getResources().getDrawable(R.drawable.videos_border));
                                binding.fileProgress.setIndicatorColor(getResources().getColor(R.color.video_border));
                                Glide.with(requireActivity()).load(R.drawable.video_icon).into(binding.categoryIcon);
                                break;
                            case 4:
                                binding.categoryName.setText(getString(R.string.archive));
                                binding.categoryBorder.setBackground(getResources().getDrawable(R.drawable.archived_border));
                                binding.fileProgress.setIndicatorColor(getResources().getColor(R.color.archived_border));
                                Glide.with(requireActivity()).load(R.drawable.archived_icon).into(binding.categoryIcon);
                                break;
                            case 5:
                                binding.categoryName.setText(getString(R.string.audio));
                                binding.categoryBorder.setBackground(getResources().getDrawable(R.drawable.audio_border));
                                binding.fileProgress.setIndicatorColor(getResources().getColor(R.color.audio_border));
                                Glide.with(requireActivity()).load(R.drawable.audio_icon).into(binding.categoryIcon);
                                break;
                            case 6:
                                binding.categoryName.setText(getString(R.string.apks));
                                binding.categoryBorder.setBackground(getResources().getDrawable(R.drawable.apks_border));
                                binding.fileProgress.setIndicatorColor(getResources().getColor(R.color.apks_border));
                                Glide.with(requireActivity()).load(R.drawable.apks_icon).into(binding.categoryIcon);
                                break;
                        }
                    }
                    // Counted after the first-broadcast setup, so the next broadcast for the same
                    // file skips that setup.
                    progressCount++;
                    // A file counts as finished when its percentage reaches 100 or when
                    // lastFileName no longer equals the current file's name; resetting
                    // progressCount makes the next broadcast run the first-broadcast setup again.
                    if (filePercentage == 100 || !lastFileName.equals(currentFile.getName())) {
                        progressCount = 0;
                        lastFileName = name;
                        Handler handler = new Handler(Looper.getMainLooper());
                        // The check icon appears 300 ms after completion, posted to the main
                        // looper. openFileCount goes up once per finished file.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Nothing is left to do once the user has left and the fragment is
                                // detached.
                                if (!isAdded()) return;
                                requireActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Reset again inside the delayed runnable, since more
                                        // broadcasts may have raised the count during the 300 ms
                                        // wait.
                                        progressCount = 0;

                                        binding.fileProgress.setVisibility(View.GONE);
                                        binding.fileCompleteIcon.setVisibility(View.VISIBLE);

                                        Glide.with(requireActivity()).load(R.drawable.check).into(binding.fileCompleteIcon);
                                        // Static and shared; reset to 1 when the whole transfer
                                        // reaches 100 or the done button is pressed.
                                        ConnectionInfo.openFileCount++;
                                    }
                                });
                            }
                        }, 300);
                    }


                    // Runs on every broadcast of the wifi action: the done button is hidden each
                    // time and shown again only by the delayed runnable after overall progress
                    // reaches 100.
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An overall progress of 0 is shown as 1, so the bar shows a sliver
                            // once any broadcast has arrived.
                            if (progress == 0) {
                                binding.totalProgress.setProgress(1);
                            } else
                                binding.totalProgress.setProgress(progress);
                            binding.doneButton.setVisibility(View.GONE);
                            binding.fileProgress.setProgress(filePercentage);
                            // fileNumber comes straight from the broadcast, so the text shows
                            // whatever count the sender reports, for example "3 files".
                            binding.receivedFilesText.setText("" + fileNumber + " files");


                        }
                    });



                    // The overall 100 broadcast schedules the final reset 300 ms later, the same
                    // delay as the per-file check icon.
                    if (progress == 100) {

                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Nothing is left to do once the user has left and the fragment is
                                // detached.
                                if (!isAdded()) return;
                                requireActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // openFileCount goes back to 1 and progressCount to 0
                                        // before the done button is shown, so pressing it finds
                                        // the same state the button itself sets.
                                        ConnectionInfo.openFileCount = 1;
                                        progressCount = 0;
                                        binding.doneButton.setVisibility(View.VISIBLE);


                                    }
                                });
                            }
                        }, 300);


                    }


                }
            }
        };
        // This registration uses the "wifi_receiving-data-file" action, the only one the onReceive
        // body acts on. onDestroyView unregisters it.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                progressReceiver, new IntentFilter("wifi_receiving-data-file"));
        binding.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The state is reset so the next transfer starts with no category, a
                // first-broadcast count, and openFileCount at 1.
                fileCategory = 0;
                progressCount = 0;
                ConnectionInfo.openFileCount = 1;
                // Bluetooth is checked first, so it wins when both flags are set; with neither set
                // the value from the arguments is kept.
                if (Home.bluetoothConnected) {
                    connectionType = "bluetooth";
                } else if (Home.wifiConnected) {
                    connectionType = "wifi";
                }
                // openFilesData is called only for the two known types, and the cast requires the
                // host activity to be Home.
                if (connectionType.equals("bluetooth") || connectionType.equals("wifi")) {
                    ((Home) requireActivity()).openFilesData(connectionType);
                }
            }
        });
        // The view returned is the binding root, the same view that was inflated, so the binding
        // fields refer to the views on screen.
        return binding.root;
    }

    @Override
    public void onDestroyView() {
        // onCreateView replaces progressReceiver with a new object each time the view is
        // recreated, so the old local registration must be removed here while the field still
        // points to it.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(progressReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
