/*
 * Generic contract for a series of entries of type T, which must extend Entry; each data-set
 * interface in this package extends it, directly or through others. It exposes entries by index,
 * by formatted value and by position, the count of entries before an index, per-index colors and
 * value sizes, and a Transformer that can be set and read back. It also supplies the label,
 * typeface, alignment, offset, order, visibility and value-drawing flags.
 */
package chart.dataset;

import android.graphics.Typeface;

import java.util.List;

import chart.component.Axis.Alignment;
import chart.data.DataSetBase.ValueFormatter;
import chart.data.Entry;
import chart.util.Transformer;

public interface DataSet<T extends Entry> {
    Alignment getAlignment();

    float getYOffset();

    Transformer getTransformer();

    int getOrder();

    void setTransformer(Transformer transformer);

    int getColorCount();

    boolean isHighlightEnabled();

    T getEntryForIndex(int index);

    T getEntryForValueFormatted(int value, ValueFormatter valueFormatter);

    int getEntryCountBefore(int index);

    T getEntryAt(int index);

    void setColorRange(int start, int end);

    Typeface getTypeface();

    int getEntryPosition(T entry);

    int getColorAt(int index);

    boolean isVisible();

    float getValueTextSize();

    List<Integer> getValueColors();

    float getValueSize(int index);

    String getLabel();

    float getFormLineWidth();

    boolean isDrawValues();
}
