/*
 * Fixes DataSet's entry type to Entry and adds no methods of its own.
 */
package chart.dataset;

import chart.data.Entry;

public interface ChartDataSet extends DataSet<Entry> {
}
