/*
 * Final holder of eleven views from a transfer progress layout, stored under names that differ
 * from their constructor parameters; for example, format becomes categoryName and progressBar
 * becomes totalProgress. The constructor takes twenty-one views and drops ten, among them both
 * guidelines and the phone, user and sending texts.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ProgressLayoutBinding {

  /**
   * Called root here, where the other bindings in this package use rootView.
   */
  @NonNull public final ConstraintLayout root;

  @NonNull public final CircularProgressIndicator totalProgress;

  /**
   * A LinearLayout from the done argument, not a Button.
   */
  @NonNull public final LinearLayout doneButton;

  @NonNull public final TextView categoryName;

  @NonNull public final ConstraintLayout categoryBorder;

  @NonNull public final ImageView categoryIcon;

  /**
   * This field and the next two come from receiveFileSize, receivingFiles and receivingSize in
   * that order, so totalFilesText holds the view passed as receivingSize.
   */
  @NonNull public final TextView fileSizeText;

  @NonNull public final TextView receivedFilesText;

  @NonNull public final TextView totalFilesText;

  @NonNull public final ImageView fileCompleteIcon;

  @NonNull public final CircularProgressIndicator fileProgress;

  /**
   * The receiving screen's binding. ProgressBar is the whole transfer, singleFileProgress and
   * singleFileComplete the current file; format, formatBorder and formatIcon are its category
   * badge. Views the screen never reads are not stored.
   */
  public ProgressLayoutBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull CircularProgressIndicator progressBar,
      @NonNull ConstraintLayout constraintLayout2,
      @NonNull LinearLayout done,
      @NonNull TextView format,
      @NonNull ConstraintLayout formatBorder,
      @NonNull ImageView formatIcon,
      @NonNull Guideline guideline3,
      @NonNull Guideline gv1,
      @NonNull LinearLayout linearLayout5,
      @NonNull TextView phone,
      @NonNull ConstraintLayout progressLayout,
      @NonNull TextView receiveFileSize,
      @NonNull TextView receivingFiles,
      @NonNull TextView receivingSize,
      @NonNull TextView sendingF,
      @NonNull TextView sendingS,
      @NonNull ImageView singleFileComplete,
      @NonNull CircularProgressIndicator singleFileProgress,
      @NonNull ConstraintLayout textLayout,
      @NonNull ImageView user) {
    this.root = rootView;
    this.totalProgress = progressBar;
    this.doneButton = done;
    this.categoryName = format;
    this.categoryBorder = formatBorder;
    this.categoryIcon = formatIcon;
    this.fileSizeText = receiveFileSize;
    this.receivedFilesText = receivingFiles;
    this.totalFilesText = receivingSize;
    this.fileCompleteIcon = singleFileComplete;
    this.fileProgress = singleFileProgress;
  }
}
