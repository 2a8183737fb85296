package app.listener;

import android.app.Activity;

import androidx.annotation.RecentlyNonNull;

import fullscreen.FullScreenCallback;
import fullscreen.LoadCallback;

/** A full-screen ad, shown over an activity. */
public abstract class OverlayCallback {

  /** Sets the callback told when this ad is shown, fails to show or is dismissed. */
  public abstract void setFullScreenCallback(final FullScreenCallback callback);

  /** Shows this ad over the given activity. */
  public abstract void show(@RecentlyNonNull Activity activity);

  /**
   * Extends LoadCallback typed to OverlayCallback and declares nothing further of its own.
   */
  public abstract static class CallbackBase extends LoadCallback<OverlayCallback> {}
}
