package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Screen size, bar heights and orientation. A null context means the app's.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    private static Resources resources(Context context) {
        return context != null ? context.getResources() : ResourceUtils.getResources();
    }

    public static int getScreenWidth(Context context) {
        return resources(context).getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return resources(context).getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return systemDimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return systemDimension(context, "navigation_bar_height");
    }

    public static boolean isLandscape() {
        return ResourceUtils.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** At least 600dp on the short side. */
    public static boolean isTablet() {
        return ResourceUtils.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    private static int systemDimension(Context context, String name) {
        Resources resources = resources(context);
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
