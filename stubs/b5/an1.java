// Stand-in for the ad SDK (not the real one): an input a reader checks before reading.
package b5;

public class an1 {
}
