// Stand-in for the ad SDK (not the real one): the error of an input that cannot be read.
package b5;

public class xq2 extends hr {
    public xq2(String message) {
        super(message);
    }
}
