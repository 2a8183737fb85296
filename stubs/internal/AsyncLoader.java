// Stand-in for the ad SDK (not the real one): loads something for an ad request.
package internal;

public interface AsyncLoader {
    AsyncResult load(AdRequestInfo request);
}
