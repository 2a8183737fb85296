// Stand-in for the ad SDK (not the real one): the view that hosts an ad's web content.
package internal;

public interface WebHost {
}
