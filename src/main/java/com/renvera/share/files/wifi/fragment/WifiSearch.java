/*
 * Shows up to eight nearby Wi-Fi Direct peers as animated icons around a rippling centre image,
 * and a tap on one starts a connection to it. onCreateView binds the layout, stores the P2P
 * manager, channel, broadcast receiver and intent filter on the hosting Home activity, starts peer
 * discovery and registers the receiver. Peer reports reach peerListListener, which appends unseen
 * device names to peerList and reveals the matching slot through showDevice. onClick maps each
 * slot layout back to the same peerList index. Once a group forms, connectionInfoListener starts
 * Home's server thread on the group owner and a client thread toward the owner otherwise.
 */
package com.renvera.share.files.wifi.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import app.home.handlers.DiscoverableStopListener;
import app.wifi.WifiFileTransfer;
import model.WifiPeer;

import com.renvera.share.files.R;
import com.renvera.share.files.home.Home;
import com.renvera.share.files.wifi.WifiConnection.WifiDirectBroadcastReceiver;
import com.skyfishjy.library.RippleBackground;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import ui.binding.FragmentWifiSearchBinding;

/**
 * Fragment that is the click listener for its own eight slot layouts. Its state lives in the lists
 * below and in fields of the activity, which must be a Home, since every requireActivity() result
 * is cast to Home.
 */
public class WifiSearch extends Fragment implements View.OnClickListener {
    /**
     * Assigned only when every layout view is found in onCreateView; the listeners and showDevice
     * read it without a null check.
     */
    public FragmentWifiSearchBinding binding;
    /**
     * Last device collection taken from a peer report, replaced wholesale whenever a new report
     * differs from it.
     */
    public List<WifiP2pDevice> peers = new ArrayList<WifiP2pDevice>();
    /**
     * Peers in the order first seen; index n drives slot n in showDevice and the tap handled in
     * onClick. This class only appends to it.
     */
    public ArrayList<WifiPeer> peerList = new ArrayList<>();
    /**
     * Names already placed in peerList. A device whose name is listed here is skipped even if its
     * address differs, so the name decides whether a peer is new.
     */
    public ArrayList<String> deviceNames = new ArrayList<>();
    /**
     * Builds the view binding by hand, then sets up Wi-Fi Direct on the Home activity and starts
     * discovery. The missing-permission lint check is suppressed for the whole method. Returns the
     * binding's root, or throws NullPointerException naming the first view it could not find.
     */
    @SuppressLint("MissingPermission")
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        // Inflated with no parent and not attached, so the fragment manager attaches the returned
        // root itself; the root must be a ConstraintLayout for the cast when the binding is built.
        View view = getLayoutInflater().inflate(R.layout.fragment_wifi_search, null, false);
        // every view of the layout is required; a missing one is reported by its resource name
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the id of the
        // missing view, which the code after the block reports; success leaves the block only by
        // returning.
        missingId: {
            id = R.id.centerImage;
            ImageView centerImage = ViewBindings.findChildViewById(view, id);
            if (centerImage == null) break missingId;
            id = R.id.device1;
            ImageView device1 = ViewBindings.findChildViewById(view, id);
            if (device1 == null) break missingId;
            id = R.id.device2;
            ImageView device2 = ViewBindings.findChildViewById(view, id);
            if (device2 == null) break missingId;
            id = R.id.device3;
            ImageView device3 = ViewBindings.findChildViewById(view, id);
            if (device3 == null) break missingId;
            id = R.id.device4;
            ImageView device4 = ViewBindings.findChildViewById(view, id);
            if (device4 == null) break missingId;
            id = R.id.device5;
            ImageView device5 = ViewBindings.findChildViewById(view, id);
            if (device5 == null) break missingId;
            id = R.id.device6;
            ImageView device6 = ViewBindings.findChildViewById(view, id);
            if (device6 == null) break missingId;
            id = R.id.device7;
            ImageView device7 = ViewBindings.findChildViewById(view, id);
            if (device7 == null) break missingId;
            id = R.id.device8;
            ImageView device8 = ViewBindings.findChildViewById(view, id);
            if (device8 == null) break missingId;
            id = R.id.deviceT1;
            TextView deviceT1 = ViewBindings.findChildViewById(view, id);
            if (deviceT1 == null) break missingId;
            id = R.id.deviceT2;
            TextView deviceT2 = ViewBindings.findChildViewById(view, id);
            if (deviceT2 == null) break missingId;
            id = R.id.deviceT3;
            TextView deviceT3 = ViewBindings.findChildViewById(view, id);
            if (deviceT3 == null) break missingId;
            id = R.id.deviceT4;
            TextView deviceT4 = ViewBindings.findChildViewById(view, id);
            if (deviceT4 == null) break missingId;
            id = R.id.deviceT5;
            TextView deviceT5 = ViewBindings.findChildViewById(view, id);
            if (deviceT5 == null) break missingId;
            id = R.id.deviceT6;
            TextView deviceT6 = ViewBindings.findChildViewById(view, id);
            if (deviceT6 == null) break missingId;
            id = R.id.deviceT7;
            TextView deviceT7 = ViewBindings.findChildViewById(view, id);
            if (deviceT7 == null) break missingId;
            id = R.id.deviceT8;
            TextView deviceT8 = ViewBindings.findChildViewById(view, id);
            if (deviceT8 == null) break missingId;
            id = R.id.linearLayout1;
            LinearLayout linearLayout1 = ViewBindings.findChildViewById(view, id);
            if (linearLayout1 == null) break missingId;
            id = R.id.linearLayout2;
            LinearLayout linearLayout2 = ViewBindings.findChildViewById(view, id);
            if (linearLayout2 == null) break missingId;
            id = R.id.linearLayout3;
            LinearLayout linearLayout3 = ViewBindings.findChildViewById(view, id);
            if (linearLayout3 == null) break missingId;
            id = R.id.linearLayout4;
            LinearLayout linearLayout4 = ViewBindings.findChildViewById(view, id);
            if (linearLayout4 == null) break missingId;
            id = R.id.linearLayout6;
            LinearLayout linearLayout6 = ViewBindings.findChildViewById(view, id);
            if (linearLayout6 == null) break missingId;
            id = R.id.linearLayout7;
            LinearLayout linearLayout7 = ViewBindings.findChildViewById(view, id);
            if (linearLayout7 == null) break missingId;
            id = R.id.linearLayout8;
            LinearLayout linearLayout8 = ViewBindings.findChildViewById(view, id);
            if (linearLayout8 == null) break missingId;
            id = R.id.linearLayout9;
            LinearLayout linearLayout9 = ViewBindings.findChildViewById(view, id);
            if (linearLayout9 == null) break missingId;
            id = R.id.rippleEffect;
            RippleBackground rippleEffect = ViewBindings.findChildViewById(view, id);
            if (rippleEffect == null) break missingId;

            // The arguments must follow the order of FragmentWifiSearchBinding's parameters; no
            // linearLayout5 is looked up or passed, so the layouts go from 4 to 6.
            binding = new FragmentWifiSearchBinding((ConstraintLayout) view, centerImage,
                    device1, device2, device3, device4, device5, device6, device7, device8,
                    deviceT1, deviceT2, deviceT3, deviceT4, deviceT5, deviceT6, deviceT7, deviceT8,
                    linearLayout1, linearLayout2, linearLayout3, linearLayout4,
                    linearLayout6, linearLayout7, linearLayout8, linearLayout9,
                    rippleEffect);

            // The steps below need their order: manager and channel are stored on Home before the
            // receiver is built from them, the filter names the four P2P actions the receiver is
            // to get, and discovery starts with DiscoverableStopListener as its result callback.
            // The channel uses the main looper, so P2P callbacks run on the UI thread, where the
            // binding may be touched.
            rippleEffect.startRippleAnimation();
            //initialize WiFi direct
            ((Home) requireActivity()).wifiP2pManager = (WifiP2pManager) requireActivity().getSystemService(Context.WIFI_P2P_SERVICE);
            ((Home) requireActivity()).wifiP2pChannel = ((Home) requireActivity()).wifiP2pManager.initialize(requireActivity(),requireActivity().getMainLooper(),null);

            ((Home) requireActivity()).wifiReceiver = new WifiDirectBroadcastReceiver(((Home) requireActivity()).wifiP2pManager, ((Home) requireActivity()).wifiP2pChannel,this);

            ((Home) requireActivity()).intentFilter = new IntentFilter();
            ((Home) requireActivity()).intentFilter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
            ((Home) requireActivity()).intentFilter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
            ((Home) requireActivity()).intentFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
            ((Home) requireActivity()).intentFilter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);

            ((Home) requireActivity()).wifiP2pManager.discoverPeers(((Home) requireActivity()).wifiP2pChannel, new DiscoverableStopListener((Home) requireActivity()));
            ((Home)requireActivity()).wifiTransferManager = new WifiFileTransfer((Home) requireActivity(), (Home) requireActivity());
            // All eight slot layouts share onClick, which tells them apart by view id. Registering
            // the receiver is the last step before returning.
            binding.linearLayout2.setOnClickListener(this);
            binding.linearLayout3.setOnClickListener(this);
            binding.linearLayout4.setOnClickListener(this);
            binding.linearLayout6.setOnClickListener(this);
            binding.linearLayout7.setOnClickListener(this);
            binding.linearLayout8.setOnClickListener(this);
            binding.linearLayout1.setOnClickListener(this);
            binding.linearLayout9.setOnClickListener(this);
            ((Home) requireActivity()).registerReceiver(((Home) requireActivity()).wifiReceiver, ((Home) requireActivity()).intentFilter);
            return binding.rootView;
        }
        // Resources.getResourceName gives the id in its package:type/entry form, so the message
        // names the view the layout lacks.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /* register the broadcast receiver with the intent values to be matched */
    @Override
    public void onResume() {
        ((Home) requireActivity()).registerReceiver(((Home) requireActivity()).wifiReceiver, ((Home) requireActivity()).intentFilter);
        super.onResume();
    }
    /* unregister the broadcast receiver */
    @Override
    public void onPause() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; catching it lets super.onPause still run.
        try {
            ((Home) requireActivity()).unregisterReceiver(((Home) requireActivity()).wifiReceiver);
        } catch (IllegalArgumentException e) {
            // Home's socket threads already unregistered it once a phone joined.
        }
        super.onPause();
    }

    /**
     * Handles each peer report. Slots only ever open: nothing here hides a slot or removes a peer,
     * even when a device is absent from a later report.
     */
    public WifiP2pManager.PeerListListener peerListListener = new WifiP2pManager.PeerListListener() {
        @Override
        public void onPeersAvailable(WifiP2pDeviceList deviceList) {

            // A report equal to the stored list is ignored; otherwise peers takes the new contents
            // and only names not yet seen are added.
            if (!deviceList.getDeviceList().equals(peers)) {

                peers.clear();
                peers.addAll(deviceList.getDeviceList());
                // i is the index the next new peer takes in peerList, and so picks its slot.
                int i = WifiSearch.this.peerList.size();
                // Example: with two peers already placed, i starts at 2; a report of A (seen), C
                // (new), D (new) puts C in slot 2 and D in slot 3.
                for (WifiP2pDevice device:deviceList.getDeviceList()) {
                    // A repeated name neither advances i nor changes its existing slot, so slot
                    // order follows first appearance.
                    if (!deviceNames.contains(device.deviceName)) {
                        deviceNames.add(device.deviceName);
                        // This add must come before showDevice, which reads peerList.get(i) for
                        // the label text.
                        WifiSearch.this.peerList.add(new WifiPeer(device.deviceName,device.deviceAddress));
                        // Only indexes 0 to 7 have a slot. A ninth or later peer is still added to
                        // peerList and deviceNames, but no case matches, so it is never shown or
                        // tappable.
                        switch (i) {
                            case 0:
                                showDevice(WifiSearch.this,i,binding.device1);
                                break;
                            case 1:
                                showDevice(WifiSearch.this,i,binding.device2);
                                break;
                            case 2:
                                showDevice(WifiSearch.this,i,binding.device3);
                                break;
                            case 3:
                                showDevice(WifiSearch.this,i,binding.device4);
                                break;
                            case 4:
                                showDevice(WifiSearch.this,i,binding.device5);
                                break;
                            case 5:
                                showDevice(WifiSearch.this,i,binding.device6);
                                break;
                            case 6:
                                showDevice(WifiSearch.this,i,binding.device7);
                                break;
                            case 7:
                                showDevice(WifiSearch.this,i,binding.device8);
                                break;
                        }

                        i++;
                    }

                }

            }
        }
    };


    /**
     * Connects to the peer whose slot was tapped by looking up its index in peerList and passing
     * the stored address to Home.connectToDevice. The pairs mirror showDevice: linearLayout2 is 0,
     * linearLayout3 is 1, linearLayout8 is 2, linearLayout4 is 3, linearLayout1 is 4,
     * linearLayout6 is 5, linearLayout7 is 6, linearLayout9 is 7.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id){
            case R.id.linearLayout9: {
                // A slot connects only when the list holds its index; an empty slot ignores the tap.
                if (peerList.size() >= 8) {
                    ((Home) requireActivity()).connectToDevice(peerList.get(7).address);
                }
                break;
            }
            case R.id.linearLayout2: {
                if (peerList.size() >= 1) {
                    Log.d("IPPPP",peerList.get(0).address);
                    ((Home) requireActivity()).connectToDevice(peerList.get(0).address);
                }
                break;
            }
            case R.id.linearLayout3: {
                if (peerList.size() >= 2) {
                    ((Home) requireActivity()).connectToDevice(peerList.get(1).address);
                }
                break;
            }
            case R.id.linearLayout4: {
                if (peerList.size() >= 4) {
                    ((Home) requireActivity()).connectToDevice(peerList.get(3).address);
                }
                break;
            }
            case R.id.linearLayout6: {
                if (peerList.size() >= 6) {
                    ((Home) requireActivity()).connectToDevice(peerList.get(5).address);
                }
                break;
            }
            case R.id.linearLayout7: {
                if (peerList.size() >= 7) {
                    ((Home) requireActivity()).connectToDevice(peerList.get(6).address);
                }
                break;
            }
            case R.id.linearLayout8: {
                // linearLayout8 holds the third peer, index 2, so it needs at least three entries.
                if (peerList.size() >= 3) {
                    ((Home) requireActivity()).connectToDevice(peerList.get(2).address);
                }
                break;
            }
            case R.id.linearLayout1: {
                // linearLayout1 is the fifth slot, index 4, and so needs five entries.
                if (peerList.size() >= 5) {
                    ((Home) requireActivity()).connectToDevice(peerList.get(4).address);
                }
                break;
            }
        }

    }
    /**
     * Reveals slot i with its label set to the name of peerList entry i and plays a 400 ms pop-in
     * of the device image. Being static, it takes the fragment to reach its binding and list;
     * device must be the image of that same slot i, as the caller passes it.
     */
    public static void showDevice(WifiSearch search, int i, ImageView device) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(400);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        ArrayList<Animator> animatorList = new ArrayList<>();
        // The three values make the overshoot: the scale goes from 0 to 1.2 in the first half of
        // the duration and from 1.2 to 1 in the second, with both axes played together.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(device, "ScaleX", 0f, 1.2f, 1f);
        animatorList.add(scaleXAnimator);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(device, "ScaleY", 0f, 1.2f, 1f);
        animatorList.add(scaleYAnimator);

        animatorSet.playTogether(animatorList);
        // Indexes 2 and 4 use linearLayout8 and linearLayout1, so layout numbers don't follow peer
        // order. An i outside 0 to 7 matches no case, and only the animation runs.
        switch (i) {
            case 0:
                search.binding.linearLayout2.setVisibility(View.VISIBLE);
                search.binding.device1.setVisibility(View.VISIBLE);
                search.binding.deviceT1.setText(search.peerList.get(i).name);
                break;
            case 1:
                search.binding.linearLayout3.setVisibility(View.VISIBLE);
                search.binding.device2.setVisibility(View.VISIBLE);
                search.binding.deviceT2.setText(search.peerList.get(i).name);
                break;
            case 2:
                search.binding.linearLayout8.setVisibility(View.VISIBLE);
                search.binding.device3.setVisibility(View.VISIBLE);
                search.binding.deviceT3.setText(search.peerList.get(i).name);
                break;
            case 3:
                search.binding.linearLayout4.setVisibility(View.VISIBLE);
                search.binding.device4.setVisibility(View.VISIBLE);
                search.binding.deviceT4.setText(search.peerList.get(i).name);
                break;
            case 4:
                search.binding.linearLayout1.setVisibility(View.VISIBLE);
                search.binding.device5.setVisibility(View.VISIBLE);
                search.binding.deviceT5.setText(search.peerList.get(i).name);
                break;
            case 5:
                search.binding.linearLayout6.setVisibility(View.VISIBLE);
                search.binding.device6.setVisibility(View.VISIBLE);
                search.binding.deviceT6.setText(search.peerList.get(i).name);
                break;
            case 6:
                search.binding.linearLayout7.setVisibility(View.VISIBLE);
                search.binding.device7.setVisibility(View.VISIBLE);
                search.binding.deviceT7.setText(search.peerList.get(i).name);
                break;
            case 7:
                search.binding.linearLayout9.setVisibility(View.VISIBLE);
                search.binding.device8.setVisibility(View.VISIBLE);
                search.binding.deviceT8.setText(search.peerList.get(i).name);
                break;
        }
        // Started after the views are made visible, so the scaling plays on a shown view.
        animatorSet.start();

    }

    /**
     * Picks this device's socket role once a Wi-Fi Direct group has formed. The group owner starts
     * Home's ServerThread, and any other member starts a ClientThread aimed at the owner's
     * address. If no group has formed, neither thread starts. Each call with a formed group
     * creates a new thread and overwrites the one stored on Home.
     */
    public WifiP2pManager.ConnectionInfoListener connectionInfoListener = new WifiP2pManager.ConnectionInfoListener() {
        @Override
        public void onConnectionInfoAvailable(WifiP2pInfo info) {
            // after the group negotiation, we can determine the group owner
            final InetAddress groupOwnerAddress = info.groupOwnerAddress;
            if(info.groupFormed && info.isGroupOwner)
            {
                ((Home) requireActivity()).serverThread = ((Home) requireActivity()).new ServerThread();
                ((Home) requireActivity()).serverThread.start();
                Log.d("message", "make to host");
            }
            else if(info.groupFormed)
            {


                // Concatenating with an empty string makes the logged text "null" when the owner
                // address is null.
                Log.d("fdf", "" + groupOwnerAddress );
                ((Home) requireActivity()).clientThread = ((Home) requireActivity()).new ClientThread(groupOwnerAddress);
                ((Home) requireActivity()).clientThread.start(); // client -> server
            }
        }
    };


}
