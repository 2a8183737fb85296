/*
 * Holds two ConstraintLayout views of one layout, send and receive, for callers to reach directly.
 */
package ui.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

public final class GuidelineLayoutBinding {

  @NonNull public final ConstraintLayout send;

  @NonNull public final ConstraintLayout receive;

  /**
   * The root and both guidelines are not stored.
   */
  public GuidelineLayoutBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline1,
      @NonNull Guideline guideline2,
      @NonNull ConstraintLayout receive,
      @NonNull ConstraintLayout send) {
    // The receive argument comes before send, so swapping the two arguments at a call site swaps
    // the panels.
    this.receive = receive;
    this.send = send;
  }
}
