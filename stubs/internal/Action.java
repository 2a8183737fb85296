// Stand-in for the ad SDK (not the real one): an action applied to a listener.
package internal;

public interface Action {
    void applyTo(Object listener);
}
