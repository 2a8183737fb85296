/*
 * Runnable that, when run, builds and shows an alert dialog whose title follows isError and whose
 * buttons follow dismissOnly.
 */
package app.webview;

import android.app.AlertDialog;
import android.content.Context;

public final class AlertDialogTask implements Runnable {
    public final String message;
    public final Context context;
    public final boolean isError;
    public final boolean dismissOnly;

    public AlertDialogTask(Context context, String message, boolean isError, boolean dismissOnly) {
        this.context = context;
        this.message = message;
        this.isError = isError;
        this.dismissOnly = dismissOnly;
    }

    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setMessage(this.message);
        builder.setTitle(this.isError ? "Error" : "Info");
        // A dismiss-only dialog gets one neutral button. Otherwise a positive button opens the
        // support page through SupportLinkListener, and a negative one closes the dialog.
        if (this.dismissOnly) {
            // A null listener means the button only closes the dialog.
            builder.setNeutralButton("Dismiss", null);
        } else {
            builder.setPositiveButton("Learn More", new SupportLinkListener(this));
            builder.setNegativeButton("Dismiss", null);
        }
        builder.create().show();
    }
}
