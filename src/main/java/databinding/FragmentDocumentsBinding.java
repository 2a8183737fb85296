/*
 * Final holder for a documents list screen: the constructor takes fifteen views and keeps nine,
 * set once. These include the cancel and select-all controls, the grid and vertical images, the
 * list and its empty text.
 */
package databinding;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of fragment_documents. Views Documents never reads are not stored.
 */
public final class FragmentDocumentsBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ConstraintLayout cancel;

  @NonNull public final TextView empty;

  @NonNull public final ImageView grid;

  @NonNull public final RecyclerView recyclerView;

  /**
   * The CheckBox that holds the checked state; selectAllItem is a distinct ConstraintLayout field.
   */
  @NonNull public final CheckBox selectAll;

  @NonNull public final ConstraintLayout selectAllItem;

  @NonNull public final ConstraintLayout sendData;

  @NonNull public final ImageView vertical;

  /**
   * Both send and sendData arrive, but only sendData is kept. SubFolderBinding does the reverse:
   * it takes the same fifteen arguments and keeps send.
   */
  public FragmentDocumentsBinding(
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
    this.rootView = rootView;
    this.cancel = cancel;
    this.empty = empty;
    this.grid = grid;
    this.recyclerView = recyclerView;
    this.selectAll = selectAll;
    this.selectAllItem = selectAllItem;
    this.sendData = sendData;
    this.vertical = vertical;
  }
}
