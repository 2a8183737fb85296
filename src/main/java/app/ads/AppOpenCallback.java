/*
 * Reacts to full-screen ad events for one OpenAppManager, keeping its static showing flag and its
 * current ad in step with what is on screen.
 */
package app.ads;

import android.util.Log;

import com.renvera.share.files.openAdd.OpenAppManager;

import fullscreen.FullScreenCallback;
import fullscreen.ShowError;

public class AppOpenCallback extends FullScreenCallback {
    public final OpenAppManager manager;

    @Override
    public void onAdDismissed() {
        // Clearing the used ad and the flag before fetchAd lets the manager load a fresh ad for
        // the next opening.
        this.manager.appOpenAd = null;
        OpenAppManager.isShowingAd = false;
        this.manager.fetchAd();
        Log.d("AppOpenManager", "ad dismiss");
    }

    @Override
    public void onAdFailedToShow(ShowError error) {
        Log.d("AppOpenManager", error.message);
    }

    @Override
    public void onAdShown() {
        OpenAppManager.isShowingAd = true;
        Log.d("AppOpenManager", "full scren");
    }

    public AppOpenCallback(OpenAppManager manager) {
        this.manager = manager;
    }
}
