package app.state;

/**
 * A value source whose value can also be set or offered.
 */
public interface MutableValue<T> extends ValueSource<T>, Sink<T> {
    void setValue(T value);
}
