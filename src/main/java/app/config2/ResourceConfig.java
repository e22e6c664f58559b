/*
 * Reads and writes launcher settings such as run mode, orientation, desktop grid, dock, icon and
 * wallpaper options as typed values in the "res_config" preference store, which is created on
 * first use from the app context. Each getter supplies its own default when a key is absent, and
 * several defaults are computed at call time from display density, screen size or resources. A few
 * values are derived rather than stored: the activity orientation and its unlock flag, the scaled
 * and spare screen widths, and the desktop column count, which alone is cached in fields.
 */
package app.config2;

import android.app.Activity;

import androidx.annotation.Nullable;

import app.res2.ArrayIds;
import com.normevia.launcher.R;
import app.prefs.SharedPrefs;
import app.util.DecimalUtils;
import app.util.DisplayUtils;
import app.util.ResourceUtils;
import app.util.ScreenUtils;

import com.evtaza.app.context.AppMasterProxy;

/**
 * 启动器设置类 - 管理桌面布局、动画、图标等核心配置，单例模式
 */
public class ResourceConfig {
    private static volatile ResourceConfig instance;
    protected SharedPrefs preferences;

    // 桌面网格列索引，null表示未初始化
    private Integer desktopColumnIndex = null;

    // 桌面网格列数，null表示未初始化
    private Integer desktopColumnCount = null;

    // 受保护的构造函数
    protected ResourceConfig() {
    }

    /**
     * 获取单例实例（双检锁）
     */
    public static ResourceConfig getInstance() {
        // Double-checked locking; the volatile field makes a fully built instance visible to
        // threads that skip the lock.
        if (instance == null) {
            synchronized (ResourceConfig.class) {
                if (instance == null) {
                    instance = new ResourceConfig();
                }
            }
        }

        return instance;
    }

    public String getIconStyles() { return getPreferenceStore().getStringOrDefault("iconStyles", null); }
    /**
     * A fixed factor, not a setting; getScaledScreenWidth and getSpareScreenWidth build on it.
     */
    public float getScaleFactor() {
        return (float) DecimalUtils.divideInts(3, 7);
    }

    /**
     * A stored "runMode" always wins, and the account only picks the default: 0 for the one listed
     * account and 1 for any other. isDefaultRunMode tests for 0.
     */
    public int getRunMode() {
        String account = AppMasterProxy.getInstance().getAccount();
        int defaultMode;
        switch (account) {
            case "com.example.ink":
                defaultMode = 0;
                break;
            default:
                defaultMode = 1;
        }
        return getPreferenceStore().getIntOrDefault("runMode", defaultMode);
    }
    /**
     * Translates the stored screenOrientation setting into the value used for the activity;
     * isOrientationUnlocked reads this mapped value, not the stored one.
     */
    public int getActivityOrientation() {
        int activityOrientation;
        switch(getPreferenceStore().getIntOrDefault("screenOrientation", 0)) {
            case 1:
                activityOrientation = 0;
                break;
            case 2:
                activityOrientation = -1;
                break;
            case 3:
                activityOrientation = 4;
                break;
            default:
                activityOrientation = 1;
        }
        return activityOrientation;
    }
    public int getScreenOrientation() { return getPreferenceStore().getIntOrDefault("screenOrientation", 0); }
    /**
     * Lazy and unlocked, so callers on different threads may each create a store for the same
     * "res_config" file before one is kept.
     */
    protected SharedPrefs getPreferenceStore() {
        if (preferences == null) {
            preferences = new SharedPrefs(AppMasterProxy.getInstance().getContext(), "res_config");
        }
        return preferences;
    }
    public int getWallpaperCoverAlpha() { return getPreferenceStore().getIntOrDefault("wallpaperCoverAlpha", -1); }
    public boolean isDarkStatusBarIcon() {
        return getPreferenceStore().getBoolean("isDarkStatusBarIcon", false);
    }

    public boolean isIconShadowPickColor() { return getPreferenceStore().getBoolean("isIconShadowPickColor", true); }
    public boolean isIncrementMatchIconPack() { return getPreferenceStore().getBoolean("isIncrementMatchIconPack", false); }
    public boolean isLabFeatureEnabled() {
        return getPreferenceStore().getBoolean("isLabFeatureEnabled", false);
    }
    /**
     * Trace: stored 1 maps to 0 and is unlocked; stored 2 or 3 map to -1 or 4 and are unlocked
     * only on a tablet; the default 0 maps to 1 and stays locked.
     */
    public boolean isOrientationUnlocked() {
        boolean orientationUnlocked;
        switch(getActivityOrientation()) {
            case 0:
                orientationUnlocked = true;
                break;
            case -1:
            case 4:
            case 10:
                orientationUnlocked = ScreenUtils.isTablet();
                break;
            default:
                orientationUnlocked = false;
        }

        return orientationUnlocked;
    }
    public boolean isPickColor() {
        return getPreferenceStore().getBoolean("isPickColor", false);
    }

    public boolean isPopooEnabled() {
        return getPreferenceStore().getBoolean("isPopooEnabled", true);
    }
    public synchronized boolean isDefaultRunMode() {
        return this.getRunMode() == 0;
    }

    public boolean isShowAppName() {
        return getPreferenceStore().getBoolean("isShowAppName", true);
    }

    public boolean isShowAppNotify() {
        return getPreferenceStore().getBoolean("isShowAppNotify", false);
    }

    /** The apps' notifications are followed while the user shows them (the app-notification switch). */
    public boolean isShowStatusNotification() {
        return isShowAppNotify();
    }
    public boolean isUseLiveWallpaper() {
        return getPreferenceStore().getBoolean("useLiveWallpaper", false);
    }
    public void setAnimDurationTransitionFragment(int value) {
        getPreferenceStore().putInt("animDurationTransitionFragment", value);
    }
    public synchronized void setAppIconShadowSize(int value) {
        getPreferenceStore().putInt("appIconShadowSize", value);
    }
    public synchronized void setAppIconSize(int value) {
        getPreferenceStore().putInt("appIconSize", value);
    }
    public synchronized void setAppIconTopMargin(int value) {
        getPreferenceStore().putInt("appIconTopMargin", value);
    }
    public synchronized void setAppItemHeight(int value) {
        getPreferenceStore().putInt("appItemHeight", value);
    }
    public synchronized void setAppTextBottomMargin(int value) {
        getPreferenceStore().putInt("appTextBottomMargin", value);
    }
    public synchronized void setAppTextSize(int value) {
        getPreferenceStore().putInt("appTextSize", value);
    }
    public int getAnimDurationTransitionFragment() { return getPreferenceStore().getIntOrDefault("animDurationTransitionFragment", 400); }
    public void setBlurSize(int value) { getPreferenceStore().putInt("blurSize", value);}
    /**
     * The default is converted from dp at read time, so it follows the current density, while a
     * stored value is returned as is; the text margin, text size and dock height getters work the
     * same way.
     */
    public int getAppIconShadowSize() {
        return getPreferenceStore().getIntOrDefault("appIconShadowSize", DisplayUtils.dpToPxInt(0));
    }
    public void setBlurWallpaperHeight(int value) { getPreferenceStore().putInt("blurWallpaperHeight", value);}
    public int getAppIconSize() {
        return getPreferenceStore().getIntOrDefault("appIconSize", 0);
    }
    public synchronized void setDarkMode(int value) {
        getPreferenceStore().putInt("darkMode", value);
    }
    public int getAppIconTopMargin() {
        return getPreferenceStore().getIntOrDefault("appIconTopMargin", 0);
    }
    public synchronized void setDarkStatusBarIcon(boolean value) {
        getPreferenceStore().putBoolean("isDarkStatusBarIcon", value);
    }
    public int getAppItemHeight() { return getPreferenceStore().getIntOrDefault("appItemHeight", 0); }
    /**
     * The preference and desktopColumnIndex keep the value as passed, and only the lookup index is
     * clamped: a negative value becomes 1, and a value past the last index becomes the last
     * index. The count cache is refreshed only here.
     */
    public synchronized void setDesktopColumns(int value) {
        desktopColumnIndex = value;
        getPreferenceStore().putInt("desktopColumns", value);

        // Example with a four-entry values array: value 7 is stored as 7, but the count is parsed
        // from entry 3. Entries must be integer strings, or parseInt throws. getDesktopColumnCount
        // still raises the cached count to 3 when it is read.
        String[] desktopColumnValues = ResourceUtils.getStringArray(ArrayIds.desktop_columns_values);
        if (value < 0) { value = 1; }
        if (value >= desktopColumnValues.length) { value = desktopColumnValues.length - 1; }
        desktopColumnCount = Integer.parseInt(desktopColumnValues[value]);
    }
    public int getAppTextBottomMargin() {
        return getPreferenceStore().getIntOrDefault("appTextBottomMargin", DisplayUtils.dpToPxInt(3));
    }
    public synchronized void setDockerHeight(int value) {
        getPreferenceStore().putInt("dockerHeight", value);
    }
    public int getAppTextSize() { return getPreferenceStore().getIntOrDefault("appTextSize", DisplayUtils.dpToPxInt(12)); }
    public synchronized void setDockerMargin(int value) { getPreferenceStore().putInt("dockerMargin", value);
    }
    public int getBlurSize() { return getPreferenceStore().getIntOrDefault("blurSize", 80); }
    public synchronized void setDockerPadding(int value) { getPreferenceStore().putInt("dockerPadding", value);
    }
    public int getBlurWallpaperHeight() { return getPreferenceStore().getIntOrDefault("blurWallpaperHeight", 0); }
    public synchronized void setDockerRadius(int value) { getPreferenceStore().putInt("dockerRadius", value);
    }
    /**
     * The cast truncates toward zero; e.g. if getScaleFactor gives 3/7, a 1080 px width gives 462,
     * and getSpareScreenWidth then returns 618.
     */
    public int getScaledScreenWidth(Activity activity) {
        return (int)((float)ScreenUtils.getScreenWidth(activity) * getScaleFactor());
    }
    public synchronized void setDockerStyle(int value) {
        getPreferenceStore().putInt("dockerStyle", value);
    }
    /**
     * Built once from the stored index, clamped as in setDesktopColumns, then cached until
     * setDesktopColumns runs; unlike that method, the clamped index is kept in desktopColumnIndex.
     * Any count of 3 or less is raised to 3 and written back, so an entry of "2" yields 3.
     */
    public int getDesktopColumnCount() {
        if (desktopColumnCount == null) {
            desktopColumnIndex = getDesktopColumns();
            String[] desktopColumnValues = ResourceUtils.getStringArray(ArrayIds.desktop_columns_values);
            if (desktopColumnIndex < 0) { desktopColumnIndex = 1; }
            if (desktopColumnIndex >= desktopColumnValues.length) { desktopColumnIndex = desktopColumnValues.length - 1; }
            desktopColumnCount = Integer.parseInt(desktopColumnValues[desktopColumnIndex]);
        }
        if (desktopColumnCount <= 3) {
            desktopColumnCount = 3;
        }
        return desktopColumnCount;
    }
    public synchronized void setEdgeRightUpDownInHomeIndex(int value) {
        // Clamps before storing: a negative value becomes 0, and a value past the last index
        // becomes the last index.
        String[] appIds = ResourceUtils.getStringArray(ArrayIds.edge_up_down_in_home);
        if (value < 0) { value = 0; }
        if (value >= appIds.length) { value = appIds.length - 1; }

        // Example: with a five-entry array, 9 is stored as 4. An empty array makes the clamp end
        // at -1, which is then stored.
        getPreferenceStore().putInt("edgeRightUpDownInHomeIndex", value);
    }
    public int getDarkMode() {
        return getPreferenceStore().getIntOrDefault("darkMode", -1);
    }
    public void setHomeMenuSlideHeight(int value) { getPreferenceStore().putInt("homeMenuSlideHeight", value);
    }
    public int getDesktopColumns() {
        return getPreferenceStore().getIntOrDefault("desktopColumns", 1);
    }
    public synchronized void setIconBackground(String value) {
        getPreferenceStore().putString("iconBackground", value);
    }
    public synchronized void setDockerBlurSize(int value) { getPreferenceStore().putInt("dockerBlurSize", value); }
    /**
     * With no dock value stored this follows the current blur size, itself 80 when unset, so
     * setBlurSize also moves the dock blur until setDockerBlurSize is called.
     */
    public int getDockerBlurSize() { return getPreferenceStore().getIntOrDefault("dockerBlurSize", getBlurSize()); }
    public synchronized void setIconContentPadding(int value) {
        getPreferenceStore().putInt("iconContentPadding", value);
    }
    public int getDockerHeight() {
        return getPreferenceStore().getIntOrDefault("dockerHeight", DisplayUtils.dpToPxInt(60));
    }
    public synchronized void setIconForeground(String value) {
        getPreferenceStore().putString("iconForeground", value);
    }
    public int getDockerMargin() {
        return getPreferenceStore().getIntOrDefault("dockerMargin", 0);
    }
    public synchronized void setIconShadowColor(int value) {
        getPreferenceStore().putInt("iconShadowColor", value);
    }
    public int getDockerPadding() {
        return getPreferenceStore().getIntOrDefault("dockerPadding", 0);
    }
    public synchronized void setIsIconShadowPickColor(boolean value) {
        getPreferenceStore().putBoolean("isIconShadowPickColor", value);
    }
    /**
     * The default comes from a dimension resource, truncated to int by the cast.
     */
    public int getDockerRadius() { return getPreferenceStore().getIntOrDefault("dockerRadius", (int)ResourceUtils.getDimension(R.dimen.round_corner_radius)); }
    /**
     * Null removes the key, so getIconStyles falls back to its null default instead of reading a
     * stored value.
     */
    public synchronized void setIconStyles(String value) {
        if (value == null) {
            getPreferenceStore().remove("iconStyles");
        } else {
            getPreferenceStore().putString("iconStyles", value);
        }
    }
    public int getDockerStyle() {
        return getPreferenceStore().getIntOrDefault("dockerStyle", 0);
    }
    public synchronized void setIsIncrementMatchIconPack(boolean value) {
        getPreferenceStore().putBoolean("isIncrementMatchIconPack", value);
    }
    public int getEdgeRightUpDownInHomeIndex() {
        return getPreferenceStore().getIntOrDefault("edgeRightUpDownInHomeIndex", 0);
    }
    public void setLabFeatureEnabled(boolean value) { getPreferenceStore().putBoolean("isLabFeatureEnabled", value);
    }
    /**
     * The default is a third of the current screen height, recomputed on each call; e.g. 2400 px
     * gives 800.
     */
    public int getHomeMenuSlideHeight(Activity activity) {
        return getPreferenceStore().getIntOrDefault("homeMenuSlideHeight", ScreenUtils.getScreenHeight(activity) / 3);
    }
    public synchronized void setIsPickColor(boolean value) { getPreferenceStore().putBoolean("isPickColor", value);
    }
    public int getSpareScreenWidth(Activity activity) {
        return ScreenUtils.getScreenWidth(activity) - getScaledScreenWidth(activity);
    }
    public void setScreenOrientation(int value) { getPreferenceStore().putInt("screenOrientation", value);
    }
    @Nullable
    public String getIconBackground() { return getPreferenceStore().getStringOrDefault("iconBackground", null); }
    public synchronized void setIsShowAppName(boolean value) { getPreferenceStore().putBoolean("isShowAppName", value);
    }
    public int getIconContentPadding() {
        return getPreferenceStore().getIntOrDefault("iconContentPadding", 0);
    }
    public synchronized void setIsShowAppNotify(boolean value) { getPreferenceStore().putBoolean("isShowAppNotify", value);
    }
    @Nullable
    public String getIconForeground() {
        return getPreferenceStore().getStringOrDefault("iconForeground", null);
    }
    public synchronized void setUseLiveWallpaper(boolean value) {
        getPreferenceStore().putBoolean("useLiveWallpaper", value);
    }
    public int getIconShadowColor() {
        return getPreferenceStore().getIntOrDefault("iconShadowColor", Integer.MIN_VALUE);
    }
    public void setWallpaperCoverAlpha(int value) {
        getPreferenceStore().putInt("wallpaperCoverAlpha", value);
    }
}
