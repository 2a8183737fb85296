/*
 * Click listener that dismisses the dialog given to its constructor each time the view it is set
 * on is clicked.
 */
package dialogs;

import android.app.Dialog;
import android.view.View;

/**
 * Closes a dialog from one of its buttons.
 */
public class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int type;

    public DialogDismissListener(Dialog dialog, int type) {
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
