/*
 * Keeps the root ConstraintLayout and an inner container of one layout. The guideline, animation
 * view and text view are accepted but not stored.
 */
package ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieLayoutBinding {

  @NonNull public final ConstraintLayout contentLayout;

  @NonNull public final ConstraintLayout rootLayout;

  public LottieLayoutBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout,
      @NonNull Guideline guideline,
      @NonNull LottieAnimationView animationView,
      @NonNull TextView textView) {
    this.rootLayout = rootView;
    // containerLayout is stored under the name contentLayout.
    this.contentLayout = containerLayout;
  }
}
