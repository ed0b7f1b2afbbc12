package chart.util;

/**
 * Finds the highlighted entry of a bar data set, as BarDataSet names it.
 */
public interface Highlighter {
}
