/*
 * One class serving several roles, with the shared target field holding a different object for
 * each. Each method casts target to the type it expects, so any other type throws
 * ClassCastException. It completes a PendingResult, starts a LoadTask once, combines an array of
 * child position loaders, forwards a PlaybackState value, or stores a parsed description.
 */
package app.webview;

import android.util.JsonReader;

import internal.Action;
import internal.AdExecutors;
import internal.AdRequestInfo;
import internal.AsyncLoader;
import internal.AsyncResult;
import internal.FailedResult;
import internal.LoadFailure;
import internal.LoadListener;
import internal.LoadTask;
import internal.PendingResult;
import internal.PlaybackState;
import internal.PositionLoader;
import internal.RequestFailure;
import internal.StateListener;

import java.io.IOException;

public final class CompositeHolder implements LoadListener, AsyncLoader, Action, PositionLoader {
    public Object target;

    public CompositeHolder(final Object target) {
        this.target = target;
    }

    @Override
    public void onLoadComplete(final boolean loaded) {
        PendingResult result = (PendingResult) this.target;
        if (loaded) {
            // On success the result completes with the value it already holds. On failure it fails
            // with a load failure of code 1.
            result.set(result.value);
        } else {
            result.setException(new LoadFailure(1, "Image Web View failed to load."));
        }
    }

    @Override
    public AsyncResult load(AdRequestInfo request) {
        LoadTask task = (LoadTask) this.target;
        synchronized (task.lock) {
            // Only states 1 and 2 accept a load. Any other state returns an already failed result
            // with failure code 2.
            if (task.state == 1 || task.state == 2) {
                // A repeat call returns the same future and ignores the new request, so the task
                // starts at most once.
                if (task.started) {
                    return task.future;
                }
                task.state = 2;
                task.started = true;
                task.request = request;
                task.tracker.start();
                // onFutureDone runs on the default ad executor once the delegate future finishes.
                task.future.delegate.addListener(() -> task.onFutureDone(), AdExecutors.defaultExecutor);
                return task.future;
            }
            return new FailedResult(new RequestFailure(2));
        }
    }

    public CompositeHolder() {
    }

    // Reads the description; the code is consumed but ignored.
    public CompositeHolder(JsonReader reader) throws IOException {
        reader.beginObject();
        // If the object has no description field, this stays empty. Unknown fields are skipped, so
        // extra keys don't break parsing.
        String description = "";
        while (reader.hasNext()) {
            String name = reader.nextName();
            if ("code".equals(name)) {
                reader.nextInt();
            } else if ("description".equals(name)) {
                description = reader.nextString();
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        this.target = description;
    }

    @Override
    public boolean advanceTo(long position) {
        boolean madeProgress = false;
        boolean any;
        // Whole passes repeat until one makes no child progress, and each pass recomputes the
        // minimum next load position.
        do {
            long nextLoadPosition = getNextLoadPosition();
            // Long.MIN_VALUE means every loader has finished.
            if (nextLoadPosition == Long.MIN_VALUE) {
                break;
            }
            any = false;
            for (PositionLoader loader : (PositionLoader[]) this.target) {
                long loaderPosition = loader.getNextLoadPosition();
                // A child advances if it sits at the overall minimum or its own next position is
                // at or before the target. For example, with children at 100 and 300 and position
                // 200, only the first advances.
                if (loaderPosition == nextLoadPosition || (loaderPosition != Long.MIN_VALUE && loaderPosition <= position)) {
                    any |= loader.advanceTo(position);
                }
            }
            madeProgress |= any;
        } while (any);
        return madeProgress;
    }

    @Override
    public long getBufferedPosition() {
        long minPosition = Long.MAX_VALUE;
        for (PositionLoader loader : (PositionLoader[]) this.target) {
            long bufferedPosition = loader.getBufferedPosition();
            if (bufferedPosition != Long.MIN_VALUE) {
                minPosition = Math.min(minPosition, bufferedPosition);
            }
        }
        // Finished children report Long.MIN_VALUE and are skipped. For example, 500, MIN_VALUE and
        // 200 give 200, and if every child is finished or there are none, the result is
        // Long.MIN_VALUE.
        if (minPosition == Long.MAX_VALUE) {
            return Long.MIN_VALUE;
        }
        return minPosition;
    }

    @Override
    public long getNextLoadPosition() {
        long minPosition = Long.MAX_VALUE;
        for (PositionLoader loader : (PositionLoader[]) this.target) {
            long loadPosition = loader.getNextLoadPosition();
            if (loadPosition != Long.MIN_VALUE) {
                minPosition = Math.min(minPosition, loadPosition);
            }
        }
        if (minPosition == Long.MAX_VALUE) {
            return Long.MIN_VALUE;
        }
        return minPosition;
    }

    @Override
    public void applyTo(Object listener) {
        PlaybackState state = (PlaybackState) this.target;
        ((StateListener) listener).onStateChanged(state.value);
    }

    @Override
    public void seek(long position) {
        for (PositionLoader loader : (PositionLoader[]) this.target) {
            loader.seek(position);
        }
    }

    @Override
    public boolean isReady() {
        // Ready once any child is ready, so an empty array is never ready.
        for (PositionLoader loader : (PositionLoader[]) this.target) {
            if (loader.isReady()) {
                return true;
            }
        }
        return false;
    }
}
