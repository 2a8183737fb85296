// Stand-in for the ad SDK (not the real one): told when an ad's intent has been launched.
package overlay;

public interface SelectionOwner {
    void onLaunched();
}
