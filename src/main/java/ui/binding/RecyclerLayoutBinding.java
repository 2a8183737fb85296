/*
 * Holds four views of a list layout: the root, a header LinearLayout, a title TextView and a
 * RecyclerView.
 */
package ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerLayoutBinding {

  @NonNull public final LinearLayout headerLayout;

  @NonNull public final TextView titleView;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final ConstraintLayout rootLayout;

  public RecyclerLayoutBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull LinearLayout until,
      @NonNull ConstraintLayout constraintLayout,
      @NonNull TextView titleView,
      @NonNull RecyclerView recyclerView,
      @NonNull TextView tvRightTop) {
    this.rootLayout = rootView;
    // The argument named until is stored as headerLayout; constraintLayout and tvRightTop are
    // accepted but dropped.
    this.headerLayout = until;
    this.titleView = titleView;
    this.recyclerView = recyclerView;
  }
}
