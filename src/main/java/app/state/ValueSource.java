package app.state;

/**
 * A source whose current value can be read.
 */
public interface ValueSource<T> {
    T getValue();
}
