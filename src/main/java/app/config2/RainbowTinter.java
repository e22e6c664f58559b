/*
 * Tints by choosing an entry of the rainbow color array at an index from RandomUtils.randomInt(0,
 * 6) and passing it with the bitmap to PaletteUtils.getDominantColor, whose color is returned. The
 * array is loaded once when the class initializes.
 */
package app.config2;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import app.res.ColorRes2;
import app.util.PaletteUtils;
import app.util.RandomUtils;
import app.util.ResourceUtils;

import org.jetbrains.annotations.Nullable;

/**
 * 彩虹着色器
 *
 * 一个单例对象，用于为Bitmap应用随机的彩虹颜色进行着色
 */
public final class RainbowTinter {

    public static final RainbowTinter INSTANCE = new RainbowTinter();

    private static final int[] rainbowColors = ResourceUtils.getIntArray(ColorRes2.colors_rainbow);

    private RainbowTinter() {
    }

    /**
     * 为Bitmap应用随机着色
     * @param bitmap 需要着色的Bitmap
     * @return 着色后的颜色值
     */
    @NonNull
    public static int tintBitmap(@Nullable Bitmap bitmap) {
        int randomColorIndex = RandomUtils.randomInt(0, 6);

        return PaletteUtils.getDominantColor(bitmap, rainbowColors[randomColorIndex]);
    }
}
