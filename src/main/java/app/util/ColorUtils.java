package app.util;

import android.content.res.ColorStateList;
import android.graphics.Color;

/**
 * Colour arithmetic on ARGB ints.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    /** Moves each channel the fraction of the way to white; alpha stays. */
    public static int lighten(int color, float fraction) {
        return Color.argb(Color.alpha(color), toward(Color.red(color), 255, fraction),
                toward(Color.green(color), 255, fraction), toward(Color.blue(color), 255, fraction));
    }

    /** Moves each channel the fraction of the way to black; alpha stays. */
    public static int darken(int color, float fraction) {
        return Color.argb(Color.alpha(color), toward(Color.red(color), 0, fraction),
                toward(Color.green(color), 0, fraction), toward(Color.blue(color), 0, fraction));
    }

    /** The colour with its alpha replaced (0 to 255). */
    public static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    /** Moves the colour the fraction toward contrast: lighter when dark, darker when light. */
    public static int adjustColor(int color, float fraction) {
        return isDarkColor(color) ? lighten(color, fraction) : darken(color, fraction);
    }

    /** Dark when the perceived brightness (ITU-R BT.601) is below the middle. */
    public static boolean isDarkColor(int color) {
        return 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color) < 128;
    }

    /** One colour for every state. */
    public static ColorStateList toColorStateList(int color) {
        return ColorStateList.valueOf(color);
    }

    public static ColorStateList createColorStateList(int normal, int pressed, int focused, int disabled) {
        return new ColorStateList(new int[][]{{android.R.attr.state_pressed, android.R.attr.state_enabled},
                {android.R.attr.state_focused, android.R.attr.state_enabled}, {android.R.attr.state_enabled},
                {}}, new int[]{pressed, focused, normal, disabled});
    }

    private static int toward(int channel, int target, float fraction) {
        return Math.round(channel + (target - channel) * fraction);
    }

    /** The colour as eight hex digits, alpha first, e.g. 0xFFFF0000 gives "FFFF0000". */
    public static String toHex(int color) {
        return String.format("%08X", color);
    }
}
