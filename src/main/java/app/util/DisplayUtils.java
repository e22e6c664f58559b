/*
 * Converts between density-independent pixels and physical pixels using display density, read from
 * the application resources or from a given context; a null context falls back to the application
 * density.
 */
package app.util;

import android.content.Context;

public class DisplayUtils {

    public static float getDensityDpi() {
        return ResourceUtils.getResources().getDisplayMetrics().densityDpi;
    }

    public static int dpToPx(float dp) {
        float scale = getDensity();
        // Adding 0.5 before the int cast rounds positive values half up: 3dp at density 1.5 gives
        // 4.5, plus 0.5 is 5.0, so 5.
        return (int) (dp * scale + 0.5f);
    }

    public static int dpToPxInt(int dp) {
        return (int) (dp * getDensity() + 0.5f);
    }

    public static int dpToPxWithContext(Context context, float dp) {
        float scale = getContextDensity(context);
        return (int) (dp * scale + 0.5f);
    }

    public static float getDensity() {
        return ResourceUtils.getResources().getDisplayMetrics().density;
    }

    // Falls back to the application density when no context is given
    public static float getContextDensity(Context context) {
        if (context == null) {
            return getDensity();
        } else {
            return context.getResources().getDisplayMetrics().density;
        }
    }


    public static int pxToDp(Context context, float pxValue) {
        float scale = getContextDensity(context);
        // The same rounding applies in reverse: 5px at density 1.5 gives 3.33, plus 0.5 truncates
        // to 3.
        return (int) (pxValue / scale + 0.5f);
    }
}
