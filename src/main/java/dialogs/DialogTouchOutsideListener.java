/*
 * Sends touches that land outside a dialog's content view to Dialog.onTouchEvent as outside
 * touches, so the dialog's own outside-touch handling decides the result. The content bounds are
 * shifted by the left and top offsets taken from the Rect. Touches inside the content are passed
 * on untouched.
 */
package dialogs;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class DialogTouchOutsideListener implements View.OnTouchListener {

    public final Dialog dialog;
    public final int left;
    public final int top;
    /**
     * Window touch slop in pixels, used to place the forwarded event beyond the slop margin on
     * older Android versions.
     */
    public final int touchSlop;

    public DialogTouchOutsideListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        this.left = rect.left;
        this.top = rect.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        View content = view.findViewById(android.R.id.content);
        // Bounds of the dialog content, to detect touches outside of it.
        RectF contentBounds = new RectF((left + content.getLeft()), (top + content.getTop()),
                (left + content.getLeft()) + content.getWidth(),
                (top + content.getTop()) + content.getHeight());
        if (contentBounds.contains(motionEvent.getX(), motionEvent.getY())) {
            // Returning false lets the view handle touches inside the content as usual.
            return false;
        }

        // Works on a copy so that the caller's event is left unchanged.
        MotionEvent outsideEvent = MotionEvent.obtain(motionEvent);
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            outsideEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }

        // Below API 28 the action is forced to ACTION_DOWN, overriding the ACTION_OUTSIDE set just
        // above. The point is moved past the slop, so a slop of 8 gives (-9,-9).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            outsideEvent.setAction(MotionEvent.ACTION_DOWN);
            outsideEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
        }
        // Calls performClick so that code watching clicks sees the gesture too; the return value
        // is the dialog's.
        view.performClick();
        return dialog.onTouchEvent(outsideEvent);
    }
}
