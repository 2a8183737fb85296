// Stand-in for the ad SDK (not the real one): a result that may come later.
package internal;

import java.util.concurrent.Executor;

public interface AsyncResult {
    /** Runs the listener on the executor once the result is there. */
    void addListener(Runnable listener, Executor executor);
}
