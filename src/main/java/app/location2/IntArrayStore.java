/*
 * Holds seven int arrays in static fields that every caller in the process shares, read and
 * replaced through static getters and setters. Setters store the reference they are given and
 * getters hand that same reference back, so writes into an array returned by a getter are seen by
 * all other callers. Each field stays null until its setter runs.
 */
package app.location2;

public class IntArrayStore {
    private static int[] sizes;
    private static int[] weights;
    private static int[] gains;
    private static int[] offsets;
    private static int[] masks;
    private static int[] heights;
    private static int[] widths;

    public static int[] getWeights() {
        return weights;
    }

    public static int[] getGains() {
        return gains;
    }

    public static int[] getSizes() {
        return sizes;
    }

    public static int[] getOffsets() {
        return offsets;
    }

    public static int[] getMasks() {
        return masks;
    }

    public static int[] getHeights() {
        return heights;
    }

    public static int[] getWidths() {
        return widths;
    }

    public static void setWeights(int[] weights) {
        IntArrayStore.weights = weights;
    }

    public static void setGains(int[] gains) {
        IntArrayStore.gains = gains;
    }

    public static void setSizes(int[] sizes) {
        IntArrayStore.sizes = sizes;
    }

    public static void setOffsets(int[] offsets) {
        IntArrayStore.offsets = offsets;
    }

    public static void setMasks(int[] masks) {
        IntArrayStore.masks = masks;
    }

    public static void setHeights(int[] heights) {
        IntArrayStore.heights = heights;
    }

    public static void setWidths(int[] widths) {
        IntArrayStore.widths = widths;
    }
}
