package ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class CardLayoutBinding {

  @NonNull public final CardView firstCard;

  @NonNull public final CardView secondCard;

  /**
   * The root view is not stored. The cards keep argument order: startCard becomes firstCard and
   * endCard becomes secondCard.
   */
  public CardLayoutBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull CardView startCard,
      @NonNull LinearLayout linearLayout,
      @NonNull ImageView startView,
      @NonNull CardView endCard,
      @NonNull LinearLayout verticalBarrier,
      @NonNull ImageView endView) {
    this.firstCard = startCard;
    this.secondCard = endCard;
  }
}
