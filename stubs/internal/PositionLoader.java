// Stand-in for the ad SDK (not the real one): a loader that loads up to a media position.
package internal;

public interface PositionLoader {
    /** Long.MIN_VALUE means the loader has finished. */
    long getNextLoadPosition();

    long getBufferedPosition();

    boolean advanceTo(long position);

    void seek(long position);

    boolean isReady();
}
