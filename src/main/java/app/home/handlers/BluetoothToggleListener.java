/*
 * Click handler for the Bluetooth dialog button, configured by connectionType and exitConnection
 * at construction. With exitConnection false it stops a running transfer. With exitConnection true
 * it ends the link: it sends a break message to the peer, clears the connection flags and returns
 * to home. With exitConnection false and any connectionType other than "bluetooth", the press only
 * dismisses the dialog.
 */
package app.home.handlers;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.renvera.share.files.R;
import com.renvera.share.files.home.Home;

import app.upload.queue.BluetoothTransferService;

import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public final class BluetoothToggleListener implements View.OnClickListener {
   public final Home home;
   public final String connectionType;
   public final boolean exitConnection;
   public final Dialog dialog;

   public BluetoothToggleListener(Home home, String connectionType, boolean exitConnection, Dialog dialog) {
      this.home = home;
      this.connectionType = connectionType;
      this.exitConnection = exitConnection;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      // Stopping a transfer with a live thread: the transfer is marked inactive, the global
      // Bluetooth flag is cleared and the app returns to filesData in "bluetooth" mode.
      if (connectionType.equals("bluetooth") && !exitConnection) {
         BluetoothTransferService.ConnectedThread btConnection = home.transferManager.connectedThread;
         if (btConnection != null) {
            BluetoothTransferService btTransferService = btConnection.getOuter();
            // The transfer is stopped only if both the manager's thread and the thread's owning
            // service still hold a connection.
            BluetoothTransferService.ConnectedThread connectionInstance = btTransferService.connectedThread;
            if (connectionInstance != null) {
               btTransferService.transferActive = false;
               // Navigation goes through the Home reached from the thread's listener, which must
               // be a Home.TransferListener or the cast throws.
               Home.TransferListener listener = (Home.TransferListener) btConnection.listener;
               Home.bluetoothConnected = false;
               Bundle bundle = new Bundle();
               bundle.putString("connectionType", "bluetooth");
               listener.getHome().topHeadingLayout.setVisibility(View.VISIBLE);
               listener.getHome().navController.navigate(R.id.filesData, bundle);
            }
         }
      } else if (exitConnection) {
         BluetoothTransferService btTransferService = home.transferManager;
         // stopped is set before the break message is sent. Write failures are ignored, so the
         // local teardown below still runs.
         btTransferService.stopped = true;
         BluetoothTransferService.ConnectedThread btConnection = btTransferService.connectedThread;
         OutputStream outputStream = btConnection.output;
         Map<String,String> map =  new HashMap<String, String>();
         map.put("connection","break");
         try{
            new ObjectOutputStream(outputStream).writeObject(map);
         }catch(Exception e){
         }
         Home.bluetoothConnected = false;
         home.bluetoothLinked = false;
         home.topHeadingLayout.setVisibility(View.VISIBLE);
         home.bottomNavigation.setVisibility(View.VISIBLE);
         home.topText.setText(R.string.file_sharing);
         home.bottomText.setText(R.string.home_screen_bottom_text);
         home.navController.navigate(R.id.home, null);
      }
      // The dialog is dismissed after whichever branch ran.
      dialog.dismiss();
   }
}
