/*
 * Line data set whose entries are Highlight, which must therefore extend Entry; adds width, index,
 * color, count, dashing and labels.
 */
package chart.dataset;

import chart.data.Highlight;

public interface LineDataSetInterface extends BaseDataSet<Highlight> {
    float getLineWidth();

    int getIndex();

    int getColor();

    int getCount();

    boolean isDashed();

    String[] getLabels();
}
