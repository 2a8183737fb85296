/*
 * Final holder of nine of the fifteen views passed for a sub-folder list screen, set once in the
 * constructor. The arguments match FragmentDocumentsBinding's one for one, but here the root is
 * kept as root and the send bar as send, where that binding keeps rootView and sendData.
 */
package ui.binding;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of fragment_sub_folder_in. Views SubFolderIn never reads are not stored.
 */
public final class SubFolderBinding {

  @NonNull public final ConstraintLayout root;

  @NonNull public final ConstraintLayout cancel;

  @NonNull public final TextView empty;

  @NonNull public final ImageView grid;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final CheckBox selectAll;

  @NonNull public final ConstraintLayout selectAllItem;

  @NonNull public final ConstraintLayout send;

  @NonNull public final ImageView vertical;

  public SubFolderBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cancel,
      @NonNull ImageView cancelImage,
      @NonNull TextView cancelText,
      @NonNull TextView empty,
      @NonNull ImageView grid,
      @NonNull RecyclerView recyclerView,
      @NonNull CheckBox selectAll,
      @NonNull ConstraintLayout selectAllItem,
      @NonNull ConstraintLayout send,
      @NonNull ConstraintLayout sendData,
      @NonNull ImageView sendImage,
      @NonNull TextView sendText,
      @NonNull TextView textView2,
      @NonNull ImageView vertical) {
    this.root = rootView;
    this.cancel = cancel;
    this.empty = empty;
    this.grid = grid;
    this.recyclerView = recyclerView;
    this.selectAll = selectAll;
    this.selectAllItem = selectAllItem;
    // Taken from send; sendData, sendImage and sendText are passed but not stored, so of the send
    // views only this layout is reachable.
    this.send = send;
    this.vertical = vertical;
  }
}
