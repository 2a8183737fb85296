// Stand-in for the ad SDK (not the real one): an object that holds something until released.
package core;

public interface ObjectWrapper {
    void release();
}
