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
   * The root view is not stored. The cards keep argument order: bluetooth becomes firstCard and
   * wifi becomes secondCard.
   */
  public CardLayoutBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull CardView bluetooth,
      @NonNull LinearLayout bluetoothButton,
      @NonNull ImageView bluetoothImage,
      @NonNull CardView wifi,
      @NonNull LinearLayout wifiButton,
      @NonNull ImageView wifiImage) {
    this.firstCard = bluetooth;
    this.secondCard = wifi;
  }
}
