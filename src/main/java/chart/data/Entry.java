package chart.data;

/**
 * A value of a data set, as the chart.dataset interfaces name it; nothing builds one yet.
 */
public class Entry {
}
