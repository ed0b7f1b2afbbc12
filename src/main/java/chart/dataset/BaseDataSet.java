/*
 * Extends DataSet with a single getter for an int circle radius.
 */
package chart.dataset;

import chart.data.Entry;

public interface BaseDataSet<T extends Entry> extends DataSet<T> {
    int getCircleRadius();
}
