package chart.util;

/**
 * Maps a data set's values to screen points, as DataSet names it.
 */
public class Transformer {
}
