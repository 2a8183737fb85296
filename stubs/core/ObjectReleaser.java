// Stand-in for the ad SDK (not the real one): releases the value it is given.
package core;

public interface ObjectReleaser {
    void accept(Object value);
}
