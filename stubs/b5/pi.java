// Stand-in for the ad SDK (not the real one): a class whose static field is read before a listener
// is looked up.
package b5;

public class pi {
    public static int j;
}
