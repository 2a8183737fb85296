/*
 * Click handler for the dialog's Learn More button that opens a fixed support page with the task's
 * context.
 */
package app.webview;

import android.content.DialogInterface;
import android.net.Uri;

public final class SupportLinkListener implements DialogInterface.OnClickListener {
    public final AlertDialogTask task;

    public SupportLinkListener(AlertDialogTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The button index is ignored, so any button given this listener opens the page.
        Utils.openUri(this.task.context, Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push"));
    }
}
