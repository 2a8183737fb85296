// Stand-in for the ad SDK (not the real one): takes one value.
package core;

public interface EventHandler {
    void accept(Object value);
}
