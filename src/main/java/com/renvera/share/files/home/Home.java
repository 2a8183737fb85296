/*
 * Runs a file-sharing screen flow over Bluetooth and Wi-Fi Direct. A single navController moves
 * between destinations, and each move first rewrites the topText and bottomText headings to match
 * the new screen. onCreate wires the views and tab listeners. It also registers local broadcast
 * receivers that move screens on stop, lost-link and receive events, and builds a
 * BluetoothTransferService whose messages arrive through handler. For Wi-Fi Direct,
 * connectToDevice asks the system for a link, then a ServerThread or ClientThread opens a socket
 * on port 8888 and passes it to wifiTransferManager. Static flags (wifiConnected,
 * bluetoothConnected, pendingShare) and ConnectionInfo.selectedFolder are shared by the back-press
 * logic, the link callbacks and the teardown in onConnectionBreak and onDestroy.
 */
package com.renvera.share.files.home;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.Navigation;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renvera.share.files.R;

import callbacks.ConnectionCallback;

import dialogs.DialogDismissListener;

import app.files.FileViewerActivity;
import app.files.StorageButtonListener;

import app.home.handlers.BackNavigationListener;
import app.home.handlers.BluetoothToggleListener;
import app.home.handlers.FileSharingTabListener;
import app.home.handlers.HistoryTabListener;
import app.home.handlers.HomeTabListener;
import app.home.handlers.ReceiveDataRunnable;
import app.home.handlers.WifiToggleListener;

import prefs.PrefsHelper;

import state.ConnectionInfo;

import app.upload.queue.BluetoothTransferService;

import app.wifi.BreakActionListener;
import app.wifi.WifiFileTransfer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Home extends FileViewerActivity implements ConnectionCallback {

    /**
     * Set to the connectionType argument by openMediaCategory and openDocuments, and cleared to ""
     * by onConnectionBreak. onBackPressed only takes its browsing branch when this holds exactly
     * "home".
     */
    public String currentTab = "";
    /**
     * Static and -1 until openMediaCategory first runs. After that it holds the last media type, 0
     * for videos and 1 for images, which is also sent as the "value" bundle entry.
     */
    public static int selectedMediaType = -1;

    /**
     * These fields are all filled by findViewById in onCreate, so every method that writes to them
     * needs onCreate to have run first.
     */
    public TextView bottomText, topText, homeLabel, fileLabel, historyLabel;
    public ConstraintLayout topHeadingLayout, bottomNavigation;
    public ImageView homeIcon, fileIcon, historyIcon;
    /**
     * Clicks on this go to BackNavigationListener, which is built with this activity.
     */
    public LinearLayout backButton;
    //.............................................................. WIFI

    public WifiP2pManager wifiP2pManager;
    /**
     * Passed as the channel to every WifiP2pManager call in this class: connect, removeGroup,
     * cancelConnect, stopPeerDiscovery and requestConnectionInfo.
     */
    public WifiP2pManager.Channel wifiP2pChannel;
    public IntentFilter intentFilter;
    /**
     * Unregistered as soon as a socket link forms, and again in onConnectionBreak and onDestroy.
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered,
     * which is why each of those calls sits in its own try/catch.
     */
    public BroadcastReceiver wifiReceiver;

    /**
     * This flag is static, so it outlives a single activity instance. It is set by the socket
     * threads and cleared in onConnectionBreak and onDestroy.
     */
    public static boolean wifiConnected = false;
    /**
     * Set true together with bluetoothConnected once the delayed connected step in handler runs.
     * During a transfer it decides whether back shows the Bluetooth exit dialog or passes the
     * press on. onDestroy only stops transferManager when it is set.
     */
    public boolean bluetoothLinked = false;

    /**
     * Only asks the system to connect. The sockets are opened later by the ServerThread and
     * ClientThread classes below.
     */
    public void connectToDevice(String deviceAddress) {
        WifiP2pConfig config = new WifiP2pConfig();
        config.deviceAddress = deviceAddress;
        // On the Android 0 to 15 scale, 0 is the weakest wish to become group owner, so the other
        // device is the one expected to own the group.
        config.groupOwnerIntent = 0;
        Log.d("Connect", "initiated");
        // peerActionListener is only assigned at the end of onCreate, so before then this passes
        // null.
        wifiP2pManager.connect(wifiP2pChannel, config, peerActionListener);
    }

    @Override
    public void onBackPressed() {
        Bundle bundle = new Bundle();
        // The destination label is cast to String and compared by text throughout. Every screen
        // test below depends on these label strings, not on destination ids.
        String current = (String) navController.getCurrentDestination().getLabel();

        // Screen-specific navigation first, then handling for the active connection
        if (current.equals("historyFile")){
            topText.setText(R.string.history);
            bottomText.setText(R.string.how_the_history_of_data_send);
            navController.navigate(R.id.history, null);

        } else if(current.equals("history")){

            // Leaving history restores the bottom bar and the home-tab colours, because the home
            // screen is shown with them.
            bottomNavigation.setVisibility(View.VISIBLE);
            topText.setText(R.string.file_sharing);
            bottomText.setText(R.string.home_screen_bottom_text);
            updateTabColors(homeLabel, fileLabel, historyLabel, homeIcon, fileIcon, historyIcon);
            navController.navigate(R.id.home, null);

            //................................ BLUETOOTH SEARCH SCREEN
        } else if(current.equals("availableBT")){

            bottomText.setText(R.string.tab_to_connect_to_paired_device);
            navController.navigate(R.id.bluetoothSearch, null);

        }else if(current.equals("bluetoothSearch")) {
            bottomNavigation.setVisibility(View.VISIBLE);
            topText.setText(R.string.connectivity);
            bottomText.setText(R.string.tab_to_connect_to_paired_device);

            navController.navigate(R.id.selectionConnection, null);

        } else if(current.equals("wifi")){
            bottomNavigation.setVisibility(View.VISIBLE);
            topText.setText(R.string.connectivity);
            bottomText.setText(R.string.select_to_create_connection_between_two_devices);
            navController.navigate(R.id.selectionConnection, null);

        } else if (current.equals("selectionConnection")) {
            bottomNavigation.setVisibility(View.VISIBLE);
            topText.setText(R.string.file_sharing);
            bottomText.setText(R.string.home_screen_bottom_text);
            navController.navigate(R.id.home, null);

        } else if (currentTab.equals("home")) {
            if (current.equals("filesData")) {
                bottomNavigation.setVisibility(View.VISIBLE);
                topText.setText(R.string.file_sharing);
                bottomText.setText(R.string.home_screen_bottom_text);
                bottomNavigation.setVisibility(View.VISIBLE);
                navController.navigate(R.id.home, null);
            } else if (current.equals("subFolder")) {
                // openSubFolder sets selectedFolder to "video" for folder type 0 or "image" for
                // type 1. Back returns to the videos screen with the same code in "value", and the
                // field is cleared so a later back press does not reuse it.
                if (ConnectionInfo.selectedFolder.equals("video")) {
                    ConnectionInfo.selectedFolder = "";
                    bundle.putString("connectionType", "home");
                    topText.setText(R.string.files);
                    bottomText.setText(R.string.select_files_which_you_want_to_transfer);
                    bundle.putInt("value", 0);
                    navController.navigate(R.id.videos, bundle);
                } else if (ConnectionInfo.selectedFolder.equals("image")) {
                    bundle.putInt("value", 1);
                    bundle.putString("connectionType", "home");
                    ConnectionInfo.selectedFolder = "";
                    topText.setText(R.string.files);
                    bottomText.setText(R.string.select_files_which_you_want_to_transfer);
                    navController.navigate(R.id.videos, bundle);
                }
            } else if (current.equals("documents") || current.equals("videos")) {
                Bundle homeBundle = new Bundle();
                homeBundle.putString("connectionType", "home");
                topText.setText(R.string.files);
                bottomText.setText(R.string.select_files_which_you_want_to_transfer);
                navController.navigate(R.id.filesData, homeBundle);
            }
        }

        // The bundle may already hold entries written by the first chain. putString overwrites
        // "connectionType". Example: subFolder on the home tab with wifiConnected set. The first
        // chain navigates to videos and clears selectedFolder, so the subFolder branch here
        // matches neither "video" nor "image" and does nothing.
        if (wifiConnected) {
            bundle.putString("connectionType", "wifi");
            if(current.equals("wifi")){
                bottomNavigation.setVisibility(View.VISIBLE);
                topText.setText(R.string.connectivity);
                bottomText.setText(R.string.tab_to_connect_to_paired_device);
                navController.navigate(R.id.selectionConnection, null);


            }else if(current.equals("filesData")){
                // The exit dialog only appears once a socket link has set wifiReady. Before that,
                // back on this screen does nothing here.
                if(wifiReady){
                    showWifiExitDialog("wifi",true);
                }

            }else if(current.equals("videos")){
                topText.setText(R.string.files);
                bottomText.setText(R.string.select_files_which_you_want_to_transfer);
                navController.navigate(R.id.filesData, bundle);
            } else if(current.equals("subFolder")){
                if(ConnectionInfo.selectedFolder.equals("video")){
                    ConnectionInfo.selectedFolder = "";
                    bundle.putInt("value", 0);
                    navController.navigate(R.id.videos, bundle);
                }else if(ConnectionInfo.selectedFolder.equals("image")){
                        bundle.putInt("value", 1);
                        ConnectionInfo.selectedFolder = "";
                        navController.navigate(R.id.videos, bundle);
                }
            }else if(current.equals("documents")){
                topText.setText(R.string.files);
                bottomText.setText(R.string.select_files_which_you_want_to_transfer);
                navController.navigate(R.id.filesData, bundle);
            } else if(current.equals("fileSharingProgress")||current.equals("receiveData")){
                if(wifiReady){
                    // Passing false keeps the dialog layout's own text instead of the
                    // exit-connection question.
                    showWifiExitDialog("wifi",false);
                }

            } else if(wifiReady){
                showWifiExitDialog("wifi",true);
            }
        } else if (bluetoothConnected) {

            bundle.putString("connectionType", "bluetooth");

            if (current.equals("bluetoothSearch")) {
                bottomNavigation.setVisibility(View.VISIBLE);
                topText.setText(R.string.connectivity);
                bottomText.setText(R.string.tab_to_connect_to_paired_device);
                navController.navigate(R.id.selectionConnection, null);

            } else if (current.equals("availableBT")) {
                navController.navigate(R.id.bluetoothSearch, null);

            } else if (current.equals("selectionConnection")) {

                bottomNavigation.setVisibility(View.VISIBLE);
                topText.setText(R.string.file_sharing);
                bottomText.setText(R.string.home_screen_bottom_text);
                navController.navigate(R.id.home, null);
            }
                else if(current.equals("fileSharingProgress")||current.equals("receiveData")){
                // Without a link, the press goes to the activity's back-press dispatcher instead
                // of a dialog.
                if(bluetoothLinked){
                    showBluetoothExitDialog("bluetooth",false);

                }else if(!bluetoothLinked){
                    getOnBackPressedDispatcher().onBackPressed();
                }

            }else if(current.equals("videos")){
                topText.setText(R.string.files);
                bottomText.setText(R.string.select_files_which_you_want_to_transfer);
                navController.navigate(R.id.filesData, bundle);
            } else if(current.equals("subFolder")){
                if(ConnectionInfo.selectedFolder.equals("video")){
                    ConnectionInfo.selectedFolder = "";
                    bundle.putInt("value", 0);
                    navController.navigate(R.id.videos, bundle);
                }else if(ConnectionInfo.selectedFolder.equals("image")){
                    ConnectionInfo.selectedFolder = "";
                    bundle.putInt("value", 1);
                    navController.navigate(R.id.videos, bundle);
                }
            }else if(current.equals("documents")){
                topText.setText(R.string.files);
                bottomText.setText(R.string.select_files_which_you_want_to_transfer);
                navController.navigate(R.id.filesData, bundle);
            }else if(current.equals("filesData")){
                // Unlike the Wi-Fi case, there is no readiness flag here: the dialog always shows
                // on filesData.
                showBluetoothExitDialog("bluetooth",true);
            }

        } else if(current.equals("home")){
            showExitDialog();
        }else if(current.equals(navController.getCurrentDestination().getLabel())){
             updateTabColors(homeLabel, fileLabel, historyLabel, homeIcon, fileIcon, historyIcon);

             bottomNavigation.setVisibility(View.VISIBLE);
             topText.setText(R.string.file_sharing);
             bottomText.setText(R.string.home_screen_bottom_text);
             navController.navigate(R.id.home, null);
         }
    }

    /**
     * Receives the messages from BluetoothTransferService, which gets this handler in onCreate and
     * in openBluetoothSearch.
     */
    public Handler handler;

    public Home() {
        // With no Looper argument, the Handler binds to the constructing thread's looper; the
        // activity is constructed on the main thread. msg.what 0 is a state change carried in
        // arg1, 1 is raw bytes shown as a toast, 3 brings a "deviceName" and 4 brings a "toast"
        // text. Every message is reported as handled by returning true.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Toast toast;

                switch (msg.what) {
                    // connection state changed
                    case 0:
                        // arg1 3 means connected and 2 means connecting. Values 1 and 0 share the
                        // "Not Connected" log, and any other value does nothing.
                        switch (msg.arg1) {
                            // connected
                            case 3:
                                // The connectionSuccess screen shows for 2500 ms before the flags
                                // are set and the next screen opens. Until then, back presses
                                // still see the old bluetoothConnected and bluetoothLinked values.
                                navController.navigate(R.id.connectionSuccess, null);
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        // The delayed runnable already runs on the main looper, so
                                        // runOnUiThread executes this block at once.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                bottomNavigation.setVisibility(View.GONE);
                                                bluetoothLinked = true;
                                                bluetoothConnected = true;

                                                // startPendingTransfer chooses its mode from
                                                // connectionType, so connectionType must be
                                                // "bluetooth" before the call. That gives mode 0,
                                                // which sends through transferManager.
                                                if (pendingShare) {
                                                    connectionType = "bluetooth";
                                                    startPendingTransfer(Home.this, pendingFileNames, pendingFileUris);
                                                } else {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("connectionType", "bluetooth");
                                                    topText.setText(R.string.files);
                                                    bottomText.setText(R.string.select_files_which_you_want_to_transfer);
                                                    navController.navigate(R.id.filesData, bundle);
                                                }
                                            }
                                        });
                                    }
                                }, 2500);
                                // deviceName holds whatever the last what-3 message set. It is
                                // copied into the static userName field of the transfer service.
                                BluetoothTransferService.userName = deviceName;
                                Log.d("your device ", deviceName);
                                logConnection(Home.this, "" + deviceName);
                                break;

                            // connecting
                            case 2:
                                logConnection(Home.this, "Connecting...");
                                break;

                            case 1:

                            case 0:
                                logConnection(Home.this, "Not Connected");
                                break;
                        }
                        break;
                    case 1:
                        // The whole byte array is decoded with the platform default charset, UTF-8
                        // on Android, and shown as a long toast.
                        byte[] readBuf = (byte[]) msg.obj;
                        String fileName = new String(readBuf);

                        toast = Toast.makeText(Home.this, fileName, Toast.LENGTH_LONG);
                        toast.show();
                        break;

                    case 3:
                        // The instance field deviceName is the one used by the connected case
                        // above. The static copy lets other code read the name without this
                        // instance.
                        deviceName = msg.getData().getString("deviceName");
                        connectedDeviceName = deviceName;
                        logConnection(Home.this, "" + connectedDeviceName);
                        toast = Toast.makeText(Home.this, deviceName, Toast.LENGTH_SHORT);
                        toast.show();
                        break;

                    case 4:
                        toast = Toast.makeText(Home.this, msg.getData().getString("toast"), Toast.LENGTH_SHORT);
                        toast.show();
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Only writes msg to the log under the "connection" tag. ctx is not read.
     */
    public static void logConnection(Home ctx, String msg) {
        Log.d("connection", msg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        prefsHelper = new PrefsHelper(Home.this);

        setContentView(R.layout.activity_home);

        // The storage sheet shows when the "PRF" preferences have no entry under the package name,
        // or that entry is "false". Because the sheet cannot be cancelled, it only closes through
        // its allow button and StorageButtonListener.
        if (prefsHelper.context.getSharedPreferences("PRF", Context.MODE_PRIVATE).getString(getPackageName(), "false").equals("false")) {
            bottomSheetDialog = new BottomSheetDialog(Home.this);
            prefs = new PrefsHelper(Home.this);

            bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            bottomSheetDialog.setContentView(R.layout.bottom_sheet_dialog);
            bottomSheetDialog.setCancelable(false);
            bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            LinearLayout allow = bottomSheetDialog.findViewById(R.id.allow);
            allow.setOnClickListener(new StorageButtonListener(Home.this));
            bottomSheetDialog.show();
        }
        bottomText = findViewById(R.id.bottomText);
        topText = findViewById(R.id.topText);
        topHeadingLayout = findViewById(R.id.topHeading);
        homeIcon = findViewById(R.id.homeIconImage);
        backButton = findViewById(R.id.back);
        fileIcon = findViewById(R.id.fileIconImage);
        historyIcon = findViewById(R.id.historyIconImage);
        bottomNavigation = findViewById(R.id.bottomNavigation);

        // The icons start in the home-tab state: home active, files and history inactive.
        Glide.with(this).load(R.drawable.in_active_history_icon).into(historyIcon);
        Glide.with(this).load(R.drawable.inactive_files_icon).into(fileIcon);
        Glide.with(this).load(R.drawable.active_home_icon).into(homeIcon);

        homeLabel = findViewById(R.id.h);
        fileLabel = findViewById(R.id.f);
        historyLabel = findViewById(R.id.hr);

        // setSelected only lets these TextViews scroll as a marquee if the layout gives them
        // marquee ellipsizing. It is set again below for bottomText.
        bottomText.setSelected(true);
        topText.setSelected(true);

        // Each tab icon gets its own listener built with this activity. The listeners, not this
        // method, decide what each tab opens.
        historyIcon.setOnClickListener(new HistoryTabListener(Home.this));

        fileIcon.setOnClickListener(new HomeTabListener(Home.this));

        homeIcon.setOnClickListener(new FileSharingTabListener(Home.this));

        backButton.setOnClickListener(new BackNavigationListener(Home.this));

        topHeadingLayout.setVisibility(View.VISIBLE);
        bottomText.setVisibility(View.VISIBLE);
        bottomText.setSelected(true);
        topHeadingLayout.setVisibility(View.VISIBLE);

        // The receivers registered below navigate through navController, so it must be assigned
        // before any of them can fire. setContentView has to run first, or the nav host lookup
        // throws.
        navController = Navigation.findNavController(this, R.id.fragmentt);
        String macAddress = "";
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : all) {
                // Only the "wlan0" interface is read. A null hardware address ends the search.
                // Bytes are printed without zero padding, so {0x02, 0x0a} becomes "2:a". Any
                // exception leaves macAddress empty. The result is only logged.
                if (!networkInterface.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] hardwareAddress = networkInterface.getHardwareAddress();
                if (hardwareAddress == null) break;
                StringBuilder buf = new StringBuilder();
                for (byte b : hardwareAddress) {
                    buf.append(Integer.toHexString(b & 0xFF) + ":");
                }

                // Each byte adds a trailing ':', so the last one is dropped. A six-byte address
                // gives six hex groups with five separators. An empty array appends nothing and is
                // skipped by the length check.
                if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
                Log.d("MAC", buf.toString());
                macAddress = buf.toString();
                break;
            }
        } catch (Exception ex) {
        }

        Log.d("MAC", macAddress);


        // On "wifi_data-stop", returns to filesData with connectionType "wifi", so the file list
        // stays bound to the Wi-Fi link.
        wifiDataStopReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("wifi_data-stop")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "Stop data Transfer...", Toast.LENGTH_SHORT).show();
                            Bundle bundle = new Bundle();
                            bundle.putString("connectionType", "wifi");
                            navController.navigate(R.id.filesData, bundle);

                        }
                    });
                }
            }
        };

        LocalBroadcastManager.getInstance(Home.this).registerReceiver(wifiDataStopReceiver, new IntentFilter("wifi_data-stop"));

        // ......SEND SCREEN.......
        sendLayoutReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                String action = intent.getAction();
                if (action.equals("call-only-sendLayout")) {
                    topHeadingLayout.setVisibility(View.GONE);
                    Bundle bundle = new Bundle();
                    bundle.putString("connectionType", "Wifi");
                    navController.navigate(R.id.fileSharingProgress, bundle);
                }
            }
        };

        LocalBroadcastManager.getInstance(Home.this).registerReceiver(sendLayoutReceiver, new IntentFilter("call-only-sendLayout"));

        //..........RECEIVE SCREEN......

        receiveLayoutReceiver = new DataReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String destination = (String) navController.getCurrentDestination().getLabel();
                String action = intent.getAction();
                if (action.equals("call-only-receiveLayout")) {
                    runOnUiThread(new ReceiveDataRunnable(this,destination));

                }
            }
        };

        LocalBroadcastManager.getInstance(Home.this).registerReceiver(receiveLayoutReceiver, new IntentFilter("call-only-receiveLayout"));

        // The toast always shows. The rest only runs while transferManager exists: it is stopped
        // and set to null, both Bluetooth flags are cleared and the home screen returns.
        // openBluetoothSearch makes a new service after this.
        connectionLostReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                    if (action.equals("connection-lost")) {
                    Toast.makeText(context, "Connection lost...", Toast.LENGTH_SHORT).show();

                    if (transferManager != null) {

                        transferManager.stop();
                        transferManager = null;
                        bluetoothConnected = false;
                        bluetoothLinked = false;
                        topHeadingLayout.setVisibility(View.VISIBLE);
                        bottomNavigation.setVisibility(View.VISIBLE);
                        navController.navigate(R.id.home, null);
                        }
                } }
        };
        LocalBroadcastManager.getInstance(Home.this).registerReceiver(connectionLostReceiver, new IntentFilter("connection-lost"));

        // ......... BLUETOOTH

        transferManager = new BluetoothTransferService(this, handler, new TransferListener() {
        });

        // Same as the Wi-Fi stop receiver, but it returns to filesData with connectionType
        // "bluetooth".
        bluetoothDataStopReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("data-stop")) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "Stop data Transfer...", Toast.LENGTH_SHORT).show();
                            Bundle bundle = new Bundle();
                            bundle.putString("connectionType", "bluetooth");
                            navController.navigate(R.id.filesData, bundle);

                        }
                    });
                }
            }
        };

        LocalBroadcastManager.getInstance(Home.this).registerReceiver(bluetoothDataStopReceiver, new IntentFilter("data-stop"));

        //.........................................Receive LAYOUT.........................

        receivingReceiver = new BroadcastReceiver() {
            // Skips navigation when receiveData is already showing, so repeated broadcasts during
            // one transfer do not push the screen again.
            @Override
            public void onReceive(Context context, Intent intent) {
                String currentScreen = (String) navController.getCurrentDestination().getLabel();
                if (!currentScreen.equals("receiveData")) {
                    topText.setText(R.string.receiving_data);
                    bottomText.setText(R.string.show_the_percentage_of_data_which_has_been_received);
                    Bundle bundle = new Bundle();
                    bundle.putString("connectionType", "bluetooth");
                    navController.navigate(R.id.receiveData, bundle);
                }
            }
        };

        LocalBroadcastManager.getInstance(Home.this).registerReceiver(receivingReceiver, new IntentFilter("call-only-receiveLayout_bluetooth"));

        // This one listener is passed to connect, cancelConnect and stopPeerDiscovery, so
        // onSuccess runs after any of them. Each success calls requestConnectionInfo with no
        // listener, so the returned info is not read here.
        peerActionListener =
                new WifiP2pManager.ActionListener() {
                    @Override
                    public void onSuccess() {

                        wifiP2pManager.requestConnectionInfo(wifiP2pChannel, null);
                        Log.d("ConnectPeer ", "Success");
                    }

                    @Override
                    public void onFailure(int reason) {

                        // The failure reason code is ignored, and nothing is retried.
                        Log.d("ConnectPeer ", "Fail");
                    }
                };

    }

    /**
     * Bluetooth is only stopped if a link was established. Wi-Fi Direct teardown runs in this
     * order: group removal, connect cancel, receiver, discovery, then the sockets. Each ended
     * link clears its static flag, so a new instance does not take it for live. The local
     * receivers registered in onCreate are unregistered, and super.onDestroy is called last.
     */
    @Override
    public void onDestroy() {
        // bluetoothConnected is static. It is only cleared here when this instance completed a
        // link.
        if (bluetoothLinked) {
            if (transferManager != null) {
                transferManager.stop();
            }
            bluetoothConnected = false;
        }

        if (wifiConnected) {

            // Each Wi-Fi step has its own try/catch, so one failing call does not skip the steps
            // after it.
            try {
                wifiP2pManager.removeGroup(wifiP2pChannel, new BreakActionListener());
            } catch (Exception e) {
                Log.d("Wifimessage", "error mRecever");
            }
            try {
                wifiP2pManager.cancelConnect(wifiP2pChannel, peerActionListener);
            } catch (Exception e) {
                Log.d("Wifimessage", "error mRecever");
            }

            try {
                unregisterReceiver(wifiReceiver);
            } catch (Exception e) {
                Log.d("Wifimessage", "error mRecever");
            }
            try {
                wifiP2pManager.stopPeerDiscovery(wifiP2pChannel, peerActionListener);
            } catch (Exception e) {
                Log.d("Wifimessage", "error manager");
            }


            // cancel closes the ServerSocket. A thread blocked in accept then gets an exception
            // and its run method ends.
            if (serverThread != null) {
                serverThread.cancel();
                serverThread = null;
            }
            if (clientThread != null) {
                try {
                    // Closing the client socket also ends a connect attempt or a stream still
                    // using it.
                    clientThread.socket.close();
                } catch (Exception e) {
                    Log.d("Wifimessage", "error");
                }
                clientThread = null;
            }
            wifiConnected = false;
        }
        // All six receivers are registered in onCreate, so each one is unregistered here.
        LocalBroadcastManager.getInstance(Home.this).unregisterReceiver(wifiDataStopReceiver);
        LocalBroadcastManager.getInstance(Home.this).unregisterReceiver(sendLayoutReceiver);
        LocalBroadcastManager.getInstance(Home.this).unregisterReceiver(receiveLayoutReceiver);
        LocalBroadcastManager.getInstance(Home.this).unregisterReceiver(connectionLostReceiver);
        LocalBroadcastManager.getInstance(Home.this).unregisterReceiver(bluetoothDataStopReceiver);
        LocalBroadcastManager.getInstance(Home.this).unregisterReceiver(receivingReceiver);
        super.onDestroy();
    }

    /**
     * Static, set from what-3 messages, so it keeps the last peer name across instances.
     */
    public static String connectedDeviceName;
    /**
     * Set to null by the connection-lost receiver. addBluetoothDevice and sendFiles use it without
     * a null check.
     */
    public BluetoothTransferService transferManager;

    public WifiP2pManager.ActionListener peerActionListener;

    public String deviceName;
    /**
     * The socket threads write the accepted or connected socket into its connection field.
     * sendFiles type 1 and sendWifiFiles send through it.
     */
    public WifiFileTransfer wifiTransferManager;
    /**
     * Set true together with wifiConnected on the UI thread once a socket link forms. The Wi-Fi
     * exit dialogs in onBackPressed need it.
     */
    public boolean wifiReady = false;
    public String connectionType;

    /**
     * The socket threads read this when a socket is ready: 1 and 2 start a transfer, 0 and 3 close
     * the socket. The default 2 means a transfer starts.
     */
    public int wifiMode = 2;

    /**
     * Each field holds the thread for its side of the Wi-Fi socket link. onConnectionBreak and
     * onDestroy close the sockets and set the fields to null.
     */
    public ServerThread serverThread;
    public ClientThread clientThread;

    /**
     * Assigned and registered with LocalBroadcastManager in onCreate, and unregistered in
     * onDestroy.
     */
    public BroadcastReceiver sendLayoutReceiver;
    public BroadcastReceiver receiveLayoutReceiver;
    public BroadcastReceiver wifiDataStopReceiver;
    public BroadcastReceiver bluetoothDataStopReceiver;
    public BroadcastReceiver connectionLostReceiver;
    public BroadcastReceiver receivingReceiver;

    /** The receive-screen receiver; ReceiveDataRunnable reads its home. */
    public abstract class DataReceiver extends BroadcastReceiver {
        /**
         * Final, and set to the enclosing activity when the receiver is built in onCreate.
         */
        public final Home home = Home.this;
    }

    /** The listener handed to BluetoothTransferService; its threads keep it. */
    public class TransferListener implements listeners.TransferListener {
        public Home getHome() {
            return Home.this;
        }
    }

    /**
     * Static like wifiConnected. It is set in the delayed connected step and cleared by the
     * connection-lost receiver and by onDestroy.
     */
    public static boolean bluetoothConnected = false;

    public PrefsHelper prefsHelper;

    /**
     * Static, set by setPendingFiles. When a link forms, the handler and the socket threads read
     * it to choose between sending the pending files and opening filesData.
     */
    public static boolean pendingShare = false;
    public ArrayList<String> pendingFileNames = new ArrayList<>();
    public ArrayList<Uri> pendingFileUris = new ArrayList<>();

    /**
     * Stores the given lists themselves, not copies, and marks a share as pending. Then it opens
     * the connection choice screen. The send itself happens later, when a Bluetooth or Wi-Fi link
     * comes up.
     */
    public void setPendingFiles(ArrayList<String> names, ArrayList<Uri> uris) {
        pendingFileNames = names;
        pendingFileUris  = uris;
        pendingShare     = true;
        navController.navigate(R.id.selectionConnection, null);
    }
    /**
     * Maps connectionType to a sendFiles mode. For example, "wifi" gives mode 1, which sends
     * through wifiTransferManager. Any other string returns without sending anything, and callers
     * set connectionType just before calling.
     */
    public static void startPendingTransfer(Home ctx, ArrayList<String> names, ArrayList<Uri> uris) {
        int mode;
        if (ctx.connectionType.equals("bluetooth")) {
            mode = 0;
        } else if (ctx.connectionType.equals("wifi")) {
            mode = 1;
        } else {
            return;
        }
        ctx.sendFiles(names, uris, mode);
    }

    public void onConnectionBreak(boolean endedHere) {

        // Runs on the UI thread because it changes views and navigates. Only Wi-Fi state is torn
        // down here; the Bluetooth flags and transferManager are not touched.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                topHeadingLayout.setVisibility(View.VISIBLE);
                if (wifiConnected) {

                    try {
                        wifiP2pManager.removeGroup(wifiP2pChannel, new BreakActionListener());

                    } catch (Exception e) {
                        Log.d("Wifimessage", " this error connectionWifiPeer");

                    }

                    try {
                        unregisterReceiver(wifiReceiver);
                    } catch (Exception e) {
                        Log.d("Wifimessage", "this error mRecever");
                    }
                    try {
                        wifiP2pManager.stopPeerDiscovery(wifiP2pChannel, peerActionListener);
                    } catch (Exception e) {
                        Log.d("Wifimessage", " this error listener");
                    }

                    if (serverThread != null) {
                        serverThread.cancel();
                        serverThread = null;
                        Log.d("Wifimessage", " this server class close");

                    }
                    if (clientThread != null) {

                        try {
                            clientThread.socket.close();
                        } catch (Exception e) {
                            Log.d("Wifimessage", "error");
                        }
                        clientThread = null;
                        Log.d("Wifimessage", "this clint class close socket");

                    }
                }
                // Clearing currentTab stops onBackPressed from taking its home-tab branch after
                // the break.
                currentTab = "";
                wifiConnected = false;

                bottomNavigation.setVisibility(View.VISIBLE);
                topText.setText(R.string.file_sharing);
                bottomText.setText(R.string.home_screen_bottom_text);
                navController.navigate(R.id.home, null);
                Toast.makeText(Home.this, "Connection break", Toast.LENGTH_SHORT).show();
                wifiConnected = false;

            }
        });
    }
        /**
         * Type 0 shows video headings. Every other value gets image headings from the second
         * block, even if the first block skipped it. Example: type 5 matches neither first test,
         * then the else sets the image texts, and "value" 5 goes to the videos screen.
         */
        public void openMediaCategory(int type, String connectionType) {
        if (type == 0) {
            topText.setText(R.string.videos);
            bottomText.setText(R.string.select_videos_which_you_want);
        } else if (type == 1) {
            topText.setText(R.string.images);
            bottomText.setText(R.string.select_images_which_you_want_to_transfer);
        }
        // currentTab takes the connectionType, so onBackPressed treats this as home-tab browsing
        // only when the argument is "home".
        currentTab = connectionType;
        selectedMediaType = type;

        Bundle bundle = new Bundle();
        bundle.putString("connectionType", connectionType);
        bundle.putInt("value", selectedMediaType);

        if (type == 0) {
            topHeadingLayout.setVisibility(View.VISIBLE);
            topText.setText(R.string.videos);
            bottomText.setText(R.string.select_videos_which_you_want);
        } else {
            topHeadingLayout.setVisibility(View.VISIBLE);
            topText.setText(R.string.images);
            bottomText.setText(R.string.select_images_which_you_want_to_transfer);
        }
        navController.navigate(R.id.videos, bundle);
    }

    /**
     * Records which folder kind is open so that back can return to the right media list. A
     * folderType other than 0 or 1 leaves the previous selectedFolder in place.
     */
    public void openSubFolder(ArrayList<String> paths, String connectionType, int folderType) {
        if (folderType == 0) {
            ConnectionInfo.selectedFolder = "video";
        } else if (folderType == 1) {
            ConnectionInfo.selectedFolder = "image";
        }

                Bundle bundle = new Bundle();
                // The folder paths travel under the "amount" key.
                bundle.putStringArrayList("amount", paths);
                bundle.putString("connectionType", connectionType);
                bundle.putInt("folderType", folderType);
                navController.navigate(R.id.subFolder, bundle);

    }

    /**
     * Navigates first, then makes sure a transfer service exists and is listening.
     */
    public void openBluetoothSearch() {
        Bundle bundle = new Bundle();
        bundle.putString("connectionType", "bluetooth");
        topText.setText(R.string.add_new_device);
        bottomText.setText(R.string.tab_to_connect_to_paired_device);
        navController.navigate(R.id.bluetoothSearch, bundle);
        // Bluetooth is on here, so this phone now accepts a link from the one that taps it. A lost
        // link has dropped the service, so a new one is made for this search.
        if (transferManager == null) {
            transferManager = new BluetoothTransferService(this, handler, new TransferListener() {
            });
        }
        transferManager.startListening();
    }

    /**
     * Category codes 2 to 7 each set their own heading. Any other value navigates while the previous
     * texts are still showing.
     */
    public void openDocuments(int category, String connectionType) {
        topHeadingLayout.setVisibility(View.VISIBLE);
        Bundle bundle = new Bundle();
        bundle.putInt("value", category);
        bundle.putString("connectionType", connectionType);
        // Like openMediaCategory, this sets currentTab so back presses from documents follow the
        // matching branch.
        currentTab = connectionType;

        if (category == 2) {
            topHeadingLayout.setVisibility(View.VISIBLE);
            topText.setText(R.string.documents);
            bottomText.setText(R.string.select_documents_which_you_want_to_transfer);
        } else if (category == 3) {
            topText.setText(R.string.archived);
            bottomText.setText(R.string.select_zip_which_you_want_to_transfer);
        } else if (category == 4) {
            topText.setText(R.string.ebooks);
            bottomText.setText(R.string.select_ebook_which_you_want_to_transfer);
        } else if (category == 5) {
            topText.setText(R.string.audios);
            bottomText.setText(R.string.select_audios_which_you_want_to_transfer);
        } else if (category == 6) {
            topText.setText(R.string.apks);
            bottomText.setText(R.string.select_apk_which_you_want_to_transfer);
        } else if (category == 7) {
            topText.setText(R.string.large_files);
            bottomText.setText(R.string.select_large_files_which_you_want_to_transfer);
        }
        navController.navigate(R.id.documents, bundle);
    }

    public void startConnection() {
        topText.setText(R.string.connectivity);
        bottomText.setText(R.string.select_to_create_connection_between_two_devices);
        navController.navigate(R.id.selectionConnection, null);
    }

    /**
     * Opens the file list with the given connectionType and the standard file headings.
     */
    public void openFilesData(String connectionType) {
        Bundle bundle = new Bundle();
        bundle.putString("connectionType", connectionType);
        topHeadingLayout.setVisibility(View.VISIBLE);
        topText.setText(R.string.files);
        bottomText.setText(R.string.select_files_which_you_want_to_transfer);
        navController.navigate(R.id.filesData, bundle);
    }

    /**
     * exitConnection does two things: it replaces the layout text with the exit question, and it
     * is passed to WifiToggleListener. The listeners are attached after show, to views of the
     * dialog already showing.
     */
    public void showWifiExitDialog(String connectionType, boolean exitConnection) {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.sharing_exit, null);
        LinearLayout cancel = dialogView.findViewById(R.id.cancel);
        TextView textView = dialogView.findViewById(R.id.textView);
        if (exitConnection) {
            textView.setText("Are you sure to want exit Connection?");
        }
        LinearLayout exit = dialogView.findViewById(R.id.exit);
        alert.setView(dialogView);
        AlertDialog alertDialog = alert.create();

        alertDialog.show();
        exit.setOnClickListener(new WifiToggleListener(this, connectionType, exitConnection, alertDialog));

        cancel.setOnClickListener(new DialogDismissListener(alertDialog, 1));
    }

    /**
     * Same dialog layout and flow as the Wi-Fi version, but Exit goes to BluetoothToggleListener.
     */
    public void showBluetoothExitDialog(String connectionType, boolean exitConnection) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.sharing_exit, null);
        LinearLayout cancel = dialogView.findViewById(R.id.cancel);
        TextView textView = dialogView.findViewById(R.id.textView);
        if (exitConnection) {
            textView.setText("Are you sure to want exit Connection?");
        }

        LinearLayout exit = dialogView.findViewById(R.id.exit);
        alert.setView(dialogView);
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
        exit.setOnClickListener(new BluetoothToggleListener(this, connectionType, exitConnection, alertDialog));

        cancel.setOnClickListener(new DialogDismissListener(alertDialog, 1));
    }

    public void addBluetoothDevice(BluetoothDevice device) {

        // Every exception is caught and printed. That includes a null transferManager after the
        // connection-lost receiver has cleared it.
        try {

            Log.d("addd", device.getAddress());
            transferManager.connect(device);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * type 1 labels the progress screen "wifi"; any other type is labelled "bluetooth". Only 0 and
     * 1 send anything. Example: type 2 opens the progress screen marked "bluetooth" but transfers
     * nothing.
     */
    public void sendFiles(ArrayList<String> fileNames, ArrayList<Uri> fileUris, int type) {
        topHeadingLayout.setVisibility(View.GONE);
        Bundle bundle = new Bundle();
        bundle.putString("connectionType", type == 1 ? "wifi" : "bluetooth");
        navController.navigate(R.id.fileSharingProgress, bundle);

        if(type==0){
            transferManager.sendFiles(this, fileNames, fileUris);

        }else if(type==1){
            wifiTransferManager.sendFiles(this, fileNames, fileUris);

        }

    }

    /**
     * Both type 0 and type 1 send through the Bluetooth service. Other values only navigate.
     */
    public void sendBluetoothFiles(ArrayList<String> fileNames, ArrayList<Uri> fileUris, int type) {
        topHeadingLayout.setVisibility(View.GONE);
        Bundle bundle = new Bundle();
        bundle.putString("connectionType", "bluetooth");
        navController.navigate(R.id.fileSharingProgress, bundle);

        if(type==0){
            transferManager.sendFiles(this, fileNames, fileUris);

        }else if(type==1){
            transferManager.sendFiles(this, fileNames, fileUris);

        }

    }

    /**
     * Unlike the other send methods this keeps the heading visible. Types 0 and 1 both use
     * wifiTransferManager.
     */
    public void sendWifiFiles(ArrayList<String> fileNames, ArrayList<Uri> fileUris, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("connectionType", "wifi");
        navController.navigate(R.id.fileSharingProgress, bundle);

        if(type==0){
            wifiTransferManager.sendFiles(this, fileNames, fileUris);

        }else if(type==1){
            wifiTransferManager.sendFiles(this, fileNames, fileUris);

        }

    }

    /**
     * The ServerSocket is bound in the constructor, on the thread that builds this object. If
     * binding fails, serverSocket stays null. accept then throws inside the try, clientSocket
     * stays null, and run returns without doing anything.
     */
    public class ServerThread extends Thread {

        public Socket clientSocket;
        public ServerSocket serverSocket;
        /**
         * Makes sure a pending share is started at most once by this thread.
         */
        public int handled = 0;
        public ServerThread() {
            try {
                serverSocket = new ServerSocket(8888);
            } catch (IOException e) {
                serverSocket = null;
                Log.e("Accept->Constructor", e.toString());
            }
        }

        @Override
        public void run() {
            try {

                // Blocks until the peer connects, or until cancel closes the server socket and
                // accept throws.
                clientSocket = serverSocket.accept();
            } catch (Exception e) {
                Log.d("Wifimessage", "server socket is null port");
            }

            if (clientSocket != null) {
                switch (wifiMode) {
                    // modes 1 and 2 start the transfer, modes 0 and 3 only close the socket
                    case 1:
                    case 2:
                        // The connected socket goes to a ConnectionThread of wifiTransferManager,
                        // which runs the transfer on its own thread.
                        wifiTransferManager.connection = wifiTransferManager.new ConnectionThread(clientSocket);
                        wifiTransferManager.connection.start();

                        try {
                            unregisterReceiver(wifiReceiver);
                        } catch (Exception e) {
                            Log.d("stop", " receiver");
                        }

                        // The flags and navigation are set on the UI thread. That is where
                        // onBackPressed reads wifiConnected and wifiReady.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bottomNavigation.setVisibility(View.GONE);
                                wifiConnected = true;
                                wifiReady = true;

                                if (pendingShare) {
                                    connectionType = "wifi";
                                    // The pending transfer starts only if at least one list is
                                    // non-empty, and handled keeps it to a single start.
                                    if (pendingFileUris.size() > 0 || pendingFileNames.size() > 0) {
                                        if (handled == 0) {
                                            handled++;
                                            startPendingTransfer(Home.this, pendingFileNames, pendingFileUris);

                                        }
                                    }
                                } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("connectionType", "wifi");
                                topText.setText(getString(R.string.file_sharing));
                                bottomText.setText(getString(R.string.home_screen_bottom_text));
                                navController.navigate(R.id.filesData, bundle);
                            }}
                        });
                        break;
                    case 0:
                    case 3:
                        try {
                            clientSocket.close();
                        } catch (IOException e) {
                            Log.e("Accept->CloseSocket", e.toString());
                        }
                        break;
                }
            }
        }

        /**
         * Closing the server socket first wakes a blocked accept. Both fields are then set to
         * null, so a second cancel does nothing.
         */
        public void cancel() {
            try {
                if (serverSocket != null) {
                    Log.d("hhhhh", "hhh");
                    serverSocket.close();
                    if (clientSocket != null) {
                        clientSocket.close();
                        clientSocket = null;
                    }
                    serverSocket = null;
                }
            } catch (IOException e) {
                Log.e("Connect->Cancel", e.toString());
            }
        }
    }

    public class ClientThread extends Thread {
        public Socket socket;
        public String hostAddress;
        public int handled = 0;
        /**
         * Only stores the host address and an unconnected socket. The connection is made in run,
         * off the UI thread.
         */
        public ClientThread(InetAddress host) {
            hostAddress = host.getHostAddress();
            Log.d("IPp", hostAddress);

            socket = new Socket();
        }

        @Override
        public void run() {

            try {
                Log.d("Wifimessage", "host side active");


                // If the group owner's ServerSocket is not yet listening within 500 ms, this
                // throws. The exception is logged and run ends with no link.
                socket.connect(new InetSocketAddress(hostAddress, 8888), 500);
            } catch (Exception e) {
                Log.d("Wifimessage", "host socket  error");
                e.printStackTrace();
            }
            // After a failed or timed-out connect, isConnected is false and the thread ends
            // without touching the UI.
            if (socket.isConnected()) {

                switch (wifiMode) {
                    // modes 1 and 2 start the transfer, modes 0 and 3 only close the socket
                    case 1:
                    case 2:
                        // Same handoff as on the server side: the connected socket is passed to a
                        // new ConnectionThread.
                        wifiTransferManager.connection = wifiTransferManager.new ConnectionThread(socket);
                        wifiTransferManager.connection.start();
                        try {
                            unregisterReceiver(wifiReceiver);
                            Log.d("stop", " receiver");
                        } catch (Exception e) {
                            Log.d("stop", " not stop");
                        }


                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                bottomNavigation.setVisibility(View.GONE);
                                wifiConnected = true;
                                wifiReady = true;

                                if (pendingShare) {
                                    connectionType = "wifi";
                                    if (pendingFileUris.size() > 0 || pendingFileNames.size() > 0) {
                                        // handled belongs to this thread object, so a new
                                        // ClientThread can start the same pending share again.
                                        if (handled == 0) {
                                            handled++;
                                            startPendingTransfer(Home.this, pendingFileNames, pendingFileUris);

                                        }
                                    }
                                } else {

                                Bundle bundle = new Bundle();
                                bundle.putString("connectionType", "wifi");
                                topText.setText(getString(R.string.file_sharing));
                                bottomText.setText(getString(R.string.home_screen_bottom_text));
                                navController.navigate(R.id.filesData, bundle);
                            }}
                        });
                        break;
                    case 0:
                    case 3:
                        try {
                            socket.close();
                        } catch (IOException e) {
                            Log.e("Accept->CloseSocket", e.toString());
                        }
                        break;
                }

            }
        }
    }

}
