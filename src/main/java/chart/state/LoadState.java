/*
 * Two-valued state, NOT_READY or READY, with no fields or methods.
 */
package chart.state;

public enum LoadState {
    NOT_READY,
    READY
}
