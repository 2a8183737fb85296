// Stand-in for the ad SDK (not the real one): a result that is completed once, with a value or an
// error.
package internal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class PendingResult implements AsyncResult {
    public Object value;
    public Throwable error;
    public boolean done;
    public final List<Runnable> listeners = new ArrayList<>();

    public void set(Object value) {
        complete(value, null);
    }

    public void setException(Throwable error) {
        complete(null, error);
    }

    /** The first completion wins; the listeners run once. */
    public void complete(Object value, Throwable error) {
        List<Runnable> toRun;
        synchronized (this) {
            if (this.done) {
                return;
            }
            this.done = true;
            this.value = value;
            this.error = error;
            toRun = new ArrayList<>(this.listeners);
            this.listeners.clear();
        }
        for (Runnable listener : toRun) {
            listener.run();
        }
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        synchronized (this) {
            if (!this.done) {
                this.listeners.add(() -> executor.execute(listener));
                return;
            }
        }
        executor.execute(listener);
    }
}
