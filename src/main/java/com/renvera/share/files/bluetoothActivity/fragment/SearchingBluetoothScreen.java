/*
 * Shows a rippling search screen and, three seconds after its view is built, lists paired
 * Bluetooth devices whose major class maps to "PHONE" into up to eight animated slots.
 * onCreateView inflates the layout, builds the binding from children found through
 * requireChildView, routes the slot clicks to onClick and posts the delayed listing on handler.
 * The listing grows deviceEntries and deviceLabels together, and showDeviceAt reveals the slot
 * whose index matches the new entry. onClick maps a tapped slot back to the entry at that same
 * index and passes its device to the Home activity. onDestroyView drops any pending listing
 * together with the view.
 */
package com.renvera.share.files.bluetoothActivity.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import util.BluetoothClassUtils;

import com.renvera.share.files.R;
import com.renvera.share.files.home.Home;
import com.skyfishjy.library.RippleBackground;

import model.BluetoothDeviceItem;

import java.util.ArrayList;
import java.util.Set;

import databinding.SearchingBluetoothScreenBinding;

/**
 * Implements View.OnClickListener so that all eight slot layouts share one onClick, which tells
 * them apart by view id.
 */
public class SearchingBluetoothScreen extends Fragment implements View.OnClickListener {

    public static final int START_INDEX = 0;
    /**
     * Reassigned from getDefaultAdapter in onCreateView, once at its start and again before
     * discovery, and a third time inside the delayed listing.
     */
    public BluetoothAdapter bluetoothAdapter;
    public SearchingBluetoothScreenBinding binding;
    /**
     * Entry i belongs to slot i + 1, so showDeviceAt and onClick both depend on this order; only
     * the delayed listing fills it.
     */
    public ArrayList<BluetoothDeviceItem> deviceEntries = new ArrayList<>();
    /**
     * Its size after each add picks the slot, so it must grow in step with deviceEntries.
     */
    public ArrayList<String> deviceLabels = new ArrayList<>();
    /**
     * Holds the delayed listing so onDestroyView can cancel it through this same handler.
     */
    public Handler handler = new Handler();
    /**
     * Taken from getBondedDevices, so it covers paired devices only, not ones found by the running
     * discovery.
     */
    public Set<BluetoothDevice> bondedDevices;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The root is cast to ConstraintLayout when the binding is built, so the layout's top
        // element must be of that type.
        View root = getLayoutInflater().inflate(R.layout.fragment_searching_blutetooth_screen, null, false);
        // Each lookup throws a NullPointerException naming the missing id, so a layout change that
        // drops a view fails here rather than at first use.
        CardView bluetooth = (CardView) requireChildView(root, R.id.bluetooth);
        ImageView centerImage = (ImageView) requireChildView(root, R.id.centerImage);
        ImageView device1 = (ImageView) requireChildView(root, R.id.device1);
        ImageView device2 = (ImageView) requireChildView(root, R.id.device2);
        ImageView device3 = (ImageView) requireChildView(root, R.id.device3);
        ImageView device4 = (ImageView) requireChildView(root, R.id.device4);
        ImageView device5 = (ImageView) requireChildView(root, R.id.device5);
        ImageView device6 = (ImageView) requireChildView(root, R.id.device6);
        ImageView device7 = (ImageView) requireChildView(root, R.id.device7);
        ImageView device8 = (ImageView) requireChildView(root, R.id.device8);
        TextView deviceT1 = (TextView) requireChildView(root, R.id.deviceT1);
        TextView deviceT2 = (TextView) requireChildView(root, R.id.deviceT2);
        TextView deviceT3 = (TextView) requireChildView(root, R.id.deviceT3);
        TextView deviceT4 = (TextView) requireChildView(root, R.id.deviceT4);
        TextView deviceT5 = (TextView) requireChildView(root, R.id.deviceT5);
        TextView deviceT6 = (TextView) requireChildView(root, R.id.deviceT6);
        TextView deviceT7 = (TextView) requireChildView(root, R.id.deviceT7);
        TextView deviceT8 = (TextView) requireChildView(root, R.id.deviceT8);
        Guideline guideline2 = (Guideline) requireChildView(root, R.id.guideline2);
        LinearLayout linearLayout1 = (LinearLayout) requireChildView(root, R.id.linearLayout1);
        LinearLayout linearLayout2 = (LinearLayout) requireChildView(root, R.id.linearLayout2);
        LinearLayout linearLayout3 = (LinearLayout) requireChildView(root, R.id.linearLayout3);
        LinearLayout linearLayout4 = (LinearLayout) requireChildView(root, R.id.linearLayout4);
        LinearLayout linearLayout5 = (LinearLayout) requireChildView(root, R.id.linearLayout5);
        LinearLayout linearLayout6 = (LinearLayout) requireChildView(root, R.id.linearLayout6);
        LinearLayout linearLayout7 = (LinearLayout) requireChildView(root, R.id.linearLayout7);
        LinearLayout linearLayout8 = (LinearLayout) requireChildView(root, R.id.linearLayout8);
        RippleBackground rippleEffect = (RippleBackground) requireChildView(root, R.id.rippleEffect);
        // The binding is built by hand, so the argument order must match the constructor's
        // parameter order exactly.
        binding = new SearchingBluetoothScreenBinding((ConstraintLayout) root, bluetooth,
                centerImage, device1, device2, device3, device4, device5, device6,
                device7, device8, deviceT1, deviceT2, deviceT3, deviceT4, deviceT5,
                deviceT6, deviceT7, deviceT8, guideline2, linearLayout1, linearLayout2,
                linearLayout3, linearLayout4, linearLayout5, linearLayout6, linearLayout7,
                linearLayout8, rippleEffect);

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Called only for its check: requireActivity throws IllegalStateException when the
        // fragment is not attached to an activity.
        requireActivity();
        // Each slot click lands in onClick below, which picks the entry by the layout's id.
        binding.linearLayout1.setOnClickListener(this);
        binding.linearLayout2.setOnClickListener(this);
        binding.linearLayout3.setOnClickListener(this);
        binding.linearLayout4.setOnClickListener(this);
        binding.linearLayout5.setOnClickListener(this);
        binding.linearLayout6.setOnClickListener(this);
        binding.linearLayout7.setOnClickListener(this);
        binding.linearLayout8.setOnClickListener(this);
        // Runs 3000 ms later on the handler's thread, while the ripple animation started below is
        // already playing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                bluetoothAdapter.startDiscovery();
                // Re-read on every run, so the lists rebuilt below reflect the paired set at that
                // moment.
                bondedDevices = bluetoothAdapter.getBondedDevices();
                deviceLabels.clear();
                deviceLabels = new ArrayList<>();
                deviceEntries.clear();
                // show 8 devices only
                if (bondedDevices.size() > 0) {
                    for (BluetoothDevice device : bondedDevices) {
                        String name = device.getName();
                        String address = device.getAddress();
                        // The major device class is mapped to a type name, and only entries named
                        // "PHONE" are kept below.
                        String deviceType = BluetoothClassUtils.getDeviceTypeName(device.getBluetoothClass().getMajorDeviceClass());

                        // The label is the name, a space, then the address; with no name it is
                        // just the address.
                        StringBuilder builder = new StringBuilder();
                        if (name != null) {
                            builder.append(name).append(" ");
                        }
                        if (address != null) {
                            builder.append(address);
                        }

                        if (deviceType.equals("PHONE")) {
                            deviceLabels.add(builder.toString());
                            Log.d("TAge", builder.toString());
                            // deviceLabels and deviceEntries start each scan empty and grow
                            // together here, so the label count matches the new entry's index.
                            deviceEntries.add(new BluetoothDeviceItem(name, builder.toString(), device));

                            // The new size picks the slot: the third phone gives size 3 and calls
                            // showDeviceAt(2, binding.device3); a ninth phone is still added to
                            // both lists but matches no branch, so no slot shows it.
                            if (deviceLabels.size() == 1) {
                                showDeviceAt(0, binding.device1);
                            } else if (deviceLabels.size() == 2) {
                                showDeviceAt(1, binding.device2);
                            } else if (deviceLabels.size() == 3) {
                                showDeviceAt(2, binding.device3);
                            } else if (deviceLabels.size() == 4) {
                                showDeviceAt(3, binding.device4);
                            } else if (deviceLabels.size() == 5) {
                                showDeviceAt(4, binding.device5);
                            } else if (deviceLabels.size() == 6) {
                                showDeviceAt(5, binding.device6);
                            } else if (deviceLabels.size() == 7) {
                                showDeviceAt(6, binding.device7);
                            } else if (deviceLabels.size() == 8) {
                                showDeviceAt(7, binding.device8);
                            }

                        }

                    }
                }
            }
        }, 3000);
        // Started straight away so the screen animates during the three-second wait.
        binding.rippleEffect.startRippleAnimation();
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Discovery starts here at once, and the delayed listing starts it again.
        bluetoothAdapter.startDiscovery();
        binding.bluetooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires the hosting activity to be Home, which owns the bottom text
                // and the navigation controller.
                Home mainActivity = (Home) requireActivity();
                // show the device selection prompt
                mainActivity.bottomText.setText(R.string.select_device_which_you);
                // open the available Bluetooth devices screen
                mainActivity.navController.navigate(R.id.availableBT, null);

            }
        });

        // The binding's root is the inflated layout, which becomes this fragment's view.
        return binding.rootView;
    }

    /**
     * Passing null to removeCallbacksAndMessages clears every pending item on this handler, so the
     * listing cannot run against a destroyed view.
     */
    @Override
    public void onDestroyView() {
        // The delayed listing fills this view's slots, so it is dropped with the view.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    // Looks up a required child of the inflated layout and fails with its resource name when it is absent
    private static View requireChildView(View root, int id) {
        View child = ViewBindings.findChildViewById(root, id);
        if (child == null) {
            // getResourceName gives the full resource name, so the message names exactly which
            // view is missing.
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return child;
    }

    /**
     * Slot layouts linearLayout1 to linearLayout8 map to entries 0 to 7; any other id returns
     * without action. showDeviceAt makes a slot visible only after its entry has been added, so
     * the index lookup has an entry behind it.
     */
    @Override
    public void onClick(View view) {
        BluetoothDevice device = null;
        switch (view.getId()) {
            case R.id.linearLayout1:
             device = deviceEntries.get(0).device;
                break;
            case R.id.linearLayout2:
                device = deviceEntries.get(1).device;
                break;
            case R.id.linearLayout3:
                device = deviceEntries.get(2).device;
                break;
            case R.id.linearLayout4:
                device = deviceEntries.get(3).device;
                break;
            case R.id.linearLayout5:
                device = deviceEntries.get(4).device;
                break;
            case R.id.linearLayout6:
             device = deviceEntries.get(5).device;
                break;
            case R.id.linearLayout7:
             device = deviceEntries.get(6).device;
                break;
            case R.id.linearLayout8:
                device = deviceEntries.get(7).device;
                break;
            default:
                return;
        }
        Home mainActivity = (Home) requireActivity();
        // The chosen paired device is handed to the activity, which decides what happens next.
        mainActivity.addBluetoothDevice(device);
    }
    /**
     * Builds a 400 ms pop that scales the image on both axes from 0 up to 1.2 and back to 1. It
     * then makes slot index (0 to 7) visible and sets its text from deviceEntries, so an entry at
     * that index must already exist. For an index outside 0 to 7 only the animation plays.
     */
    public final void showDeviceAt(int index, ImageView imageView) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(400);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        ArrayList<Animator> animators = new ArrayList<>();
        // ObjectAnimator resolves the property name to the view's setScaleX setter.
        animators.add(ObjectAnimator.ofFloat(imageView, "ScaleX", 0f, 1.2f, 1f));
        animators.add(ObjectAnimator.ofFloat(imageView, "ScaleY", 0f, 1.2f, 1f));
        animatorSet.playTogether(animators);

        // Make the corresponding layout and image visible and set the label

        if (index == 0) {
            binding.linearLayout1.setVisibility(View.VISIBLE);
            binding.device1.setVisibility(View.VISIBLE);
            binding.deviceT1.setText(deviceEntries.get(index).label);
        } else if (index == 1) {
            binding.linearLayout2.setVisibility(View.VISIBLE);
            binding.device2.setVisibility(View.VISIBLE);
            binding.deviceT2.setText(deviceEntries.get(index).label);
        } else if (index == 2) {
            binding.linearLayout3.setVisibility(View.VISIBLE);
            binding.device3.setVisibility(View.VISIBLE);
            binding.deviceT3.setText(deviceEntries.get(index).label);
        } else if (index == 3) {
            binding.linearLayout4.setVisibility(View.VISIBLE);
            binding.device4.setVisibility(View.VISIBLE);
            binding.deviceT4.setText(deviceEntries.get(index).label);
        } else if (index == 4) {
            binding.linearLayout5.setVisibility(View.VISIBLE);
            binding.device5.setVisibility(View.VISIBLE);
            binding.deviceT5.setText(deviceEntries.get(index).label);
        } else if (index == 5) {
            binding.linearLayout6.setVisibility(View.VISIBLE);
            binding.device6.setVisibility(View.VISIBLE);
            binding.deviceT6.setText(deviceEntries.get(index).label);
        } else if (index == 6) {
            binding.linearLayout7.setVisibility(View.VISIBLE);
            binding.device7.setVisibility(View.VISIBLE);
            binding.deviceT7.setText(deviceEntries.get(index).label);
        } else if (index == 7) {
            binding.linearLayout8.setVisibility(View.VISIBLE);
            binding.device8.setVisibility(View.VISIBLE);
            binding.deviceT8.setText(deviceEntries.get(index).label);
        }
        // Started after the slot is made visible, so the pop is seen instead of playing on a
        // hidden image.
        animatorSet.start();
    }
}
