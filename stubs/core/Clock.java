// Stand-in for the ad SDK (not the real one): the SDK's wall clock.
package core;

public class Clock {
    /** Milliseconds since the epoch. */
    public long now() {
        return System.currentTimeMillis();
    }
}
