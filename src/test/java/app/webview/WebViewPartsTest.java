/*
 * Robolectric tests for a set of small WebView-side helpers: a dialog task, two API-level compat
 * helpers, a rate limiter, and CompositeHolder, which is built around different inputs and then
 * checked on the result each input gives. Chunks is a scripted PositionLoader whose positions can
 * be traced by hand, so the holder's combined answers can be checked against known numbers.
 */
package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.util.JsonReader;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;

import internal.AdRequestInfo;
import internal.FailedResult;
import internal.LoadFailure;
import internal.LoadTask;
import internal.PendingResult;
import internal.PlaybackState;
import internal.PositionLoader;
import internal.RequestFailure;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewPartsTest {
    /**
     * JUnit makes a new test-class instance for each test, so every test gets its own freshly
     * set-up activity.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void alertLearnMoreOpensSupportPageAndDismissOnlyHasNoLink() {
        // With both flags false the dialog is titled Info and its positive button starts a browser
        // intent for the support page. With both true it is titled Error, the positive button is
        // hidden, and only a neutral Dismiss is left.
        new AlertDialogTask(activity, "Ad inspector", false, false).run();
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Info", shadowOf(info).getTitle());
        assertEquals("Ad inspector", shadowOf(info).getMessage());
        info.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs whatever the click posted to the main looper, so the started intent is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push"), intent.getData());

        new AlertDialogTask(activity, "Failed", true, true).run();
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Error", shadowOf(error).getTitle());
        assertEquals(View.GONE, error.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        assertEquals("Dismiss", error.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
    }

    @Test
    public void compatLevelsGiveTheirOwnForms() {
        ApiLevel19Compat v19 = new ApiLevel19Compat();
        // The decor view of a set-up activity is in a window. A View created here and never added
        // to a parent is not.
        assertTrue(v19.isAttachedToWindow(activity.getWindow().getDecorView()));
        assertFalse(v19.isAttachedToWindow(new View(activity)));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, v19.createLayoutParams().height);

        ApiLevel21Compat v21 = new ApiLevel21Compat();
        // The last argument is the body stream, passed as null. The status, reason and headers are
        // still read back from the response.
        WebResourceResponse response = v21.createWebResourceResponse("text/html", "UTF-8", 404,
                "Not Found", Collections.singletonMap("Cache-Control", "no-store"), null);
        assertEquals(404, response.getStatusCode());
        assertEquals("Not Found", response.getReasonPhrase());
        assertEquals("no-store", response.getResponseHeaders().get("Cache-Control"));
        // Without a WebView provider there is no cookie store.
        assertNull(v21.getCookieManager(activity));
        // Once a WebView package is reported as installed, the same call gives a cookie manager
        // instead of null.
        ShadowWebView.setCurrentWebViewPackage(new PackageInfo());
        assertNotNull(v21.getCookieManager(activity));
    }

    @Test
    public void rateLimiterLetsOneThroughPerInterval() {
        // The interval is 60,000 ms. The second call comes at once, so it falls inside that
        // interval and is refused.
        RateLimiter limiter = new RateLimiter(60_000);
        assertTrue(limiter.tryAcquire());
        assertFalse(limiter.tryAcquire());
        // Winding the last grant back by one full interval makes the next call pass without the
        // test waiting a minute.
        limiter.lastAcquireTime -= 60_000;
        assertTrue(limiter.tryAcquire());
    }

    @Test
    public void holderStartsLoadTaskOnceAndRefusesOtherStates() {
        // A one-slot array, so the anonymous subclass can count calls through an effectively final
        // local.
        int[] done = {0};
        LoadTask task = new LoadTask() {
            @Override
            public void onFutureDone() {
                done[0]++;
            }
        };
        CompositeHolder holder = new CompositeHolder(task);
        AdRequestInfo request = new AdRequestInfo();
        // The first load stores its request and moves the task to state 2. The second load, with a
        // different request, gets the same future back and leaves the stored request unchanged.
        assertSame(task.future, holder.load(request));
        assertSame(task.future, holder.load(new AdRequestInfo()));
        assertSame(request, task.request);
        assertEquals(2, task.state);
        // Completing the delegate fires onFutureDone exactly once, as the counter shows.
        task.future.delegate.set("ad");
        assertEquals(1, done[0]);

        // In state 3 load does not start anything. It returns a FailedResult carrying a
        // RequestFailure with code 2.
        task.state = 3;
        assertEquals(2, ((RequestFailure) ((FailedResult) holder.load(request)).error).code);
    }

    @Test
    public void holderCompletesResultsTellsStateAndReadsErrorDescription() throws Exception {
        PendingResult loaded = new PendingResult();
        PendingResult failed = new PendingResult();
        // true marks the result done with no error. false leaves a LoadFailure with code 1.
        new CompositeHolder(loaded).onLoadComplete(true);
        new CompositeHolder(failed).onLoadComplete(false);
        assertTrue(loaded.done);
        assertNull(loaded.error);
        assertEquals(1, ((LoadFailure) failed.error).code);

        PlaybackState state = new PlaybackState();
        state.value = 3;
        List<Integer> told = new ArrayList<>();
        // The cast turns told::add into a StateListener, so the value 3 passed on by applyTo ends
        // up in the list.
        new CompositeHolder(state).applyTo((internal.StateListener) told::add);
        assertEquals(Collections.singletonList(3), told);

        String json = "{\"code\":3,\"extra\":[1],\"description\":\"No fill\"}";
        // The description is read into target, while code and the extra array are read past.
        assertEquals("No fill", new CompositeHolder(new JsonReader(new StringReader(json))).target);
    }

    /** Loads steps of `step` up to the asked position; finished at `end`. */
    static class Chunks implements PositionLoader {
        /**
         * The next position to load. It moves on by step on each load and is set directly by seek.
         */
        long next;
        final long end;
        final long step;

        Chunks(long next, long end, long step) {
            this.next = next;
            this.end = end;
            this.step = step;
        }

        /**
         * Long.MIN_VALUE marks a finished loader. The buffered position and readiness are derived
         * from the same next/end pair.
         */
        @Override public long getNextLoadPosition() { return next >= end ? Long.MIN_VALUE : next; }
        @Override public long getBufferedPosition() { return getNextLoadPosition(); }
        @Override public void seek(long position) { next = position; }
        @Override public boolean isReady() { return next >= end; }

        @Override
        public boolean advanceTo(long position) {
            // A load needs a positive step, an unfinished loader, and next at or before the asked
            // position. For example, next 20 with step 10 asked for 25 loads and moves to 30.
            boolean loads = step > 0 && next < end && next <= position;
            next += loads ? step : 0;
            return loads;
        }
    }

    @Test
    public void holderAdvancesFrontAndLaggingLoaders() {
        Chunks stuck = new Chunks(0, 30, 0);
        Chunks media = new Chunks(20, 100, 10);
        CompositeHolder holder = new CompositeHolder(new PositionLoader[] {stuck, media});
        // The stuck loader is at the front; the one behind the position still loads.
        assertTrue(holder.advanceTo(25));
        // stuck never loads because its step is 0. media loads once, from 20 to 30. The holder
        // reports stuck's 0 ahead of media's 30 and is not ready.
        assertEquals(30, media.next);
        assertEquals(0, holder.getNextLoadPosition());
        assertFalse(holder.isReady());

        // After the seek both loaders sit at 30. stuck is now finished, because its end is 30, and
        // media is not.
        holder.seek(30);
        assertTrue(holder.isReady());
        // media goes 30, then 40, then 50. That is two steps for a position of 45, and the holder
        // gives 50 while stuck reports Long.MIN_VALUE.
        assertTrue(holder.advanceTo(45));
        assertEquals(50, holder.getBufferedPosition());

        holder.seek(100);
        // At 100 both loaders are at or past their ends, so nothing loads and both positions read
        // Long.MIN_VALUE.
        assertFalse(holder.advanceTo(200));
        assertEquals(Long.MIN_VALUE, holder.getNextLoadPosition());
        assertEquals(Long.MIN_VALUE, holder.getBufferedPosition());
    }
}
