// Stand-in for the ad SDK (not the real one): what the SDK knows about the context it runs in.
package core;

public class ContextInfo {
}
