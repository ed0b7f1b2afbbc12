package material.res;

import com.google.android.material.R;

public final class StyleableIds {
    public static final int[] checkboxAttrs = R.styleable.MaterialCheckBox;
    public static final int checkboxTintAttr = R.styleable.MaterialCheckBox_buttonTint;
    public static final int useMaterialThemeColorsAttr = R.styleable.MaterialCheckBox_useMaterialThemeColors;
}
