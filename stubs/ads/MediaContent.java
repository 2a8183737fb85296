// Stand-in for the ad SDK (not the real one): the media content a MediaView shows.
package ads;

public interface MediaContent {
}
