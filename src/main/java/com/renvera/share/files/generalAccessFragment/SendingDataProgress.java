/*
 * Shows the progress screen for a file send and reacts to progress broadcasts. onCreateView
 * inflates the layout, checks that every required child view exists, bundles them into a
 * ProgressLayoutBinding and builds a receiver that onResume registers and onPause unregisters.
 * When a broadcast reports progress 100, the receiver sets ConnectionInfo.transferStatus to 1,
 * swaps the progress view for the content view after 500 ms and, after 2500 ms, asks the hosting
 * Home to open files for the current connection. Any other progress value hides the content view.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewbinding.ViewBindings;

import state.ConnectionInfo;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.renvera.share.files.R;
import com.renvera.share.files.home.Home;

import ui.binding.ProgressLayoutBinding;

public class SendingDataProgress extends Fragment {
    /**
     * Assigned in onCreateView. The receiver reads it, and the receiver is only registered in
     * onResume, which runs after the view exists.
     */
    public ProgressLayoutBinding binding;
    /**
     * Built once per onCreateView. onResume registers this same object and onPause unregisters it.
     */
    public BroadcastReceiver progressReceiver;
    /**
     * Starts as the "connectionType" argument. The 2500 ms completion task may overwrite it from
     * Home's connection flags.
     */
    public String connectionType;
    public SendingDataProgress( Context context ) {}
    /**
     * The framework re-creates fragments through a public no-argument constructor, so this one
     * must stay.
     */
    public SendingDataProgress() {}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        // The container is not used and attachToRoot is false, so the fragment manager attaches
        // the returned root itself.
        View root = getLayoutInflater().inflate( R.layout.fragment_file_share_progress, null, false );
        CircularProgressIndicator progressBar = ViewBindings.findChildViewById( root, R.id.ProgressBar );
        // Every lookup below follows this pattern: a missing id stops view creation with a
        // NullPointerException that names the resource.
        if (progressBar == null) throw missingView( root, R.id.ProgressBar );
        TextView bottom = ViewBindings.findChildViewById( root, R.id.bottom );
        if (bottom == null) throw missingView( root, R.id.bottom );
        ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById( root, R.id.constraintLayout2 );
        if (constraintLayout2 == null) throw missingView( root, R.id.constraintLayout2 );
        ConstraintLayout constraintLayout5 = ViewBindings.findChildViewById( root, R.id.constraintLayout5 );
        if (constraintLayout5 == null) throw missingView( root, R.id.constraintLayout5 );
        ConstraintLayout fileSend = ViewBindings.findChildViewById( root, R.id.fileSend );
        if (fileSend == null) throw missingView( root, R.id.fileSend );
        Guideline guideline4 = ViewBindings.findChildViewById( root, R.id.guideline4 );
        if (guideline4 == null) throw missingView( root, R.id.guideline4 );
        LinearLayout linearLayout10 = ViewBindings.findChildViewById( root, R.id.linearLayout10 );
        if (linearLayout10 == null) throw missingView( root, R.id.linearLayout10 );
        LottieAnimationView lottie = ViewBindings.findChildViewById( root, R.id.lottie );
        if (lottie == null) throw missingView( root, R.id.lottie );
        LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById( root, R.id.lottieAnimationView );
        if (lottieAnimationView == null) throw missingView( root, R.id.lottieAnimationView );
        ConstraintLayout mProgressLayout = ViewBindings.findChildViewById( root, R.id.mProgressLayout );
        if (mProgressLayout == null) throw missingView( root, R.id.mProgressLayout );
        TextView phone = ViewBindings.findChildViewById( root, R.id.phone );
        if (phone == null) throw missingView( root, R.id.phone );
        LinearLayout progressLayout = ViewBindings.findChildViewById( root, R.id.progressLayout );
        if (progressLayout == null) throw missingView( root, R.id.progressLayout );
        TextView text2 = ViewBindings.findChildViewById( root, R.id.text2 );
        if (text2 == null) throw missingView( root, R.id.text2 );
        TextView top = ViewBindings.findChildViewById( root, R.id.top );
        if (top == null) throw missingView( root, R.id.top );
        ImageView user = ViewBindings.findChildViewById( root, R.id.user );
        if (user == null) throw missingView( root, R.id.user );
        // The cast needs the layout's root element to be a ConstraintLayout, or view creation
        // fails with ClassCastException.
        binding = new ProgressLayoutBinding( (ConstraintLayout) root, progressBar, bottom, constraintLayout2,
                constraintLayout5, fileSend, guideline4, linearLayout10, lottie, lottieAnimationView,
                mProgressLayout, phone, progressLayout, text2, top, user );

        // getArguments() is null for a fragment created without a Bundle, so callers must always
        // set arguments containing this key.
        connectionType = getArguments().getString( "connectionType" );
        progressReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without a "progress" extra counts as 0 and takes the else branch
                // below.
                int progress = intent.getIntExtra( "progress", 0 );
                if (intent.getAction().equals( "wifi_send_data_broadcast" )) {
                    // Only exactly 100 completes the transfer. For example, 99 just hides the
                    // content layout again.
                    if (progress == 100) {
                        // ConnectionInfo.transferStatus is static, shared state that other code
                        // can read after this point.
                        ConnectionInfo.transferStatus = 1;
                        // Both tasks are timed from the moment the broadcast arrives, so the
                        // layout swap at 500 ms comes about 2 s before openFilesData at 2500 ms.
                        // Each broadcast carrying 100 posts its own pair of tasks.
                        new Handler( Looper.getMainLooper() ).postDelayed( new Runnable() {
                            @Override
                            public void run() {
                                // Nothing is left to do once the user has left and the
                                // fragment is detached.
                                if (!isAdded()) return;
                                // The posted task already runs on the main looper, so
                                // runOnUiThread executes this block at once.
                                requireActivity().runOnUiThread( new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.contentLayout.setVisibility( View.VISIBLE );
                                        binding.progressLayout.setVisibility( View.GONE );

                                    }
                                } );
                            }
                        },500);
                        // Once the transfer is done, open the received files for the active connection
                        new Handler( Looper.getMainLooper() ).postDelayed( new Runnable() {
                            @Override
                            public void run() {
                                // Nothing is left to do once the user has left and the
                                // fragment is detached.
                                if (!isAdded()) return;
                                requireActivity().runOnUiThread( new Runnable() {
                                    @Override
                                    public void run() {
                                        // If both flags are set, Bluetooth wins. If neither is
                                        // set, the value taken from the arguments is kept.
                                        if (Home.bluetoothConnected) {
                                            connectionType = "bluetooth";
                                        } else if (Home.wifiConnected) {
                                            connectionType = "wifi";
                                        }
                                        // Any other value, such as "home", skips opening files.
                                        if ( connectionType.equals("bluetooth") || connectionType.equals("wifi") ) {
                                            // This cast requires the object returned by requireActivity() to be
                                            // a Home, or it throws ClassCastException.
                                            Home home = (Home) requireActivity();
                                            home.openFilesData(connectionType);
                                        }
                                    }
                                } );
                            }
                        },2500);
                    } else {
                        // The content layout stays hidden while the transfer is below 100.
                        binding.contentLayout.setVisibility( View.GONE );
                    }
                }
            }
        };
        // This is the same root inflated above, now reached through the binding.
        return binding.root;
    }

    @Override
    public void onPause() {
        // This uses the same receiver object that onResume registers with the app's
        // LocalBroadcastManager, so it listens again when the screen comes back.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver( progressReceiver );
        // The receiver is unregistered before the superclass pause, so no broadcast is handled
        // while the fragment is pausing.
        super.onPause();
    }
    @Override
    public void onResume() {
        // The filter admits only this one action, the same one that onReceive checks. Only this
        // app's own broadcasts reach it.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver( progressReceiver, new IntentFilter( "wifi_send_data_broadcast" ) );
        // The log line only marks that registration happened.
        Log.d("wifi Message", "onResumettt");

        super.onResume();
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate( Bundle bundle ) {
        super.onCreate( bundle );
    }

    // Exception thrown when a view required by the layout is not found
    private static NullPointerException missingView( View root, int id ) {
        // The full resource name has the form package:type/entry, for example
        // "com.renvera.share.files:id/bottom".
        String resourceName = root.getResources().getResourceName( id );
        // The message is a fixed prefix followed by the full resource name.
        return new NullPointerException( "Missing required view with ID: ".concat( resourceName ) );
    }

}
