/*
 * Holds a panel layout's root, its RecyclerView and a nested GuidelineLayoutBinding, so the send
 * and receive views are reached through innerBinding.
 */
package ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

public final class PanelLayoutBinding {

  @NonNull public final GuidelineLayoutBinding innerBinding;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final ConstraintLayout rootLayout;

  /**
   * The guideline and titleView arguments are dropped; only the root, the nested binding and the
   * list are kept.
   */
  public PanelLayoutBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline,
      @NonNull GuidelineLayoutBinding guidelineLayoutBinding,
      @NonNull RecyclerView recyclerView,
      @NonNull TextView titleView) {
    this.rootLayout = rootView;
    this.innerBinding = guidelineLayoutBinding;
    this.recyclerView = recyclerView;
  }
}
