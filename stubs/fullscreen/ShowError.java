// Stand-in for the ad SDK (not the real one): an ad error, with its code and message.
package fullscreen;

public class ShowError {
    public final int code;
    public final String message;

    public ShowError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
