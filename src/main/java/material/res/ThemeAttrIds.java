package material.res;

import com.google.android.material.R;

public final class ThemeAttrIds {
    public static final int checkboxStyle = R.attr.checkboxStyle;
    public static final int colorSurface = R.attr.colorSurface;
    public static final int colorOnSurface = R.attr.colorOnSurface;
    public static final int colorControlActivated = R.attr.colorControlActivated;
}
