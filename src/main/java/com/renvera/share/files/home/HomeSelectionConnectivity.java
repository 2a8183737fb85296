/*
 * Builds a screen of two connection cards by finding the included layout's views by id, and the
 * first missing one ends in a NullPointerException naming it. One card's tap checks Bluetooth.
 * Once Bluetooth is on and, on Android 11 and later, all-files access is granted, it starts a
 * Bluetooth search through the host Home activity; otherwise it raises the matching system
 * request. The other card's tap checks Wi-Fi. When Wi-Fi is on, it navigates the host's
 * navController to the Wi-Fi destination with connectionType "wifi"; otherwise it asks for Wi-Fi
 * to be turned on.
 */
package com.renvera.share.files.home;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import com.renvera.share.files.R;

import base.BaseActivity;

import util.BundleUtils;

import ui.binding.CardLayoutBinding;
import binding.HomeSelectionConnectivityBinding;

public class HomeSelectionConnectivity extends Fragment {

  /**
   * Filled when the view is created and read by the first card's listener on each tap.
   */
  public BluetoothAdapter bluetoothAdapter;

  public HomeSelectionConnectivityBinding binding;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater,
      @Nullable ViewGroup container,
      Bundle savedInstanceState
  ) {
    // The outer include is checked first and on its own, because every later lookup searches
    // inside it.
    View view = getLayoutInflater().inflate(R.layout.fragment_home_selection_connectivity, null, false);
    View mainInclude = ViewBindings.findChildViewById(view, R.id.mainInclude);
    if (mainInclude == null) {
      String resourceName = view.getResources().getResourceName(R.id.mainInclude);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    // id of the first required view that is missing from the included layout
    int missingId = R.id.bluetooth;
    CardView bluetooth = ViewBindings.findChildViewById(mainInclude, R.id.bluetooth);
    if (bluetooth != null) {
      missingId = R.id.bluetoothBTN;
      LinearLayout bluetoothButton = ViewBindings.findChildViewById(mainInclude, R.id.bluetoothBTN);
      if (bluetoothButton != null) {
        missingId = R.id.bluetoothImage;
        ImageView bluetoothImage = ViewBindings.findChildViewById(mainInclude, R.id.bluetoothImage);
        if (bluetoothImage != null) {
          missingId = R.id.wifi;
          CardView wifi = ViewBindings.findChildViewById(mainInclude, R.id.wifi);
          if (wifi != null) {
            missingId = R.id.wifiBTN;
            LinearLayout wifiButton = ViewBindings.findChildViewById(mainInclude, R.id.wifiBTN);
            if (wifiButton != null) {
              missingId = R.id.wifiImage;
              ImageView wifiImage = ViewBindings.findChildViewById(mainInclude, R.id.wifiImage);
              if (wifiImage != null) {
                // Built only when all six card views exist, and the outer binding wraps it.
                CardLayoutBinding cardBinding = new CardLayoutBinding((ConstraintLayout) mainInclude, bluetooth,
                    bluetoothButton, bluetoothImage, wifi, wifiButton, wifiImage);
                binding = new HomeSelectionConnectivityBinding((ConstraintLayout) view, cardBinding);

                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                binding.cardBinding.firstCard.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    // A phone without Bluetooth has no adapter, so the card does nothing there.
                    if (bluetoothAdapter == null) {
                      return;
                    }
                    if (bluetoothAdapter.isEnabled()) {
                      // On Android 11 and later, the search also needs all-files access. Without
                      // it, the tap only opens the settings page for that access, so the user has
                      // to tap again after granting it.
                      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (!Environment.isExternalStorageManager()) {
                          Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                          // The "package" URI names this app, so the settings screen opens on its
                          // entry.
                          Uri uri = Uri.fromParts("package", requireActivity().getPackageName(), null);
                          intent.setData(uri);
                          startActivity(intent);
                        }else {
                          ((Home) requireActivity()).openBluetoothSearch();
                        }
                      } else {
                        ((Home) requireActivity()).openBluetoothSearch();
                      }
                    } else {
                      // With Bluetooth off, the system dialog to turn it on is launched with
                      // request code 0. In the same tap, fine location access is requested if it
                      // is not yet granted.
                      Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                      startActivityForResult(intent, 0);
                      if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == android.content.pm.PackageManager.PERMISSION_DENIED){
                        //Requesting permission
                        ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                      }
                      // The toast shows straight away, before the user answers either dialog.
                      Toast.makeText(requireActivity(), R.string.please_turn_on_bluetooth_connection, Toast.LENGTH_SHORT).show();
                    }
                  }
                });

                binding.cardBinding.secondCard.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    WifiManager wifiManager = (WifiManager) requireActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    if (wifiManager.isWifiEnabled()) {
                      // Stored as a BaseActivity to reach its navController, and the cast needs
                      // the host to be a Home.
                      BaseActivity activity = (Home) requireActivity();
                      // The destination receives connectionType "wifi" in its arguments.
                      Bundle bundle = BundleUtils.bundleOf("connectionType", "wifi");
                      activity.navController.navigate(R.id.wifi, bundle);
                    } else {
                      Toast.makeText(requireActivity(), "Please turn on Wifi connection", Toast.LENGTH_SHORT).show();
                      // The toast comes first, then WifiManager is asked to switch Wi-Fi on. This
                      // listener does not navigate afterwards, so a second tap is needed once
                      // Wi-Fi is on.
                      wifiManager.setWifiEnabled(true);
                    }
                  }
                });

                return binding.rootView;
              }
            }
          }
        }
      }
    }
    // Reached when any card view is missing, with missingId holding the first one not found; for
    // example, R.id.wifiBTN when only that view is absent.
    String resourceName = mainInclude.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
