/*
 * Tests IntentLauncher, which turns an OpenGmsg into a started activity and reports to a
 * SelectionOwner and a LauncherCallback, along with its precondition helpers, a toolbar text
 * search and an instant-app check made through ApplicationPackageHelper. Calls implements both
 * listener types and logs every call in order, so a single list shows what the owner and the
 * callback were told. Started activities are read back from Robolectric's shadow application.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.ContextThemeWrapper;

import androidx.appcompat.widget.Toolbar;

import com.renvera.share.files.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

import overlay.LauncherCallback;
import overlay.OpenGmsg;
import overlay.SelectionOwner;

@RunWith(RobolectricTestRunner.class)
public class IntentLauncherTest {
    /** Records what the owner and the callback are told. */
    static class Calls implements SelectionOwner, LauncherCallback {
        /**
         * One list for both roles keeps the order of calls across owner and callback.
         */
        final List<String> log = new ArrayList<>();

        @Override public void onLaunched() { log.add("launched"); }
        @Override public void onStatusCode(int status) { log.add("status " + status); }
        @Override public void onLaunchResult(boolean launched) { log.add("result " + launched); }
    }

    /**
     * JUnit makes a new instance for each test, so the application reference and the log start
     * fresh each time.
     */
    final Application app = RuntimeEnvironment.getApplication();
    final Calls calls = new Calls();

    static OpenGmsg gmsg(String url) {
        OpenGmsg msg = new OpenGmsg();
        msg.url = url;
        return msg;
    }

    @Test
    public void gmsgBecomesViewIntentWithComponentAndNoGrantFlags() {
        OpenGmsg msg = gmsg("https://example.com/a.pdf");
        msg.mimeType = "application/pdf";
        msg.packageName = "com.example.viewer";
        msg.componentName = "com.example.viewer/.a/b";
        // The flags travel as a decimal string and include both URI grant flags.
        msg.intentFlags = String.valueOf(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        assertTrue(IntentLauncher.launchFromGmsg(app, msg, calls, calls));

        // The grant flags are removed, and NEW_TASK is added, which a start from the application
        // context needs; the component text is split at its first slash, so the class name stays
        // ".a/b".
        Intent expected = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(msg.url), msg.mimeType)
                .setPackage("com.example.viewer").setClassName("com.example.viewer", ".a/b")
                .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Intent has no value equality, so the two are compared through their URI form.
        assertEquals(expected.toUri(0), shadowOf(app).getNextStartedActivity().toUri(0));
        // A launch tells the owner first and then the callback that the result was true.
        assertEquals(Arrays.asList("launched", "result true"), calls.log);
    }

    @Test
    public void gmsgWithoutUrlOrWithBadComponentIsRefusedButBadFlagsAreSkipped() {
        OpenGmsg badComponent = gmsg("https://example.com");
        badComponent.componentName = "no.slash";
        // A null message, an empty URL and a component without a slash are each refused before
        // anything starts or any listener is told.
        assertFalse(IntentLauncher.launchFromGmsg(app, null, calls, calls));
        assertFalse(IntentLauncher.launchFromGmsg(app, gmsg(""), calls, calls));
        assertFalse(IntentLauncher.launchFromGmsg(app, badComponent, calls, calls));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(calls.log.isEmpty());

        OpenGmsg badFlags = gmsg("https://example.com");
        badFlags.intentFlags = "x";
        // Null listeners are accepted; the flag text "x" is not a number and is ignored, leaving
        // only NEW_TASK.
        assertTrue(IntentLauncher.launchFromGmsg(app, badFlags, null, null));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, shadowOf(app).getNextStartedActivity().getFlags());
    }

    @Test
    public void webViewPathReportsStatusAndMissingActivityFails() {
        Uri uri = Uri.parse("https://example.com/page");
        OpenGmsg msg = new OpenGmsg();
        // With useWebView set, the message's prepared intent is started as given, which the data
        // check confirms.
        msg.intent = new Intent(Intent.ACTION_VIEW, uri);
        msg.useWebView = true;
        assertTrue(IntentLauncher.launchFromGmsg(app, msg, calls, calls));
        assertEquals(uri, shadowOf(app).getNextStartedActivity().getData());

        // Robolectric now makes starting an intent with no matching activity throw, and the
        // launcher turns that into a false return.
        shadowOf(app).checkActivities(true);
        assertFalse(IntentLauncher.launchFromGmsg(app, msg, calls, calls));
        msg.useWebView = false;
        assertFalse(IntentLauncher.launchFromGmsg(app, msg, calls, calls));
        // Across the three calls the listeners heard exactly these four events, in this order.
        assertEquals(Arrays.asList("launched", "status 5", "status 6", "result false"), calls.log);
    }

    @Test
    public void checksThrowWithTheirMessages() {
        // The value passes through unchanged, with zero as the lower bound.
        assertEquals(0, IntentLauncher.checkNonNegative(0));
        assertThrows(IllegalArgumentException.class, () -> IntentLauncher.checkNonNegative(-1));
        assertEquals("count", assertThrows(IllegalArgumentException.class,
                () -> IntentLauncher.checkNonNegativeWithMessage(-1, "count")).getMessage());
        // A null message is reported as the text null.
        assertEquals("null", assertThrows(IllegalArgumentException.class,
                () -> IntentLauncher.checkArgument(false, null)).getMessage());
        assertEquals("ref", assertThrows(NullPointerException.class,
                () -> IntentLauncher.checkNotNull(null, "ref")).getMessage());
        assertEquals("state", assertThrows(IllegalStateException.class,
                () -> IntentLauncher.checkState(false, "state")).getMessage());
    }

    @Test
    public void findsToolbarTextViewByText() {
        // Toolbar is an AppCompat widget, so it needs an AppCompat-themed context.
        Toolbar toolbar = new Toolbar(new ContextThemeWrapper(app, R.style.Theme_AppCompat));
        toolbar.setTitle("Files");
        toolbar.setSubtitle("Sent");
        // The search walks the toolbar's children and returns the text view showing the given
        // text, or null if none does.
        assertEquals("Sent", IntentLauncher.findTextViewByText(toolbar, "Sent").getText().toString());
        assertNull(IntentLauncher.findTextViewByText(toolbar, "History"));
    }

    @Test
    public void packageHelperAsksAboutTheCallingApp() throws Exception {
        // Building the helper stores the application context in IntentLauncher's static field.
        ApplicationPackageHelper helper = new ApplicationPackageHelper(app);
        assertFalse(helper.isInstantApp());
        assertSame(app, IntentLauncher.cachedAppContext);

        PackageInfo instant = new PackageInfo();
        instant.packageName = "com.example.instant";
        instant.applicationInfo = new ApplicationInfo();
        instant.applicationInfo.packageName = instant.packageName;
        // The instant flag marks the installed package as an instant app.
        instant.applicationInfo.privateFlags = ApplicationInfo.PRIVATE_FLAG_INSTANT;
        shadowOf(app.getPackageManager()).installPackage(instant);
        shadowOf(app.getPackageManager()).setNameForUid(4242, instant.packageName);
        // The check looks up the package of the binder caller's uid: 4242 maps to the instant
        // package and 4243 to nothing, so only the first counts.
        ShadowBinder.setCallingUid(4242);
        assertTrue(helper.isInstantApp());
        ShadowBinder.setCallingUid(4243);
        assertFalse(helper.isInstantApp());
    }
}
