/*
 * Checks how MaterialCheckBox tints its button under AppTheme: no tint at first, then a tint list
 * built from the theme's colours once theme colours are turned on, removed when they are turned
 * off, and the same list object when they are turned back on. A second test passes only a
 * buttonTint attribute and reads it back as the default colour.
 */
package com.cybenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.util.TypedValue;

import androidx.core.graphics.ColorUtils;
import androidx.core.widget.CompoundButtonCompat;

import com.bullion.cybenor.R;

import material.checkbox.MaterialCheckBox;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MaterialCheckBoxTest extends StandIn {

    /**
     * Resolves the attribute through the activity's current theme, following references, and
     * returns the raw data word, which for a colour attribute is its ARGB value.
     */
    private static int themeColor(Activity activity, int attr) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    @Test
    public void theThemeTintIsBuiltOnceFromTheThemesColoursAndFalseRemovesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        MaterialCheckBox box = new MaterialCheckBox(activity, null);
        assertNull(CompoundButtonCompat.getButtonTintList(box));

        box.setUseMaterialThemeColors(true);
        ColorStateList tint = CompoundButtonCompat.getButtonTintList(box);
        int activated = themeColor(activity, R.attr.colorControlActivated);
        int onSurface = themeColor(activity, R.attr.colorOnSurface);
        int checked = tint.getColorForState(new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, 0);
        int surface = themeColor(activity, R.attr.colorSurface);
        int unchecked = tint.getColorForState(new int[]{android.R.attr.state_enabled}, 0);
        // A state set with state_checked but no state_enabled selects the disabled entry.
        int disabled = tint.getColorForState(new int[]{android.R.attr.state_checked}, 0);
        assertEquals(activated, checked);
        // Expected colours are onSurface at alpha round(255 × 0.54) = 138 for unchecked, or
        // round(255 × 0.38) = 97 for disabled, composited over the surface colour.
        assertEquals(ColorUtils.compositeColors(ColorUtils.setAlphaComponent(onSurface, Math.round(255 * 0.54f)), surface), unchecked);
        assertEquals(ColorUtils.compositeColors(ColorUtils.setAlphaComponent(onSurface, Math.round(255 * 0.38f)), surface), disabled);
        assertNotEquals(checked, unchecked);

        box.setUseMaterialThemeColors(false);
        assertNull(CompoundButtonCompat.getButtonTintList(box));
        box.setUseMaterialThemeColors(true);
        // assertSame, not assertEquals: turning theme colours back on must return the very list
        // built the first time.
        assertSame(tint, CompoundButtonCompat.getButtonTintList(box));
    }

    @Test
    public void theButtonTintAttributeTintsTheBox() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        MaterialCheckBox box = new MaterialCheckBox(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.buttonTint, "#FF2E7D32").build());
        assertEquals(0xFF2E7D32, CompoundButtonCompat.getButtonTintList(box).getDefaultColor());
    }
}
