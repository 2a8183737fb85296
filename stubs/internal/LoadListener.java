// Stand-in for the ad SDK (not the real one): told when a load has finished.
package internal;

public interface LoadListener {
    void onLoadComplete(boolean loaded);
}
