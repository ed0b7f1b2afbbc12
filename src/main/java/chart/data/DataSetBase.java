package chart.data;

public class DataSetBase {

    /**
     * Turns a value into its label, as DataSet.getEntryForValueFormatted names it.
     */
    public interface ValueFormatter {
    }
}
