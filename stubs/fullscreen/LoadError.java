// Stand-in for the ad SDK (not the real one): the error of an ad that could not be loaded.
package fullscreen;

public class LoadError extends ShowError {
    public LoadError(int code, String message) {
        super(code, message);
    }
}
