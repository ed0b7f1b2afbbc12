/*
 * Contract for bar data over Entry: per-index bar colors, stacking and stack size, borders,
 * rounding, dash effect, gradient, shadow and a highlighter, on top of the inherited fill
 * settings.
 */
package chart.dataset;

import android.graphics.DashPathEffect;

import chart.data.Entry;
import chart.util.Highlighter;

public interface BarDataSet extends FillDataSet<Entry> {
    int getBarColorAt(int index);

    boolean isStacked();

    float getBarBorderWidth();

    boolean isDrawBorders();

    boolean isRounded();

    DashPathEffect getDashPathEffect();

    Highlighter getHighlighter();

    boolean isGradient();

    boolean isShadowEnabled();

    int getStackSize();

    float getBarShadowWidth();
}
