package app.util;

import android.graphics.Bitmap;

import androidx.palette.graphics.Palette;

/**
 * Colours picked from images.
 */
public final class PaletteUtils {

    private PaletteUtils() {
    }

    /** The image's dominant colour, or the fallback when there is no image or no colour in it. */
    public static int getDominantColor(Bitmap bitmap, int fallback) {
        if (bitmap == null || bitmap.isRecycled()) {
            return fallback;
        }
        return Palette.from(bitmap).generate().getDominantColor(fallback);
    }
}
