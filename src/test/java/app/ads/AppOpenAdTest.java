/*
 * Drives the app-open ad manager that the application holds: starting an activity fetches an ad,
 * and bringing the app back to the front shows the fetched ad. Ads come from AppOpenAdLoader,
 * which each test primes with serve before the fetch that should take the ad. TestAd stores the
 * callback the manager installs, records the activity it was shown on, and reports either shown or
 * the preset error. setUp resets the static showing flag and the pending ad, because static state
 * is kept from one test to the next.
 */
package app.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renvera.share.files.openAdd.MultiDex;
import com.renvera.share.files.openAdd.OpenAppManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import app.listener.OverlayCallback;
import fullscreen.AppOpenAdLoader;
import fullscreen.FullScreenCallback;
import fullscreen.ShowError;

@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {
    /** An ad a test hands the stand-in to serve; showing it reports shown, or the given error. */
    static class TestAd extends OverlayCallback {
        FullScreenCallback callback;
        Activity shownOn;
        ShowError showError;

        @Override
        public void setFullScreenCallback(FullScreenCallback event) {
            callback = event;
        }

        @Override
        public void show(Activity activity) {
            shownOn = activity;
            // A preset error makes the show report failure instead of success.
            if (showError != null) {
                callback.onAdFailedToShow(showError);
            } else {
                callback.onAdShown();
            }
        }
    }

    OpenAppManager manager;

    @Before
    public void setUp() {
        OpenAppManager.isShowingAd = false;
        AppOpenAdLoader.nextAd = null;
        // The manager is read from the application instance that Robolectric creates for the test.
        manager = ((MultiDex) RuntimeEnvironment.getApplication()).appOpenManager;
    }

    /** Starts an activity (the first fetch), sends the app back, then brings it to the front. */
    Activity bringToFront() {
        // setup runs create, start and resume, which is the first fetch; pause and stop send the
        // app to the background, and the second start is the return to the front that shows an ad.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        controller.pause().stop();
        controller.start();
        return controller.get();
    }

    static List<String> messages(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }

    @Test
    public void startInitialisesAdsAndServesNothing() {
        // Ads are initialised when the application is created, before any activity is built.
        assertTrue(messages("TAG").contains("Loaded Ads"));
        bringToFront();
        // Nothing was served, so the fetch found no ad and nothing was shown.
        assertNull(manager.appOpenAd);
        assertFalse(OpenAppManager.isShowingAd);
    }

    @Test
    public void servedAdIsShownThenDismissClearsAndFetchesAgain() {
        TestAd first = new TestAd();
        AppOpenAdLoader.serve(first);
        Activity activity = bringToFront();
        assertSame(activity, first.shownOn);
        assertTrue(OpenAppManager.isShowingAd);

        TestAd second = new TestAd();
        AppOpenAdLoader.serve(second);
        // Dismissal clears the showing flag and triggers a fresh fetch, which takes the second ad.
        first.callback.onAdDismissed();
        assertFalse(OpenAppManager.isShowingAd);
        assertSame(second, manager.appOpenAd);
    }

    @Test
    public void showErrorIsLoggedAndNothingElse() {
        TestAd ad = new TestAd();
        ad.showError = new ShowError(0, "Ad failed to show.");
        AppOpenAdLoader.serve(ad);
        // This setup is the fetch that takes ad; next is served afterwards, so it is still pending
        // when the app returns.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        TestAd next = new TestAd();
        AppOpenAdLoader.serve(next);
        controller.pause().stop();
        controller.start();
        assertTrue(messages("AppOpenManager").contains("Ad failed to show."));
        assertFalse(OpenAppManager.isShowingAd);
        // A failed show leaves the failed ad in place and starts no new fetch, so next is still
        // waiting in the loader.
        assertSame(ad, manager.appOpenAd);
        assertSame(next, AppOpenAdLoader.nextAd);
    }
}
