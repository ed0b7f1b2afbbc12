package material.color;

import android.view.View;

import com.google.android.material.color.MaterialColors;

public final class ThemeColors {

    /**
     * The colour that the view's theme gives the attribute.
     */
    public static int getThemeColor(View view, int attr) {
        return MaterialColors.getColor(view, attr);
    }

    /**
     * The first colour laid over the second at that opacity, so ratio 1 gives the first colour.
     */
    public static int blendColors(int color, int base, float ratio) {
        return MaterialColors.layer(base, color, ratio);
    }
}
