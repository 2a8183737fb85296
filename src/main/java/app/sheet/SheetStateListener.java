package app.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import m0.d_2;

/**
 * Invoking this moves the bottom sheet to the state fixed at construction; the view and arguments
 * are ignored.
 */
public class SheetStateListener implements d_2 {
    public final BottomSheetBehavior sheetBehavior;
    public final int state;

    public SheetStateListener(BottomSheetBehavior behavior, int state) {
        this.sheetBehavior = behavior;
        this.state = state;
    }

    @Override
    public boolean a(View view, d_2.a_2 arguments) {
        // Always returns true, so every call reports the action as handled.
        sheetBehavior.D(state);
        return true;
    }
}
