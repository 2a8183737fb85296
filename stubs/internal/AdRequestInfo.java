// Stand-in for the ad SDK (not the real one): what an ad request asks for.
package internal;

public class AdRequestInfo {
}
