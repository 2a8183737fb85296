/*
 * Wrapper that exposes another value source for reading only. Each getValue call is forwarded to
 * it unchanged, with no caching.
 */
package app.state;

import kotlinx.coroutines.Job;

/**
 * Read-only view of another value source.
 */
public final class ReadOnlyValue<T> implements ValueSource<T> {

    public final ValueSource<T> source;


    public ReadOnlyValue(final ValueSource<? extends T> source, Job handle) {
        this.source = (ValueSource<T>) source;
    }


    @Override
    public T getValue() {
        return source.getValue();
    }


}
