// Stand-in for the ad SDK (not the real one): told when a full-screen ad is shown, fails to show or
// is dismissed.
package fullscreen;

public abstract class FullScreenCallback {
    public void onAdShown() {
    }

    public void onAdFailedToShow(ShowError error) {
    }

    public void onAdDismissed() {
    }
}
