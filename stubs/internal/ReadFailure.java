// Stand-in for the ad SDK (not the real one): the error of a failed read.
package internal;

public class ReadFailure extends Exception {
}
