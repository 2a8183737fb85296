// Stand-in for the ad SDK (not the real one): the error of an input that cannot be read.
package internal;

public class UnreadableInputFailure extends ReadFailure {
}
