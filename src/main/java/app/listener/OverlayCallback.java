package app.listener;

import android.app.Activity;

import androidx.annotation.RecentlyNonNull;

import callback.ListenerBase;
import callback.OverlayEvent;

/** Listener for overlay events. */
public abstract class OverlayCallback {

  /** Handles the given overlay event. */
  public abstract void onEvent(final OverlayEvent event);

  /** Handles the given activity. */
  public abstract void onActivity(@RecentlyNonNull Activity activity);

  /**
   * Extends ListenerBase typed to OverlayCallback and declares nothing further of its own.
   */
  public abstract static class CallbackBase extends ListenerBase<OverlayCallback> {}
}
