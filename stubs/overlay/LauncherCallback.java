// Stand-in for the ad SDK (not the real one): told how launching an ad's intent went.
package overlay;

public interface LauncherCallback {
    void onStatusCode(int status);

    void onLaunchResult(boolean launched);
}
