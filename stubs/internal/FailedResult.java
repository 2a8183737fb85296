// Stand-in for the ad SDK (not the real one): a result that failed at once.
package internal;

import java.util.concurrent.Executor;

public class FailedResult implements AsyncResult {
    public final Throwable error;

    public FailedResult(Throwable error) {
        this.error = error;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        executor.execute(listener);
    }
}
