/*
 * Back-button handler for the Home screen. onClick reads the label of the current navigation
 * destination and runs two chains in turn. The first picks a target by label, and handles file
 * screens only when currentTab is "home". The second acts by connection state: Wi-Fi first, then
 * Bluetooth, and with neither it shows the exit dialog on "home". One press can match both chains
 * and navigate twice. ConnectionInfo.selectedFolder is shared with the screens that open
 * subFolder, and it is consumed here.
 */
package app.home.handlers;

import android.os.Bundle;
import android.view.View;

import com.renvera.share.files.R;
import com.renvera.share.files.home.Home;

import state.ConnectionInfo;

public class BackNavigationListener implements View.OnClickListener {
    public final Home home;

    public BackNavigationListener(Home home) {
        this.home = home;
    }
    @Override
    public void onClick(View view) {
        // One bundle serves every branch below. Later putString and putInt calls overwrite earlier
        // keys, so the Wi-Fi and Bluetooth chains replace connectionType with their own mode.
        Bundle bundle = new Bundle();
        // Branches are chosen by destination label, not by id, so a label renamed in the
        // navigation graph matches none of the label checks.
        String current = (String) this.home.navController.getCurrentDestination().getLabel();

        // historyFile steps back to the history list and leaves the bottom bar as it is.
        if (current.equals("historyFile")) {
            this.home.topText.setText(R.string.history);
            this.home.bottomText.setText(R.string.how_the_history_of_data_send);
            this.home.navController.navigate(R.id.history, null);
        } else if (current.equals("history")) {
            this.home.bottomNavigation.setVisibility(View.VISIBLE);
            this.home.topText.setText(R.string.file_sharing);
            this.home.bottomText.setText(R.string.home_screen_bottom_text);
            this.home.updateTabColors(home.homeLabel,home.fileLabel,home.historyLabel,home.homeIcon,home.fileIcon,home.historyIcon);
            this.home.navController.navigate(R.id.home, null);
        } else if (current.equals("availableBT")) {
            this.home.bottomText.setText(R.string.tab_to_connect_to_paired_device);
            this.home.navController.navigate(R.id.bluetoothSearch, null);
        } else if (current.equals("bluetoothSearch")) {
            this.home.bottomNavigation.setVisibility(View.VISIBLE);
            this.home.topText.setText(R.string.connectivity);
            this.home.bottomText.setText(R.string.tab_to_connect_to_paired_device);
            this.home.navController.navigate(R.id.selectionConnection, null);
        } else if (current.equals("wifi")) {
            this.home.bottomNavigation.setVisibility(View.VISIBLE);
            this.home.topText.setText(R.string.connectivity);
            this.home.bottomText.setText(R.string.select_to_create_connection_between_two_devices);
            this.home.navController.navigate(R.id.selectionConnection, null);
        } else if (current.equals("selectionConnection")) {
            this.home.bottomNavigation.setVisibility(View.VISIBLE);
            this.home.topText.setText(R.string.file_sharing);
            this.home.bottomText.setText(R.string.home_screen_bottom_text);
            this.home.navController.navigate(R.id.home, null);
        } else {
            // File screens are handled here only while currentTab is "home", which both the Home
            // and File Sharing tab listeners set.
            if (this.home.currentTab.equals("home")) {
                // filesData returns to home and makes the bottom bar visible again.
                if (current.equals("filesData")) {
                    this.home.bottomNavigation.setVisibility(View.VISIBLE);
                    this.home.topText.setText(R.string.file_sharing);
                    this.home.bottomText.setText(R.string.home_screen_bottom_text);
                    this.home.bottomNavigation.setVisibility(View.VISIBLE);
                    this.home.navController.navigate(R.id.home, null);
                }
                else if (current.equals("subFolder")) {
                    // selectedFolder records which list opened subFolder. "value" 0 returns to the
                    // video list and 1 to the image list, both on the videos destination. It is
                    // cleared so that a later back press does not reuse it. Any other
                    // selectedFolder leaves the screen unchanged.
                    if (ConnectionInfo.selectedFolder.equals("video")) {
                        ConnectionInfo.selectedFolder = "";
                        bundle.putString("connectionType","home");
                        this.home.topText.setText(R.string.files);
                        this.home.bottomText.setText(R.string.select_files_which_you_want_to_transfer);
                        bundle.putInt("value",0);
                        bundle.putString("connectionType","home");
                        this.home.navController.navigate(R.id.videos, bundle);
                    } else if (ConnectionInfo.selectedFolder.equals("image")) {
                        bundle.putInt("value",1);
                        bundle.putString("connectionType","home");
                        ConnectionInfo.selectedFolder = "";
                        this.home.topText.setText(R.string.files);
                        this.home.bottomText.setText(R.string.select_files_which_you_want_to_transfer);
                        this.home.navController.navigate(R.id.videos, bundle);
                    }
                }
                else if (current.equals("documents")) {
                    Bundle homeBundle = new Bundle();
                    homeBundle.putString("connectionType","home");
                    this.home.topText.setText(R.string.files);
                    this.home.bottomText.setText(R.string.select_files_which_you_want_to_transfer);
                    this.home.navController.navigate(R.id.filesData, homeBundle);
                }
                else if (current.equals("videos")) {
                    Bundle homeBundle = new Bundle();
                    homeBundle.putString("connectionType","home");
                    this.home.topText.setText(R.string.files);
                    this.home.bottomText.setText(R.string.select_files_which_you_want_to_transfer);
                    this.home.navController.navigate(R.id.filesData, homeBundle);
                }
            }
        }

        // Handling that depends on the active connection runs after the tab handling above.
        if (Home.wifiConnected) {
            bundle.putString("connectionType","wifi");

            // wifi also matched the first chain, so selectionConnection is navigated to twice, and
            // this bottom text replaces the one set there.
            if (current.equals("wifi")) {
                this.home.bottomNavigation.setVisibility(View.VISIBLE);
                this.home.topText.setText(R.string.connectivity);
                this.home.bottomText.setText(R.string.tab_to_connect_to_paired_device);
                this.home.navController.navigate(R.id.selectionConnection, null);
            }
            else if (current.equals("filesData")) {
                // On filesData the exit dialog appears only once wifiReady is set. With
                // exitConnection true, its button ends the connection.
                if (this.home.wifiReady)
                    this.home.showWifiExitDialog("wifi", true);
            }
            else if (current.equals("videos")) {
                this.home.topText.setText(R.string.files);
                this.home.bottomText.setText(R.string.select_files_which_you_want_to_transfer);
                this.home.navController.navigate(R.id.filesData, bundle);
            } else if (current.equals("subFolder")) {
                // If the first chain has already handled subFolder, it cleared selectedFolder, so
                // neither case here matches and no second navigation happens.
                if (ConnectionInfo.selectedFolder.equals("video")) {
                    ConnectionInfo.selectedFolder = "";
                    bundle.putInt("value",0);
                    this.home.navController.navigate(R.id.videos, bundle);
                } else if (ConnectionInfo.selectedFolder.equals("image")) {
                    bundle.putInt("value",1);
                    ConnectionInfo.selectedFolder = "";
                    this.home.navController.navigate(R.id.videos, bundle);
                }
            } else if (current.equals("documents")) {
                this.home.topText.setText(R.string.files);
                this.home.bottomText.setText(R.string.select_files_which_you_want_to_transfer);
                this.home.navController.navigate(R.id.filesData, bundle);
            }
            else if (current.equals("fileSharingProgress") || current.equals("receiveData")) {
                if (this.home.wifiReady)
                    this.home.showWifiExitDialog("wifi", false);
            }
            else {
                if (this.home.wifiReady)
                    this.home.showWifiExitDialog("wifi", true);
            }
        }

        else if (Home.bluetoothConnected) {
            bundle.putString("connectionType","bluetooth");
            // The first chain already handled selectionConnection, so this navigates home a second
            // time with the same texts.
            if (current.equals("selectionConnection")) {
                this.home.bottomNavigation.setVisibility(View.VISIBLE);
                this.home.topText.setText(R.string.file_sharing);
                this.home.bottomText.setText(R.string.home_screen_bottom_text);
                this.home.navController.navigate(R.id.home, null);
            }
            else if (current.equals("availableBT")) {
                // availableBT likewise repeats the first chain's move to bluetoothSearch.
                this.home.navController.navigate(R.id.bluetoothSearch, null);
            }
            else if (current.equals("bluetoothSearch")) {
                this.home.bottomNavigation.setVisibility(View.VISIBLE);
                this.home.topText.setText(R.string.connectivity);
                this.home.bottomText.setText(R.string.tab_to_connect_to_paired_device);
                this.home.navController.navigate(R.id.selectionConnection, null);
            }

            else if (current.equals("videos")) {
                this.home.topText.setText(R.string.files);
                this.home.bottomText.setText(R.string.select_files_which_you_want_to_transfer);
                this.home.navController.navigate(R.id.filesData, bundle);
            } else if (current.equals("subFolder")) {
                if (ConnectionInfo.selectedFolder.equals("video")) {
                    ConnectionInfo.selectedFolder = "";
                    bundle.putInt("value",0);
                    this.home.navController.navigate(R.id.videos, bundle);
                } else if (ConnectionInfo.selectedFolder.equals("image")) {
                    ConnectionInfo.selectedFolder = "";
                    bundle.putInt("value",1);
                    this.home.navController.navigate(R.id.videos, bundle);
                }
            }
            else if (current.equals("documents")) {
                this.home.topText.setText(R.string.files);
                this.home.bottomText.setText(R.string.select_files_which_you_want_to_transfer);
                this.home.navController.navigate(R.id.filesData, bundle);
            }
            else if (current.equals("fileSharingProgress") || current.equals("receiveData")) {
                // Stopping a transfer is offered only while bluetoothLinked is set. On filesData
                // the exit dialog is shown without that check.
                if (this.home.bluetoothLinked)
                    this.home.showBluetoothExitDialog("bluetooth", false);
            } else if (current.equals("filesData")) {
                this.home.showBluetoothExitDialog("bluetooth", true);
            }
        }

        else if (current.equals("home")) {
            // Reached only with no connection active. On home, back calls showExitDialog instead of
            // navigating.
            this.home.showExitDialog();
        }
    }
}
