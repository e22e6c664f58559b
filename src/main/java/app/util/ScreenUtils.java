package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.content.res.Configuration;
import android.content.res.Resources;

import app.config2.ResourceConfig;

/**
 * Screen size, bar heights and orientation. A null context means the app's.
 */
public final class ScreenUtils {

    /** The system bars' insets, as the home's window last received them. */
    private static int bottomInset;
    private static int topInset;

    private ScreenUtils() {
    }

    public static void setBottomInset(int inset) {
        bottomInset = inset;
    }

    public static int getBottomInset() {
        return bottomInset;
    }

    public static void setTopInset(int inset) {
        topInset = inset;
    }

    /** The home's width: the whole screen, or what the cards leave of it when the orientation is unlocked. */
    public static int getAppWidth(Activity activity) {
        ResourceConfig config = ResourceConfig.getInstance();
        return config.isOrientationUnlocked() ? config.getSpareScreenWidth(activity) : getScreenWidth(activity);
    }

    /** The width of the dock's cover when the orientation is unlocked: the part the cards leave. */
    public static int coverWidth(Context context) {
        return ResourceConfig.getInstance().getSpareScreenWidth(context instanceof Activity ? (Activity) context : null);
    }

    /** The home's window is clear, so the wallpaper shows through. */
    public static void prepareWindow(Activity activity) {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** The device's model, brand and Android version, as the system names them. */
    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }

    /** Blurring the wallpaper needs Android 4.2 or later. */
    public static boolean isBlurSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /** True when the receiver's app is an active device administrator. */
    public static boolean isDeviceAdminActive(Context context, Class<?> receiver) {
        android.app.admin.DevicePolicyManager manager = (android.app.admin.DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        return manager != null && manager.isAdminActive(new android.content.ComponentName(context, receiver));
    }

    /** The navigation bar lets the window's content show through. */
    public static void setTransparentNavigationBar(Activity activity) {
        activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
    }

    /** The home turns as the orientation setting says. */
    public static void prepareScreen(Activity activity) {
        activity.setRequestedOrientation(ResourceConfig.getInstance().getActivityOrientation());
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

    /** The screen's longer side in pixels, whichever way it is turned. */
    public static int getLongSideInPixels(Context context) {
        return Math.max(getScreenWidth(context), getScreenHeight(context));
    }

    public static int getShortSideInPixels(Context context) {
        return Math.min(getScreenWidth(context), getScreenHeight(context));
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
