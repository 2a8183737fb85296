/*
 * Runs per-frame animation callbacks on the Choreographer, with one scheduler per thread. Each
 * dispatch calls the callbacks in frameCallbacks that are due, then removes null slots if flagged.
 * While any callback remains, it posts itself again for the next frame, so the loop stops once the
 * list is empty. delayedStartTimes holds optional start times that keep a callback waiting until
 * the uptime clock passes them.
 */
package app.animation;

import android.os.SystemClock;
import android.view.Choreographer;

import java.util.ArrayList;

import androidx.collection.SimpleArrayMap;

public class FrameScheduler {
    /**
     * Start times are in SystemClock.uptimeMillis units. An entry is removed on the first frame
     * that passes it, so each delay applies once.
     */
    public final SimpleArrayMap<FrameCallback, Long> delayedStartTimes = new SimpleArrayMap<FrameCallback, Long>();
    public final ArrayList<FrameCallback> frameCallbacks = new ArrayList<FrameCallback>();
    public final FrameDispatcher dispatcher;
    public FrameDriver frameDriver;

    public long lastFrameTime = 0;

    /**
     * Each thread gets its own scheduler; the Choreographer the driver uses is also per thread and
     * needs a Looper on that thread.
     */
    public static final ThreadLocal<FrameScheduler> threadInstance =
            new ThreadLocal<FrameScheduler>();

    /**
     * When true, the next dispatch removes null entries after running callbacks. Nulls are skipped
     * during the run, so indices stay stable while iterating.
     */
    public boolean needsCompaction = false;

    public FrameScheduler() {
        this.dispatcher = new FrameDispatcher();
    }

    public static FrameScheduler getInstance() {
        FrameScheduler instance = threadInstance.get();
        if (instance == null) {
            instance = new FrameScheduler();
            threadInstance.set(instance);
        }

        return threadInstance.get();
    }

    public interface FrameCallback {
        boolean doAnimationFrame(long frameTime);
    }

    public abstract static class FrameDriver {
        public final FrameDispatcher dispatcher;

        public FrameDriver(final FrameDispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }
    }

    public static class ChoreographerFrameDriver extends FrameDriver {
        public final Choreographer choreographer;

        public final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                dispatcher.dispatchAnimationFrame();
            }
        };

        public ChoreographerFrameDriver(final FrameDispatcher dispatcher) {
            super(dispatcher);
            choreographer = Choreographer.getInstance();
        }
    }

    public class FrameDispatcher {

        public void dispatchAnimationFrame() {
            lastFrameTime = SystemClock.uptimeMillis();

            final long frameTime = lastFrameTime;
            final long uptimeMillis = SystemClock.uptimeMillis();
            // size() is re-read on each pass, so a callback appended during dispatch runs in this
            // same frame.
            for (int i = 0; i < frameCallbacks.size(); i++) {
                FrameCallback callback = frameCallbacks.get(i);
                if (callback != null) {
                    // A callback with a stored start time only runs once that time has passed
                    boolean due = true;
                    Long startTime = delayedStartTimes.getOrDefault(callback, null);

                    if (startTime != null) {
                        // The test is strictly later: with a start of 1000, a frame at 1000 still
                        // waits, and a frame at 1016 runs the callback and drops the entry.
                        if (startTime < uptimeMillis) {
                            delayedStartTimes.remove(callback);
                        } else {
                            due = false;
                        }
                    }

                    if (due) {
                        // The boolean result is ignored; a callback stays registered until its
                        // slot is cleared.
                        callback.doAnimationFrame(frameTime);
                    }
                }
            }

            if (needsCompaction) {
                // Walks backwards so each removal shifts only entries already checked.
                for (int i = frameCallbacks.size(); --i >= 0; ) {
                    if (frameCallbacks.get(i) == null) {
                        frameCallbacks.remove(i);
                    }
                }
                needsCompaction = false;
            }

            if (frameCallbacks.size() > 0) {

                // Created lazily on the first frame that leaves callbacks behind. It must be a
                // ChoreographerFrameDriver, because it is cast below.
                if (frameDriver == null) {
                    frameDriver = new ChoreographerFrameDriver(dispatcher);
                }

                ChoreographerFrameDriver choreographerFrameDriver =
                        (ChoreographerFrameDriver) frameDriver;
                choreographerFrameDriver.choreographer.postFrameCallback(
                        choreographerFrameDriver.frameCallback);
            }
        }
    }
}
