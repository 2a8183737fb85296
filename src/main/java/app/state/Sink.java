/*
 * Contract for accepting an offered value, with acceptance reported as a boolean.
 */
package app.state;

public interface Sink<T> {
    public boolean offer(T value);
}
