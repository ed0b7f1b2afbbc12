/*
 * Adds cubic drawing, circle on/off and size, and a dash effect to BaseDataSet.
 */
package chart.dataset;

import android.graphics.DashPathEffect;

import chart.data.Entry;

public interface LineScatterDataSet<T extends Entry> extends BaseDataSet<T> {
    boolean isCubic();

    boolean isDrawCircles();

    DashPathEffect getDashEffect();

    float getCircleSize();
}
