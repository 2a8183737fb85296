/*
 * Final holder of the Wi-Fi search screen's root and eight peer slots, set once in the
 * constructor: images device1 to device8, texts deviceT1 to deviceT8, and eight row layouts. Image
 * and text numbers match, but the rows are numbered 1 to 4 and 6 to 9. Code that reaches a slot's
 * row must therefore map slot numbers to these names rather than reuse the numbers.
 */
package ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.skyfishjy.library.RippleBackground;

public final class FragmentWifiSearchBinding {

  @NonNull public final ConstraintLayout rootView;

  /**
   * Peer images; deviceN and deviceTN with the same N make up one slot, the place a WifiPeer's
   * name is shown.
   */
  @NonNull public final ImageView device1;

  @NonNull public final ImageView device2;

  @NonNull public final ImageView device3;

  @NonNull public final ImageView device4;

  @NonNull public final ImageView device5;

  @NonNull public final ImageView device6;

  @NonNull public final ImageView device7;

  @NonNull public final ImageView device8;

  @NonNull public final TextView deviceT1;

  @NonNull public final TextView deviceT2;

  @NonNull public final TextView deviceT3;

  @NonNull public final TextView deviceT4;

  @NonNull public final TextView deviceT5;

  @NonNull public final TextView deviceT6;

  @NonNull public final TextView deviceT7;

  @NonNull public final TextView deviceT8;

  @NonNull public final LinearLayout linearLayout1;

  @NonNull public final LinearLayout linearLayout2;

  @NonNull public final LinearLayout linearLayout3;

  @NonNull public final LinearLayout linearLayout4;

  /**
   * Follows linearLayout4 directly. Because there is no linearLayout5, a loop from linearLayout1
   * to linearLayout8 by name would find no field for 5 and never reach linearLayout9.
   */
  @NonNull public final LinearLayout linearLayout6;

  @NonNull public final LinearLayout linearLayout7;

  @NonNull public final LinearLayout linearLayout8;

  /**
   * The last row; its number, 9, exceeds the slot count of eight.
   */
  @NonNull public final LinearLayout linearLayout9;

  /**
   * The centre image and the ripple are accepted but not stored; the slot rows have no
   * linearLayout5.
   */
  public FragmentWifiSearchBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ImageView centerImage,
      @NonNull ImageView device1,
      @NonNull ImageView device2,
      @NonNull ImageView device3,
      @NonNull ImageView device4,
      @NonNull ImageView device5,
      @NonNull ImageView device6,
      @NonNull ImageView device7,
      @NonNull ImageView device8,
      @NonNull TextView deviceT1,
      @NonNull TextView deviceT2,
      @NonNull TextView deviceT3,
      @NonNull TextView deviceT4,
      @NonNull TextView deviceT5,
      @NonNull TextView deviceT6,
      @NonNull TextView deviceT7,
      @NonNull TextView deviceT8,
      @NonNull LinearLayout linearLayout1,
      @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayout3,
      @NonNull LinearLayout linearLayout4,
      @NonNull LinearLayout linearLayout6,
      @NonNull LinearLayout linearLayout7,
      @NonNull LinearLayout linearLayout8,
      @NonNull LinearLayout linearLayout9,
      @NonNull RippleBackground rippleEffect) {
    // The centre image and the ripple have no field, so the screen reaches neither through this
    // binding, unlike SearchingBluetoothScreenBinding, which keeps its ripple.
    this.rootView = rootView;
    this.device1 = device1;
    this.device2 = device2;
    this.device3 = device3;
    this.device4 = device4;
    this.device5 = device5;
    this.device6 = device6;
    this.device7 = device7;
    this.device8 = device8;
    this.deviceT1 = deviceT1;
    this.deviceT2 = deviceT2;
    this.deviceT3 = deviceT3;
    this.deviceT4 = deviceT4;
    this.deviceT5 = deviceT5;
    this.deviceT6 = deviceT6;
    this.deviceT7 = deviceT7;
    this.deviceT8 = deviceT8;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.linearLayout6 = linearLayout6;
    this.linearLayout7 = linearLayout7;
    this.linearLayout8 = linearLayout8;
    this.linearLayout9 = linearLayout9;
  }
}
