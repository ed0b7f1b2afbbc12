package material.checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.internal.ThemeEnforcement;

import material.color.ThemeColors;
import material.res.StyleResIds;
import material.res.StyleableIds;
import material.res.ThemeAttrIds;
import material.resources.ColorResolver;
import material.theme.ThemeWrapper;

/**
 * Checkbox that takes a tint from its attributes and can switch to a tint built from theme colors,
 * which is built once and then reused.
 */
public class MaterialCheckBox extends AppCompatCheckBox {
    private static final int defaultStyleRes = StyleResIds.checkboxStyleRes;
    // Enabled/checked combinations, in the order of the tint colors built below
    private static final int[][] materialThemeStates = {
            {android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    private ColorStateList materialThemeTintList;
    private boolean useMaterialThemeColors;

    public MaterialCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, ThemeAttrIds.checkboxStyle);
    }

    public MaterialCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(
                ThemeWrapper.wrap(context, attrs, defStyleAttr, defaultStyleRes),
                attrs,
                defStyleAttr);
        // Attributes are read through getContext(), the context the view was built with after
        // super, not the context passed in.
        Context themedContext = getContext();
        TypedArray attributes =
                ThemeEnforcement.obtainStyledAttributes(
                        themedContext,
                        attrs,
                        StyleableIds.checkboxAttrs,
                        defStyleAttr,
                        defaultStyleRes);
        // A tint is applied only when the attribute has a value.
        if (attributes.hasValue(StyleableIds.checkboxTintAttr)) {
            CompoundButtonCompat.setButtonTintList(
                    this, ColorResolver.resolve(themedContext, attributes, StyleableIds.checkboxTintAttr));
        }
        // The flag only takes effect on attach or through the setter, not in this constructor.
        this.useMaterialThemeColors = attributes.getBoolean(StyleableIds.useMaterialThemeColorsAttr, false);
        // The TypedArray must not be read after this call.
        attributes.recycle();
    }

    /**
     * Built on first use and then reused unchanged, so theme colors are read only once per view.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.materialThemeTintList == null) {
            int colorSurface = ThemeColors.getThemeColor(this, ThemeAttrIds.colorSurface);
            int colorOnSurface = ThemeColors.getThemeColor(this, ThemeAttrIds.colorOnSurface);
            int colorControlActivated =
                    ThemeColors.getThemeColor(this, ThemeAttrIds.colorControlActivated);
            int[][] states = materialThemeStates;
            int[] colors = new int[states.length];
            // colors[i] goes with row i of materialThemeStates; the two arrays must keep the same
            // order and length.
            colors[0] =
                    ThemeColors.blendColors(colorControlActivated, colorSurface, 1.0f);
            colors[1] = ThemeColors.blendColors(
                    colorOnSurface, colorSurface, 0.54f);
            colors[2] =
                    ThemeColors.blendColors(colorOnSurface, colorSurface, 0.38f);
            // The two disabled rows use the same inputs, so disabled looks the same checked or
            // unchecked.
            colors[3] =
                    ThemeColors.blendColors(colorOnSurface, colorSurface, 0.38f);
            this.materialThemeTintList = new ColorStateList(states, colors);
        }
        return this.materialThemeTintList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs only when the flag from the constructor is on and CompoundButtonCompat.getButtonTintList(this) returns null.
        if (this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // Turning the flag off passes null; it does not restore the tint set from the attributes.
        CompoundButtonCompat.setButtonTintList(
                this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }
}
