/*
 * Launches Android intents, either given by the caller or built from the fields of an OpenGmsg,
 * and reports the outcome to an optional SelectionOwner and LauncherCallback. launchFromGmsg
 * checks and builds the intent, strips URI-grant flags from flags the message supplies and applies
 * the custom-tabs settings. It then hands off to launchIntent, which either opens the URI through
 * the shared ActivityHelper or starts an activity directly. The class also holds argument-check
 * helpers, a toolbar text lookup, attribute arrays and the instant-app cache that
 * ApplicationPackageHelper fills.
 */
package app.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import core.ContextInfo;
import core.ContextListener;
import core.EventHandler;
import core.Flags;
import core.ObjectReleaser;
import core.ObjectWrapper;
import core.Settings;

import com.renvera.share.files.R;

import component.ComponentHolder;

import overlay.LauncherCallback;
import overlay.OpenGmsg;
import overlay.SelectionOwner;

import webview.ActivityHelper;
import webview.LogUtil;

import evaluator.EvaluatorUtils;
import evaluator.TypeEvaluator;

import property.EvaluationException;
import property.Property;

/** Static helpers for intent launching. */
public class IntentLauncher implements ContextListener, ObjectReleaser, EventHandler, TypeEvaluator {

  /**
   * Four interchangeable instances; the class has no instance fields, so they differ only by
   * identity.
   */
  public static final IntentLauncher instanceOne = new IntentLauncher();
  public static final IntentLauncher instanceTwo = new IntentLauncher();
  public static final IntentLauncher instanceThree = new IntentLauncher();
  public static final IntentLauncher instanceFour = new IntentLauncher();

  /**
   * Cache read and written only by ApplicationPackageHelper.isInstantApp under this class's lock:
   * the context the answer was computed for, and the answer, which is null until known.
   */
  public static Context cachedAppContext;
  public static Boolean cachedInstantApp;

  /** Launches the intent, notifying the owner and callback. Returns whether it was handled. */
  public static final boolean launchIntent(
      final Context context,
      Intent intent,
      SelectionOwner selectionOwner,
      final LauncherCallback callback,
      final boolean useWebView) {
    // The web-view path passes only the intent's data URI to the helper, ignoring its action,
    // flags and extras, and reports an int status rather than a boolean.
    if (useWebView) {
      int status;
      Uri uri = intent.getData();
      try {
        status = ComponentHolder.instance.activityHelper.openUri(context, uri);
        if (selectionOwner != null) {
          selectionOwner.onLaunched();
        }
      } catch (ActivityNotFoundException e) {
        LogUtil.warn(e.getMessage());
        // A missing activity reports status 6 to the callback in place of the helper's result.
        status = 6;
      }
      if (callback != null) {
        callback.onStatusCode(status);
      }

      // HANDLED means the URI was handled.
      return status == ActivityHelper.HANDLED;
    }
    try {
      // Success is reported as soon as startActivity returns; only ActivityNotFoundException
      // counts as failure, and in that case the owner is not notified.
      LogUtil.debug("Launching an intent: " + intent.toURI());
      ActivityHelper.startActivity(context, intent);
      if (selectionOwner != null) {
        selectionOwner.onLaunched();
      }
      if (callback != null) {
        callback.onLaunchResult(true);
      }

      return true;
    } catch (ActivityNotFoundException e) {
      LogUtil.warn(e.getMessage());
      if (callback != null) {
        callback.onLaunchResult(false);
      }

      return false;
    }
  }

  /** Starts an activity based on the gmsg with given callback. */
  public static final boolean launchFromGmsg(
      final Context context,
      final OpenGmsg msg,
      final SelectionOwner selectionOwner,
      final LauncherCallback callback) {
    if (msg == null) {
      LogUtil.warn("No intent data for launcher overlay.");
      return false;
    }
    // Flags must be initialised before the Settings reads below.
    Flags.init(context);
    // A ready-made intent is launched as is, skipping the URL check, flag parsing and the
    // custom-tabs settings.
    if (msg.intent != null) {
      return launchIntent(context, msg.intent, selectionOwner, callback, msg.useWebView);
    }
    Intent intent = new Intent();
    if (TextUtils.isEmpty(msg.url)) {
      LogUtil.warn("Open GMSG did not contain a URL.");
      return false;
    }
    if (!TextUtils.isEmpty(msg.mimeType)) {
      intent.setDataAndType(Uri.parse(msg.url), msg.mimeType);
    } else {
      intent.setData(Uri.parse(msg.url));
    }
    intent.setAction(Intent.ACTION_VIEW);
    if (!TextUtils.isEmpty(msg.packageName)) {
      intent.setPackage(msg.packageName);
    }
    if (!TextUtils.isEmpty(msg.componentName)) {
      // The component name is split at the first slash only, so p/q.Main gives package p and class
      // q.Main, a/b/c gives a and b/c, and a name with no slash is rejected.
      String[] split = msg.componentName.split("/", 2);
      if (split.length < 2) {
        LogUtil.warn("Could not parse component name from open GMSG: " + msg.componentName);
        return false;
      }
      intent.setClassName(split[0], split[1]);
    }
    String intentFlags = msg.intentFlags;
    if (!TextUtils.isEmpty(intentFlags)) {
      int flags = 0;
      try {
        // Flags are read as a decimal int with the four URI-grant bits cleared, so 268435457
        // (NEW_TASK plus the read grant) becomes 268435456. Unparseable text is logged and the
        // launch goes on without extra flags.
        flags = Integer.parseInt(intentFlags)
            & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        intent.addFlags(flags);
      } catch (NumberFormatException e) {
        LogUtil.warn("Could not parse intent flags.");
      }
    }
    // Opting out of custom tabs takes precedence over intent preparation; the two are never both
    // applied.
    if (Settings.instance.reader.get(Flags.CUSTOM_TABS_OPT_OUT).booleanValue()) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("android.support.customtabs.extra.user_opt_out", true);
    } else if (Settings.instance.reader.get(Flags.PREPARE_INTENT).booleanValue()) {
      ActivityHelper.prepareIntent(context, intent);
    }

    return launchIntent(context, intent, selectionOwner, callback, msg.useWebView);
  }

  /**
   * Any value that is not an ObjectWrapper fails with ClassCastException.
   */
  @Override
  public void accept(final Object value) {
    ((ObjectWrapper) value).release();
  }

  @Override
  public Object evaluate(final Property property, final float value) throws EvaluationException {
    return EvaluatorUtils.evaluate(property, value);
  }

  @Override
  public void onContextAvailable(final boolean clientMode, final Context appContext, final ContextInfo contextInfo) {}

  public static void checkArgument(final boolean expression, final Object errorMessage) {
    if (!expression) throw new IllegalArgumentException(String.valueOf(errorMessage));
  }

  public static int checkNonNegative(final int value) {
    if (value < 0) throw new IllegalArgumentException();

    return value;
  }

  public static int checkNonNegativeWithMessage(final int value, final String message) {
    if (value < 0) throw new IllegalArgumentException(message);

    return value;
  }

  public static Object checkNotNull(final Object reference, final Object errorMessage) {
    // A null message becomes the text "null" through String.valueOf.
    if (reference == null) throw new NullPointerException(String.valueOf(errorMessage));

    return reference;
  }

  public static void checkState(final boolean expression, final String errorMessage) {
    if (!expression) throw new IllegalStateException(errorMessage);
  }

  /**
   * Scans only the toolbar's direct children in order and returns the first TextView whose text
   * equals the given text, or null. TextUtils.equals counts two null texts as equal.
   */
  public static TextView findTextViewByText(final Toolbar toolbar, final CharSequence text) {
    int i = 0;
    while (i < toolbar.getChildCount()) {
      View view = toolbar.getChildAt(i);
      if (view instanceof TextView) {
        TextView textView = (TextView) view;
        if (TextUtils.equals(textView.getText(), text)) return textView;
      }
      i++;
    }

    return null;
  }

  /**
   * Platform attributes come first, then the app's own attributes of the same names.
   */
  public static final int[] colorAttrs =
      new int[] {android.R.attr.color, android.R.attr.alpha, android.R.attr.lStar, R.attr.alpha, R.attr.lStar};
  public static final int[] fontProviderAttrs =
      new int[] {R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy,
              R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery,
              R.attr.fontProviderSystemFontFamily};
  public static final int[] fontAttrs =
      new int[] {android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, R.attr.font,
              R.attr.fontStyle, R.attr.fontVariationSettings, R.attr.fontWeight, R.attr.ttcIndex};
  public static final int[] gradientAttrs =
      new int[] {android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type, android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius,
              android.R.attr.tileMode, android.R.attr.centerColor, android.R.attr.startX, android.R.attr.startY, android.R.attr.endX, android.R.attr.endY};
  public static final int[] gradientColorAttrs = new int[] {android.R.attr.color, android.R.attr.offset};
}
