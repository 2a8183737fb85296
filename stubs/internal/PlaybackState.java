// Stand-in for the ad SDK (not the real one): the playback state of an ad's media.
package internal;

public class PlaybackState {
    public int value;
}
