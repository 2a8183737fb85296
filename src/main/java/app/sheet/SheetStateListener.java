/*
 * Accessibility command that moves a bottom sheet to the fixed state given at construction and
 * always reports the action as handled.
 */
package app.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public class SheetStateListener implements AccessibilityViewCommand {
    public final BottomSheetBehavior sheetBehavior;
    public final int state;

    public SheetStateListener(BottomSheetBehavior behavior, int state) {
        this.sheetBehavior = behavior;
        this.state = state;
    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        // state is passed unchanged to BottomSheetBehavior.setState, so it must be one of that
        // class's STATE constants.
        sheetBehavior.setState(state);
        return true;
    }
}
