/*
 * Robolectric tests for several view helpers: VisibilityGroup passing its visibility and elevation
 * to the views it references, the tint MaterialRadioButton takes when it is attached,
 * SheetStateListener moving a bottom sheet to its state, and DialogTouchOutsideListener cancelling
 * a dialog when a touch lands outside its inset content. Each test builds views in a started
 * activity and idles the main looper, so attach and layout work has run before the checks.
 */
package app.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.radio.MaterialRadioButton;
import app.sheet.SheetStateListener;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.color.MaterialColors;
import com.renvera.share.files.R;

import dialogs.DialogTouchOutsideListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** VisibilityGroup and the other widget pieces: radio tint, sheet command, dialog touches. */
@RunWith(RobolectricTestRunner.class)
public class WidgetPartsTest {
    /**
     * A fresh started activity for each test hosts the views under test.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void attachAppliesOwnVisibilityAndElevationToReferencedViews() {
        ConstraintLayout layout = new ConstraintLayout(activity);
        View a = new View(activity);
        View b = new View(activity);
        a.setId(View.generateViewId());
        b.setId(View.generateViewId());
        // a starts at 1, which shows that the elevation is added to the existing value rather than
        // replacing it.
        a.setTranslationZ(1f);
        layout.addView(a);
        layout.addView(b);
        // The attributes make the group invisible with an elevation of 4px; the empty braces build
        // it as an anonymous subclass.
        VisibilityGroup group = new VisibilityGroup(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.visibility, "invisible")
                .addAttribute(android.R.attr.elevation, "4px").build()) {};
        // The third id has no view and is skipped.
        group.setReferencedIds(new int[] {a.getId(), b.getId(), View.generateViewId()});
        layout.addView(group);
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();

        // Added once on attach; laying out adds nothing more.
        assertEquals(5f, a.getTranslationZ(), 0.01f);
        assertEquals(4f, b.getTranslationZ(), 0.01f);
        // The group's own visibility is copied to every referenced view it found.
        assertEquals(View.INVISIBLE, a.getVisibility());
        assertEquals(View.INVISIBLE, b.getVisibility());

        // A later visibility change on the group reaches the referenced views as well.
        group.setVisibility(View.VISIBLE);
        assertEquals(View.VISIBLE, b.getVisibility());
    }

    @Test
    public void attachedRadioTakesThemeTintUnlessGivenOne() {
        Context themed = new ContextThemeWrapper(activity, R.style.Theme_MaterialComponents_Light);
        // With no attributes, the radio falls back to the theme's colours when it is attached.
        MaterialRadioButton themedRadio = new MaterialRadioButton(themed, null);
        MaterialRadioButton tinted = new MaterialRadioButton(themed,
                Robolectric.buildAttributeSet().addAttribute(R.attr.buttonTint, "#ff00aa00").build());
        LinearLayout root = new LinearLayout(activity);
        root.addView(themedRadio);
        root.addView(tinted);
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();

        ColorStateList tint = themedRadio.getButtonTintList();
        int surface = MaterialColors.getColor(themedRadio, R.attr.colorSurface);
        int onSurface = MaterialColors.getColor(themedRadio, R.attr.colorOnSurface);
        int[] checked = {android.R.attr.state_enabled, android.R.attr.state_checked};
        // A checked radio uses colorControlActivated, while an unchecked enabled one uses
        // colorOnSurface layered over colorSurface at medium alpha.
        assertEquals(MaterialColors.getColor(themedRadio, R.attr.colorControlActivated),
                tint.getColorForState(checked, 0));
        assertEquals(MaterialColors.layer(surface, onSurface, MaterialColors.ALPHA_MEDIUM),
                tint.getColorForState(new int[] {android.R.attr.state_enabled}, 0));
        assertEquals(0xff00aa00, tinted.getButtonTintList().getDefaultColor());
    }

    @Test
    public void sheetCommandMovesSheetToItsState() {
        BottomSheetBehavior<?> behavior = new BottomSheetBehavior<>();
        // perform accepts null arguments, returns true and sets the behaviour's state.
        assertTrue(new SheetStateListener(behavior, BottomSheetBehavior.STATE_EXPANDED).perform(null, null));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.getState());
    }

    @Test
    public void touchOutsideShiftedDialogContentCancelsDialog() {
        Dialog dialog = new Dialog(activity);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        FrameLayout window = new FrameLayout(activity);
        View content = new View(activity);
        content.setId(android.R.id.content);
        window.addView(content);
        // The content sits at 10 to 110 on both axes inside the touched view.
        content.layout(10, 10, 110, 110);
        // The inset moves the content to (15, 15)-(115, 115) in the touched view.
        DialogTouchOutsideListener listener = new DialogTouchOutsideListener(dialog, new Rect(5, 5, 0, 0));

        // (112, 112) falls inside the shifted content, so the touch is not consumed and the dialog
        // stays open.
        assertFalse(listener.onTouch(window, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 112, 112, 0)));
        assertTrue(dialog.isShowing());
        // (2, 2) is outside the content, so the listener cancels the dialog and consumes the
        // touch.
        assertTrue(listener.onTouch(window, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 2, 2, 0)));
        assertFalse(dialog.isShowing());
    }
}
