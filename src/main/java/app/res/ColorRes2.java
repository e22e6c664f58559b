/*
 * Holds one int constant, set in a static block so it isn't a compile-time constant.
 */
package app.res;

public final class ColorRes2 {
    /**
     * rainbow
     */
    public static final int colors_rainbow;

    static {
        colors_rainbow = 2130903049;
    }
}
