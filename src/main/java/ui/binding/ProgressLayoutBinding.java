/*
 * Keeps references to three views of a layout that also contains a circular progress indicator,
 * two Lottie animations and several text and image views. Callers can reach the rest of the layout
 * only through these three.
 */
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

  /**
   * Takes the progressLayout argument, a LinearLayout. It does not take mProgressLayout, a
   * ConstraintLayout with a similar name, which is dropped along with the other unused views.
   */
  @NonNull public final LinearLayout progressLayout;

  @NonNull public final ConstraintLayout root;

  /**
   * Of sixteen views only three are kept: the root, fileSend as contentLayout, and progressLayout.
   */
  public ProgressLayoutBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull CircularProgressIndicator progressBar,
      @NonNull TextView bottom,
      @NonNull ConstraintLayout constraintLayout2,
      @NonNull ConstraintLayout constraintLayout5,
      @NonNull ConstraintLayout fileSend,
      @NonNull Guideline guideline4,
      @NonNull LinearLayout linearLayout10,
      @NonNull LottieAnimationView lottie,
      @NonNull LottieAnimationView lottieAnimationView,
      @NonNull ConstraintLayout mProgressLayout,
      @NonNull TextView phone,
      @NonNull LinearLayout progressLayout,
      @NonNull TextView text2,
      @NonNull TextView top,
      @NonNull ImageView user) {
    this.root = rootView;
    this.contentLayout = fileSend;
    this.progressLayout = progressLayout;
  }
}
