// Stand-in for the ad SDK (not the real one): the error of a failed load, with its code.
package internal;

public class LoadFailure extends Exception {
    public final int code;

    public LoadFailure(int code, String message) {
        super(message);
        this.code = code;
    }
}
