/*
 * Holds four fixed int constants, read by name; the final class declares nothing else.
 */
package app.resources;

public final class DimenIds {
    public static final int dimenIdA = 2131820549;
    public static final int dimenIdB = 2131821058;
    public static final int dimenIdC = 2131821070;
    public static final int dimenIdD = 2131821071;
}
