// Stand-in for the ad SDK (not the real one): the error of a failed read.
package b5;

public class hr extends Exception {
    public hr(String message) {
        super(message);
    }
}
