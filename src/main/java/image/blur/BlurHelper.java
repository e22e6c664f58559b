package image.blur;

import android.content.Context;
import android.graphics.Bitmap;

/** Blurs bitmaps in plain Java: three box-blur passes each way approximate a Gaussian blur. */
public final class BlurHelper {

    private BlurHelper() {
    }

    public static Bitmap blur(Context context, Bitmap source, BlurConfig config) {
        int sample = Math.max(1, config.sampleSize);
        int w = Math.max(1, source.getWidth() / sample);
        int h = Math.max(1, source.getHeight() / sample);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] buffer = new int[w * h];
        for (int pass = 0; pass < 3 && config.radius > 0; pass++) {
            boxBlur(pixels, buffer, w, h, config.radius, true);
            boxBlur(buffer, pixels, w, h, config.radius, false);
        }
        Bitmap blurred = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        if (small != source) small.recycle();
        int outWidth = config.width > 0 ? config.width : source.getWidth();
        int outHeight = config.height > 0 ? config.height : source.getHeight();
        Bitmap result = Bitmap.createScaledBitmap(blurred, outWidth, outHeight, true);
        if (result != blurred) blurred.recycle();
        return result;
    }

    /** Averages each pixel with its neighbours within radius along rows or columns, edges clamped. */
    private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean rows) {
        int lines = rows ? h : w;
        int length = rows ? w : h;
        int step = rows ? 1 : w;
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int start = rows ? line * w : line;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[start + clamp(i, length) * step];
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                out[start + i * step] = (a / window) << 24 | (r / window) << 16 | (g / window) << 8 | (b / window);
                int add = in[start + clamp(i + radius + 1, length) * step];
                int drop = in[start + clamp(i - radius, length) * step];
                a += (add >>> 24) - (drop >>> 24);
                r += ((add >> 16) & 0xff) - ((drop >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((drop >> 8) & 0xff);
                b += (add & 0xff) - (drop & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
