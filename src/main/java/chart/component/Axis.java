package chart.component;

public class Axis {

    /**
     * The side of the chart that a data set's axis stands on.
     */
    public enum Alignment {
        LEFT,
        RIGHT
    }
}
