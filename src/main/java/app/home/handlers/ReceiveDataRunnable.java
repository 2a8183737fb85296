/*
 * Runnable that moves the Home screen into its receive state. It sets both header texts and
 * navigates to the receive destination, passing "wifi" as the connection type.
 */
package app.home.handlers;

import android.os.Bundle;
import android.util.Log;

import com.renvera.share.files.R;
import com.renvera.share.files.home.Home;

public final class ReceiveDataRunnable implements Runnable {

    /**
     * Only its home field is used, to reach the header text views and the navigation controller.
     */
    public final Home.DataReceiver receiver;
    public final String destination;

    public ReceiveDataRunnable(Home.DataReceiver receiver, String destination) {
        this.receiver = receiver;
        this.destination = destination;
    }

    @Override
    public final void run() {
        // Switches the home screen to the receive view for every destination except "receiveData",
        // which does nothing here.
        if (!destination.equals("receiveData")) {
            Home home = receiver.home;
            home.topText.setText(R.string.receiving_data);
            home.bottomText.setText(R.string.show_the_percentage_of_data_which_has_been_received);
            Bundle bundle = new Bundle();
            bundle.putString("connectionType", "wifi");
            Log.d("my broacast is one call", "yes");
            home.navController.navigate(R.id.receiveData, bundle);
        }
    }

}
