// Stand-in for the ad SDK (not the real one): a load that runs once per request.
package internal;

import android.os.SystemClock;

import java.util.concurrent.Executor;

public abstract class LoadTask {
    public final Object lock = new Object();
    /** 1 idle, 2 loading; other states take no load. */
    public int state = 1;
    public boolean started;
    public AdRequestInfo request;
    public final Tracker tracker = new Tracker();
    public final Future future = new Future();

    /** Runs when the future has its result. */
    public abstract void onFutureDone();

    public static final class Tracker {
        public long startTime;

        public void start() {
            this.startTime = SystemClock.elapsedRealtime();
        }
    }

    public static final class Future implements AsyncResult {
        public final PendingResult delegate = new PendingResult();

        @Override
        public void addListener(Runnable listener, Executor executor) {
            this.delegate.addListener(listener, executor);
        }
    }
}
