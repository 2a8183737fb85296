// Stand-in for the ad SDK (not the real one): told of playback state changes.
package internal;

public interface StateListener {
    void onStateChanged(int state);
}
