package app.animation;

/**
 * An item that MemoryAccessor's pool hands out and takes back.
 */
public interface Poolable {
}
