/*
 * Adds fill settings to the line/scatter contract: a drawable, an on/off flag, alpha, color and
 * angle.
 */
package chart.dataset;

import android.graphics.drawable.Drawable;

import chart.data.Entry;

public interface FillDataSet<T extends Entry> extends LineScatterDataSet<T> {
    Drawable getFillDrawable();

    boolean isDrawFilled();

    int getFillAlpha();

    int getFillColor();

    float getFillAngle();
}
