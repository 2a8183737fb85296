/*
 * Keeps a layout's root ConstraintLayout and its RecyclerView; the TextView passed in is not
 * stored.
 */
package ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerListBinding {

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final ConstraintLayout rootLayout;

  public RecyclerListBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull TextView textView,
      @NonNull RecyclerView recyclerView) {
    this.rootLayout = rootView;
    this.recyclerView = recyclerView;
  }
}
