/*
 * Checkbox that can tint its button from the current theme's colors. The constructor reads the
 * styled attributes once: an explicit buttonTint is applied at once, and the
 * useMaterialThemeColors flag is stored. When the view is attached, a set flag with no tint
 * present installs a tint list built from the surface, on-surface and activated colors. That list
 * is built on first use and cached.
 */
package material.checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public class MaterialCheckBox extends AppCompatCheckBox {
    private static final int defaultStyleRes = R.style.Widget_MaterialComponents_CompoundButton_CheckBox;
    // Enabled/checked combinations, in the order of the tint colors built below
    private static final int[][] materialThemeStates = {
            {android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    /**
     * Null until the first call to getMaterialThemeColorsTintList, which builds it; every later
     * call returns this same list.
     */
    private ColorStateList materialThemeTintList;
    /**
     * Defaults to false when the attribute is absent; setUseMaterialThemeColors overwrites it.
     */
    private boolean useMaterialThemeColors;

    public MaterialCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.checkboxStyle);
    }

    public MaterialCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        // The wrapped context becomes the view's context, so getContext() below returns the themed
        // one and attributes resolve against the overlay.
        super(
                MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, defaultStyleRes),
                attrs,
                defStyleAttr);
        Context themedContext = getContext();
        TypedArray attributes =
                ThemeEnforcement.obtainStyledAttributes(
                        themedContext,
                        attrs,
                        R.styleable.MaterialCheckBox,
                        defStyleAttr,
                        defaultStyleRes);
        // When the attribute is absent, the tint is left as the superclass set it.
        if (attributes.hasValue(R.styleable.MaterialCheckBox_buttonTint)) {
            CompoundButtonCompat.setButtonTintList(
                    this, MaterialResources.getColorStateList(themedContext, attributes, R.styleable.MaterialCheckBox_buttonTint));
        }
        this.useMaterialThemeColors = attributes.getBoolean(R.styleable.MaterialCheckBox_useMaterialThemeColors, false);
        // Must follow the last read; the TypedArray may not be used after recycling.
        attributes.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.materialThemeTintList == null) {
            int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);
            int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int colorControlActivated =
                    MaterialColors.getColor(this, R.attr.colorControlActivated);
            int[][] states = materialThemeStates;
            int[] colors = new int[states.length];
            // Each index matches its row in materialThemeStates: enabled and checked gets the
            // activated color at full alpha over the surface color, and enabled and unchecked gets
            // on-surface at medium alpha.
            colors[0] =
                    MaterialColors.layer(colorSurface, colorControlActivated, MaterialColors.ALPHA_FULL);
            colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, MaterialColors.ALPHA_MEDIUM);
            colors[2] =
                    MaterialColors.layer(colorSurface, colorOnSurface, MaterialColors.ALPHA_DISABLED);
            // Both disabled rows use on-surface at disabled alpha, so a disabled box looks the
            // same checked or unchecked.
            colors[3] =
                    MaterialColors.layer(colorSurface, colorOnSurface, MaterialColors.ALPHA_DISABLED);
            // ColorStateList takes the first row that matches, so a view that is both enabled and
            // checked resolves to colors[0].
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

    /**
     * True installs the cached theme list; false passes null, which also drops any tint set
     * earlier from buttonTint.
     */
    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        CompoundButtonCompat.setButtonTintList(
                this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }
}
