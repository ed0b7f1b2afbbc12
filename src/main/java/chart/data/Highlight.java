package chart.data;

/**
 * The entry type of LineDataSetInterface.
 */
public class Highlight extends Entry {
}
