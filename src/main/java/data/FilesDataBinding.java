package data;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of fragment_files_data. The RecyclerView (id recyclerView) is kept as categoryList, the
 * name the category tasks read.
 */
public final class FilesDataBinding {

  @NonNull public final ConstraintLayout root;

  @NonNull public final RecyclerView categoryList;

  public FilesDataBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView) {
    this.root = rootView;
    this.categoryList = recyclerView;
  }
}
