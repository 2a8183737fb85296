// Stand-in for the ad SDK (not the real one): told whether an ad load brought an ad.
package fullscreen;

public abstract class LoadCallback<T> {
    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadError error) {
    }
}
