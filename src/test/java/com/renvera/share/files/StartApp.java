/*
 * Drives the app's real start path under Robolectric and dumps each screen as an indented text
 * outline plus a PNG snapshot. start walks three stages in order: first launch, tapping Accept
 * once permissions are granted, and a second launch. launch resolves and builds the launcher
 * activity, and show reports an activity's window and any dialog it owns. print walks the view
 * tree recursively and folds clickable containers into one button line built by collectTexts,
 * while save renders a view into a bitmap. All stages share one application and main looper, so
 * state left by Accept carries into the next start.
 */
package com.renvera.share.files;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android would (the manifest's application class and launcher activity) and
 * prints what each screen shows; PNGs of the screens go to target/screens. Run it with the
 * README's start command; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The application Robolectric built from the manifest; printing its class shows which
        // application class the manifest names.
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());

        Activity launcher = launch(app);
        // The log buffer is read only after the launch, so messages logged during startup are
        // included; only lines tagged "TAG" or "AppOpenManager" are echoed.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("TAG") || item.tag.equals("AppOpenManager")) {
                System.out.println("Ads: " + item.msg);
            }
        }
        show("1. First start (fresh install)", launcher, "first-start");

        System.out.println("\nTapping Accept with storage and location allowed…");
        // The permissions are granted before the click, so Accept finds them already held and
        // moves on without opening permission dialogs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        launcher.findViewById(R.id.accept).performClick();
        // Accept only records the intent it started; Robolectric does not open that activity, so
        // it is built by hand from the intent's component class name, which requires that an
        // intent was started.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Activity opened = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        // Idling the main looper runs posted work such as fragment commits and dialogs before the
        // screen is printed.
        shadowOf(Looper.getMainLooper()).idle();
        show("2. After Accept", opened, "after-accept");

        // On a second launch the terms screen forwards to Home once acceptance is stored; if
        // nothing was started, the launcher itself is shown.
        Activity again = launch(app);
        Intent forwarded = shadowOf(again).getNextStartedActivity();
        if (forwarded != null) {
            again = Robolectric.buildActivity(Class.forName(forwarded.getComponent().getClassName())
                    .asSubclass(Activity.class), forwarded).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        show("3. Next start", again, "next-start");
    }

    /**
     * Resolves the launcher the way the system does: it queries MAIN/LAUNCHER within this package
     * and takes the first match, and get(0) throws if none is declared.
     */
    static Activity launch(Context app) throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup() runs create, start, post-create, resume and visible; the idle then flushes
        // anything those steps posted.
        Activity activity = Robolectric.buildActivity(type, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Prints and saves the activity's decor view as <png>.png. A dialog is added only when it is
     * the latest one, still showing, and owned by this activity, so a dialog from an earlier stage
     * is not reported again.
     */
    static void show(String title, Activity activity, String png) throws Exception {
        System.out.println("\n== " + title + ": " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        print(root, "  ");
        save(root, png);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) {
            System.out.println("  -- dialog on top:");
            print(dialog.getWindow().getDecorView(), "    ");
            save(dialog.getWindow().getDecorView(), png + "-dialog");
        }
    }

    /**
     * A view that is not shown, by its own visibility or an ancestor's, is skipped with its whole
     * subtree.
     */
    static void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        // Only ids above this bound are looked up as resource entry names; any other id, including
        // an unset id of -1, prints with an empty name.
        String name = view.getId() > 0x7f000000 ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof Button) {
            System.out.println(indent + "[button] " + ((Button) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ImageView && view.hasOnClickListeners()) {
            System.out.println(indent + "[icon " + name + "]");
        } else if (view.hasOnClickListeners()) {
            StringBuilder texts = new StringBuilder();
            collectTexts(view, texts);
            System.out.println(indent + "[button] " + (texts.length() > 0 ? texts.toString().trim() : name));
            return;
        }
        // Views that print nothing recurse with the same indent, so the outline stays flat rather
        // than nested.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }

    /**
     * Appends each visible TextView's text followed by a space, descending only through visible
     * groups; the caller trims the trailing space.
     */
    static void collectTexts(View view, StringBuilder texts) {
        if (view.isShown() && view instanceof TextView) {
            texts.append(((TextView) view).getText()).append(' ');
        } else if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    static void save(View view, String name) throws Exception {
        // A view that was never laid out has a zero dimension, and Bitmap.createBitmap rejects
        // that, so nothing is saved.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative, so the folder lands under the run's working directory; the quality
        // argument has no effect for PNG, which is lossless.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  (picture: target/screens/" + name + ".png)");
    }
}
