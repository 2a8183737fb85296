package app.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import colors.ThemeColors;

import com.renvera.share.files.R;

import overlay.ThemeOverlayWrapper;

import resources.ResourceColors;

import styleable.Styleables;

import theme.ThemeAttributes;

public class MaterialRadioButton extends AppCompatRadioButton {
    public static final int[][] ENABLED_CHECKED_STATES = new int[][] {
            new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
            new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attrs) {
        super(ThemeOverlayWrapper.wrap(context, attrs, R.attr.radioButtonStyle,
                R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attrs, R.attr.radioButtonStyle);

        Context context2 = getContext();

        TypedArray attributes =
                ThemeAttributes.obtainStyledAttributes(
                        context2,
                        attrs,
                        Styleables.MATERIAL_RADIO_BUTTON,
                        R.attr.radioButtonStyle,
                        R.style.Widget_MaterialComponents_CompoundButton_RadioButton);

        if (attributes.hasValue(0)) {
            setButtonTintList(ResourceColors.getColorStateList(context2, attributes, 0));
        }
        useMaterialThemeColors = attributes.getBoolean(1, false);
        attributes.recycle();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (useMaterialThemeColors && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        setButtonTintList(useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (materialTintList == null) {
            int controlActivatedColor = ThemeColors.getColor(this, R.attr.colorControlActivated);
            int controlHighlightColor = ThemeColors.getColor(this, R.attr.colorOnSurface);
            int surfaceColor = ThemeColors.getColor(this, R.attr.colorSurface);

            int[][] states = ENABLED_CHECKED_STATES;
            int[] colors = new int[states.length];
            int defaultColor = ThemeColors.layer(surfaceColor, controlActivatedColor, 1f);
            colors[0] = defaultColor;
            colors[1] = ThemeColors.layer(surfaceColor, controlHighlightColor, 0.54f);
            colors[2] = ThemeColors.layer(surfaceColor, controlHighlightColor, 0.38f);
            colors[3] = ThemeColors.layer(surfaceColor, controlHighlightColor, 0.38f);
            materialTintList = new ColorStateList(states, colors);
        }
        return materialTintList;
    }
}
