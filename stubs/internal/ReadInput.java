// Stand-in for the ad SDK (not the real one): an input a reader checks before reading.
package internal;

public class ReadInput {
}
