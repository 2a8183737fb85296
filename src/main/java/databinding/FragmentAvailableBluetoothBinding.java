/*
 * Final holder of the available-Bluetooth screen's root layout, its empty text and its device
 * list, each set once in the constructor, which receives four views and keeps three.
 */
package databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class FragmentAvailableBluetoothBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final TextView empty;

  @NonNull public final RecyclerView recyclerView;

  /** The inner constraintt layout is accepted but not stored. */
  public FragmentAvailableBluetoothBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintt,
      @NonNull TextView empty,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.empty = empty;
    this.recyclerView = recyclerView;
  }
}
