// Stand-in for the ad SDK (not the real one): adapts a web host to the SDK.
package internal;

public interface WebAdapter {
}
