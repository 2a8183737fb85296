package ui.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

public final class GuidelineLayoutBinding {

  @NonNull public final ConstraintLayout contentLayout;

  @NonNull public final ConstraintLayout botBarLayout;

  /**
   * contentLayout holds the top bar layout, not the root. The root and both guidelines are not
   * stored.
   */
  public GuidelineLayoutBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull Guideline endGuideline,
      @NonNull Guideline startGuideline,
      @NonNull ConstraintLayout botBarLayout,
      @NonNull ConstraintLayout topBarLayout) {
    this.botBarLayout = botBarLayout;
    this.contentLayout = topBarLayout;
  }
}
