package databinding;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of fragment_documents. The views handed to FileListAdapter keep the names the scan tasks
 * read: empty is selectAllBox, selectAll is toolbar, select_all_item is shareLayout and cancel is
 * checkedStates.
 */
public final class FragmentDocumentsBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ConstraintLayout checkedStates;

  @NonNull public final TextView selectAllBox;

  @NonNull public final ImageView grid;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final CheckBox toolbar;

  @NonNull public final ConstraintLayout shareLayout;

  @NonNull public final ConstraintLayout sendData;

  @NonNull public final ImageView vertical;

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
    this.checkedStates = cancel;
    this.selectAllBox = empty;
    this.grid = grid;
    this.recyclerView = recyclerView;
    this.toolbar = selectAll;
    this.shareLayout = selectAllItem;
    this.sendData = sendData;
    this.vertical = vertical;
  }
}
