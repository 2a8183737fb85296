/*
 * Holds the views of the home connectivity selection layout: its root ConstraintLayout and the
 * binding of the included card layout. Both are set once in the constructor and never reassigned.
 */
package binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import ui.binding.CardLayoutBinding;

public final class HomeSelectionConnectivityBinding {

  @NonNull public final ConstraintLayout rootView;

  /** The included card layout holding the Bluetooth and Wi-Fi cards. */
  @NonNull public final CardLayoutBinding cardBinding;

  public HomeSelectionConnectivityBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull CardLayoutBinding cardBinding) {
    this.rootView = rootView;
    this.cardBinding = cardBinding;
  }
}
