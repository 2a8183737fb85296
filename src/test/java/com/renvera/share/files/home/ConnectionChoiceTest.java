/*
 * Robolectric test of the connection choice screen's two cards. Each card click checks the device
 * state first and starts the matching system request, settings page or Wi-Fi switch, leaving the
 * screen in place. The checks run in order on one screen instance, with the shadowed Bluetooth
 * state, all-files access and Wi-Fi changed between clicks.
 */
package com.renvera.share.files.home;

import static com.renvera.share.files.ConnectionTestSupport.allFilesAccess;
import static com.renvera.share.files.ConnectionTestSupport.destination;
import static com.renvera.share.files.ConnectionTestSupport.shown;
import static com.renvera.share.files.ConnectionTestSupport.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.renvera.share.files.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConnectionChoiceTest {

    @Test
    public void cardsAskToTurnTheRadioOnOrForFileAccessBeforeSearching() {
        Home home = startHome();
        home.navController.navigate(R.id.selectionConnection);
        HomeSelectionConnectivity screen = shown(home);

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        screen.binding.cardBinding.firstCard.performClick();
        // With Bluetooth off, the first card asks for it through an activity started for a result
        // and shows a toast.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(home).getNextStartedActivityForResult().intent.getAction());
        assertEquals(home.getString(R.string.please_turn_on_bluetooth_connection), ShadowToast.getTextOfLatestToast());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        allFilesAccess(false);
        screen.binding.cardBinding.firstCard.performClick();
        // With Bluetooth on but all-files access denied, the same card opens that permission's
        // settings page instead.
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(home).getNextStartedActivity().getAction());

        WifiManager wifi = (WifiManager) home.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        screen.binding.cardBinding.secondCard.performClick();
        // The second card turns Wi-Fi on itself rather than asking, yet still toasts and does not
        // leave the screen.
        assertTrue(wifi.isWifiEnabled());
        assertEquals("Please turn on Wifi connection", ShadowToast.getTextOfLatestToast());
        assertEquals("selectionConnection", destination(home));
    }
}
