package ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ProgressLayoutBinding {

  @NonNull public final ConstraintLayout contentLayout;

  @NonNull public final LinearLayout listLayout;

  @NonNull public final ConstraintLayout root;

  /**
   * Of sixteen views only three are kept: the root, containerLayout as contentLayout, and
   * listLayout. The earlier linearLayout parameter is dropped, so callers must pass the list in
   * the listLayout position after textView.
   */
  public ProgressLayoutBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull CircularProgressIndicator indicatorView,
      @NonNull TextView messageView,
      @NonNull ConstraintLayout botBarLayout,
      @NonNull ConstraintLayout topBarLayout,
      @NonNull ConstraintLayout containerLayout,
      @NonNull Guideline guideline,
      @NonNull LinearLayout linearLayout,
      @NonNull LottieAnimationView animationView,
      @NonNull LottieAnimationView animationViewAlt,
      @NonNull ConstraintLayout layout,
      @NonNull TextView textView,
      @NonNull LinearLayout listLayout,
      @NonNull TextView titleView,
      @NonNull TextView subtitleView,
      @NonNull ImageView imageView) {
    this.root = rootView;
    this.contentLayout = containerLayout;
    this.listLayout = listLayout;
  }
}
