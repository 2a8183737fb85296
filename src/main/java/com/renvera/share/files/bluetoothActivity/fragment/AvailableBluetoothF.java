/*
 * Fragment that lists nearby Bluetooth phones and keeps searching for them. Creating the view
 * binds the layout, asks to make this device discoverable if Bluetooth is on and it is not, starts
 * discovery and a DiscoveryTask thread, and sets up a two-column grid for the device adapter. The
 * discovery receiver adds each new phone to the adapter and, when a discovery run finishes,
 * schedules another run 3.5 seconds later. The bond receiver closes the pairing dialog once
 * bonding completes and sends Home back to the search destination. Tearing down the view stops
 * discovery, both receivers and any pending rescan.
 */
package com.renvera.share.files.bluetoothActivity.fragment;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.renvera.share.files.R;
import com.renvera.share.files.home.Home;

import java.util.ArrayList;

import adapters.DeviceAdapter;
import listeners.DeviceAdapterListener;
import databinding.FragmentAvailableBluetoothBinding;
import model.BluetoothDeviceItem;
import util.BluetoothClassUtils;
import workers.DiscoveryTask;

public class AvailableBluetoothF extends Fragment implements DeviceAdapterListener {
    public FragmentAvailableBluetoothBinding binding;
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Labels of phones already listed, as "name address" or just the address when there is no
     * name. They are used to skip repeated ACTION_FOUND broadcasts for the same device.
     */
    public ArrayList<String> foundDevices;
    public DeviceAdapter deviceAdapter;
    /**
     * Handler and runnable for the delayed rescan. Both are null until the first discovery run
     * finishes and are replaced after each finished run.
     */
    public Handler rescanHandler;
    public Runnable rescanRunnable;
    public Dialog pairingDialog;
    /**
     * The bond receiver acts only when this is 1 and pairingDialog is showing.
     */
    public int pairingState = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's own root becomes the view that is returned.
        View view = getLayoutInflater().inflate(R.layout.fragment_available_bluetooth, null, false);
        // missingId tracks the view currently being looked up, so the error below names the first
        // one that is missing.
        int missingId = R.id.constraintt;
        ConstraintLayout constraintt = ViewBindings.findChildViewById(view, R.id.constraintt);
        if (constraintt != null) {
            missingId = R.id.empty;
            TextView empty = ViewBindings.findChildViewById(view, R.id.empty);
            if (empty != null) {
                missingId = R.id.recyclerView;
                RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.recyclerView);
                if (recyclerView != null) {

                    binding = new FragmentAvailableBluetoothBinding((ConstraintLayout) view, constraintt, empty, recyclerView);
                    bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    // Discoverability is requested for 300 seconds only when the adapter is on and
                    // not already connectable and discoverable. Request code 101 identifies that
                    // prompt.
                    if (bluetoothAdapter.isEnabled() && bluetoothAdapter.getScanMode() !=
                            BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
                        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
                        intent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
                        startActivityForResult(intent, 101);
                    }
                    // Discovery starts right away, even if the discoverability prompt was just
                    // shown; neither waits for the other.
                    bluetoothAdapter.startDiscovery();
                    foundDevices = new ArrayList<>();
                   // The adapter is given the empty-state text view and this fragment as its
                   // listener.
                   deviceAdapter = new DeviceAdapter(requireActivity(), binding.empty,this);
                    GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(),2);

                    binding.recyclerView.setLayoutManager(layoutManager);
                    binding.recyclerView.setAdapter(deviceAdapter);
                    // Each discovery run, this one and every rescan, gets its own DiscoveryTask
                    // thread.
                    new Thread(new DiscoveryTask(this)).start();
                    return binding.rootView;
                }
            }
        }

        // For example, if constraintt is found but empty is missing, missingId is R.id.empty and
        // the message names that resource.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Cancels discovery and unregisters both receivers when the view goes, so they outlast a
     * pause such as the discoverability or pairing dialog. Both must have been registered first,
     * since unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered. A rescan still waiting would start discovery and a task for a screen that is
     * gone, so it is dropped too.
     */
    @Override
    public void onDestroyView() {
        // Cancelling stops a run in progress, so scanning does not continue after the list is
        // gone.
        bluetoothAdapter.cancelDiscovery();
        requireActivity().unregisterReceiver(this.discoveryReceiver);
        requireActivity().unregisterReceiver(this.bondReceiver);
        if (rescanHandler != null) {
            rescanHandler.removeCallbacks(rescanRunnable);
        }
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * Handles two broadcasts. ACTION_FOUND adds a newly seen phone, and ACTION_DISCOVERY_FINISHED
     * schedules the next run.
     */
    public BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {

              BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE);

                String deviceName = device.getName();
                String deviceAddress = device.getAddress();
                String deviceMajorType = BluetoothClassUtils.getDeviceTypeName(device.getBluetoothClass().getMajorDeviceClass());
                StringBuilder deviceLabel = new StringBuilder();
                if (deviceName != null) {
                    deviceLabel.append(deviceName).append(" ");
                }
                if (deviceAddress != null) {
                    deviceLabel.append(deviceAddress);
                }
                // A device is listed at most once per label, and only when its major class maps to
                // "PHONE". For example, a device with name N and address A is keyed "N A", one
                // with no name is keyed "A", and a second broadcast for either is skipped.
                if (!foundDevices.contains(deviceLabel.toString()) && deviceMajorType.equals("PHONE")) {

                    foundDevices.add(deviceLabel.toString());

                    DeviceAdapter adapter = deviceAdapter;
                    // The item keeps the device object itself along with its name and label.
                    adapter.devices.add(new BluetoothDeviceItem(deviceName, deviceLabel.toString(), device));
                    // Shows or hides the empty-state view to match the list, then redraws the
                    // grid.
                    if (adapter.devices.isEmpty()) {
                        adapter.emptyView.setVisibility(View.VISIBLE);
                    } else {
                        adapter.emptyView.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                    deviceAdapter.notifyDataSetChanged();
                }

                Log.d("fdfdfdfdfdf", device.getAddress());
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                getString(R.string.re_scan);
                rescanRunnable = new Runnable() {
                    @Override
                    public void run() {
                           bluetoothAdapter.startDiscovery();
                               new Thread(new DiscoveryTask(AvailableBluetoothF.this)).start();

                    }
                };
                // Posted on the main looper, so discovery restarts 3500 ms after a run ends. The
                // fields keep the latest pair so onDestroyView can cancel it.
                rescanHandler = new Handler(Looper.getMainLooper());
                rescanHandler.postDelayed(rescanRunnable, 3500);
            }
        }
    };


    /**
     * Watches bond state changes so the screen can leave pairing once bonding completes while the
     * pairing dialog is up.
     */
    public BroadcastReceiver bondReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                // Integer.MIN_VALUE is the fallback when an extra is absent. It matches neither
                // bond state, so such broadcasts are ignored.
                int newState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, Integer.MIN_VALUE);
                int previousState = intent.getIntExtra(
                        BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, Integer.MIN_VALUE);

                /*
                 * BluetoothDevice.BOND_BONDED = 12
                 * BluetoothDevice.BOND_BONDING = 11
                 *
                 * once bonding has completed, close the pairing dialog and go back to the search screen
                 *
                 * */
                if (newState == BluetoothDevice.BOND_BONDED && previousState == BluetoothDevice.BOND_BONDING &&
                        AvailableBluetoothF.this.pairingState == 1 && AvailableBluetoothF.this.pairingDialog.isShowing()) {
                    // Only a change from BONDING to BONDED, with pairingState 1 and the dialog
                    // showing, reaches this point. A change from BOND_NONE, for example, is
                    // ignored.
                    AvailableBluetoothF.this.pairingDialog.dismiss();
                    // requireActivity() must be a Home for this cast.
                    Home home = (Home) requireActivity();
                    // Restores the header texts for the search screen before navigating back to
                    // it.
                    home.topText.setText(R.string.add_new_device);
                    home.bottomText.setText(R.string.tab_to_connect_to_which_device);
                    home.navController.navigate(R.id.bluetoothSearch, null);
                }
            }
        }
    };





}
