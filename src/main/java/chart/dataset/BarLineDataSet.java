/*
 * Adds int bar spacing and bar width to the line/scatter contract over Entry.
 */
package chart.dataset;

import chart.data.Entry;

public interface BarLineDataSet extends LineScatterDataSet<Entry> {
    int getBarSpace();

    int getBarWidth();
}
