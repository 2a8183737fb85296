// Stand-in for the ad SDK (not the real one): the error of an ad request, with its code.
package internal;

public class RequestFailure extends Exception {
    public final int code;

    public RequestFailure(int code) {
        super("Request failed with code " + code);
        this.code = code;
    }
}
