// Stand-in for the ad SDK (not the real one): told when the SDK has been initialised.
package initialization;

public interface InitListener {
    void onInitializationComplete(InitStatus status);
}
