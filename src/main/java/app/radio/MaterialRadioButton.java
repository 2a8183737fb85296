/*
 * Radio button that can tint its button with colors taken from the Material theme. The constructor
 * wraps the context in the Material radio button theme overlay, applies an explicit buttonTint if
 * the layout sets one, and only records the useMaterialThemeColors flag. The theme tint is applied
 * later in onAttachedToWindow, and only when no tint list is set yet. setUseMaterialThemeColors
 * switches between the cached theme tint list and no tint.
 */
package app.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;
import com.renvera.share.files.R;

public class MaterialRadioButton extends AppCompatRadioButton {
    /**
     * Rows line up by index with the colors built in getMaterialThemeColorsTintList; a negative
     * attribute means the state must be absent, and the first matching row wins.
     */
    public static final int[][] ENABLED_CHECKED_STATES = new int[][] {
            new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
            new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    /**
     * Built on first use and then reused, so it keeps the theme colors of that moment.
     */
    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attrs) {
        super(MaterialThemeOverlay.wrap(context, attrs, R.attr.radioButtonStyle,
                R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attrs, R.attr.radioButtonStyle);

        Context themedContext = getContext();

        TypedArray attributes =
                ThemeEnforcement.obtainStyledAttributes(
                        themedContext,
                        attrs,
                        R.styleable.MaterialRadioButton,
                        R.attr.radioButtonStyle,
                        R.style.Widget_MaterialComponents_CompoundButton_RadioButton);

        if (attributes.hasValue(R.styleable.MaterialRadioButton_buttonTint)) {
            setButtonTintList(MaterialResources.getColorStateList(themedContext, attributes, R.styleable.MaterialRadioButton_buttonTint));
        }
        useMaterialThemeColors = attributes.getBoolean(R.styleable.MaterialRadioButton_useMaterialThemeColors, false);
        attributes.recycle();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A buttonTint set in the constructor leaves the list non-null, so it wins over theme
        // colors.
        if (useMaterialThemeColors && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // false clears the tint to null rather than restoring an earlier one.
        setButtonTintList(useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (materialTintList == null) {
            int controlActivatedColor = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int onSurfaceColor = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int surfaceColor = MaterialColors.getColor(this, R.attr.colorSurface);

            int[] colors = new int[ENABLED_CHECKED_STATES.length];
            // Each color is a theme color laid over the surface color at the given alpha; both
            // disabled rows get the same color.
            colors[0] = MaterialColors.layer(surfaceColor, controlActivatedColor, MaterialColors.ALPHA_FULL);
            colors[1] = MaterialColors.layer(surfaceColor, onSurfaceColor, MaterialColors.ALPHA_MEDIUM);
            colors[2] = MaterialColors.layer(surfaceColor, onSurfaceColor, MaterialColors.ALPHA_DISABLED);
            colors[3] = MaterialColors.layer(surfaceColor, onSurfaceColor, MaterialColors.ALPHA_DISABLED);
            materialTintList = new ColorStateList(ENABLED_CHECKED_STATES, colors);
        }
        return materialTintList;
    }
}
