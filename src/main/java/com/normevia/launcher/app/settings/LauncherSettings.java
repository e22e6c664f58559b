/*
 * Holds the launcher's user settings. Getters read keys from the "launcher_config" preferences
 * file, opened lazily through AppMasterProxy's context, and most setters write to it. Many values
 * are cached in nullable fields on first read and updated by their setters, so later reads skip
 * the store; others, such as scratch, lock-screen and pull-down settings, read the store on every
 * call. Display values like icon size, margins and columns are forwarded to ResourceConfig
 * instead. The single instance is registered with AppConfig by init and rebuilt by reload after a
 * restore.
 */
package com.normevia.launcher.app.settings;

import android.app.Application;

import androidx.annotation.Nullable;

import app.config2.ResourceConfig;
import app.res.ids.ArrayRes2;
import app.config.AppConfig;
import app.config.AppConfig.IAppConfig;
import app.prefs.SharedPrefs;
import app.util.ResourceUtils;
import app.util.ScreenUtils;

import com.evtaza.app.context.AppMasterProxy;

import java.io.File;

public class LauncherSettings implements IAppConfig {
    private static LauncherSettings instance;

    /**
     * Opened on first use by getStore; every method here reaches the file through getStore rather
     * than this field.
     */
    protected SharedPrefs store;

    /**
     * Each nullable field from here down caches one stored value: null means not read yet, the
     * getter fills it from the store, and the setter updates it together with the key. reload
     * discards them all by building a new instance.
     */
    String lockGroupPassword;
    Integer scratchWidth;
    Integer wayToShowShortcuts;
    Integer appInGroupIconSizeLevel;
    Integer groupStyle;
    Integer zoomWindowWallpaperOpen;
    Integer groupShowItemCountStyle;
    Boolean transDesktopStyleNoTransNavigationBar;
    Boolean showAppNotifyBorder;
    Boolean fullDisplayWindowWallpaperDisabled;
    private Boolean enableIceGroup;
    private Integer groupItemMaxLine;
    private Integer groupItemPerLineColumn;
    private Boolean showSilenceIcon;
    private Integer silenceDelayTime;
    Boolean smsSearchable;
    Boolean contactSearchable;
    Boolean appSearchable;
    Boolean fixGroupNames;
    Boolean noAutoCollapseGroupNames;
    Boolean shortcutsPro;
    Boolean vibrationDisabled;
    Boolean enableCreateShortcut;
    private Boolean useAppNameAsIcon;

    /**
     * Creates the instance lazily; after reload sets it to null, the next call builds a fresh one
     * with empty caches.
     */
    public static LauncherSettings getInstance() {
        if (instance == null) {
            instance = new LauncherSettings();
        }
        return instance;
    }

    /**
     * Read from the store on each call with default 0; the setter clamps what it writes to the
     * pull-down item array.
     */
    public int getPullDownItemsIndex() {
        return getStore().getIntOrDefault("pullDownItemsIndex", 0);
    }

    /**
     * Cached setters change the field and the stored key together; writing only the key would
     * leave this instance returning the old value until reload.
     */
    public synchronized void setFixGroupNames(boolean value) {
        fixGroupNames = value;
        getStore().putBoolean("isFixGroupNames", value);
    }

    public int getRightScratch() {
        return getStore().getIntOrDefault("rightScratch", 0);
    }

    public synchronized void setFullDisplayWindowWallpaperDisabled(boolean value) {
        fullDisplayWindowWallpaperDisabled = value;
        getStore().putBoolean("isFullDisplayWindowWallpaperDisabled", value);
    }

    /**
     * Not cached: each call reads the store, default 2.
     */
    public int getScratchSensitivity() {
        return getStore().getIntOrDefault("scratchSensitivity", 2);
    }

    public synchronized void setGroupItemMaxLine(int value) {
        groupItemMaxLine = value;
        // Stored as given with no range check; getGroupItemMaxLine defaults to 2.
        getStore().putInt("groupItemMaxLine", value);
    }

    public int getScratchWidth() {
        if (scratchWidth != null) {
            return scratchWidth;
        }
        // Caches the stored width, default 80; the assignment expression yields the value that is
        // returned.
        return scratchWidth = getStore().getIntOrDefault("scratchWidth", 80);
    }

    public synchronized void setGroupItemPerLineColumn(int value) {
        // Stored and cached as given, even 0 or a negative value; only the getter maps those to 1.
        groupItemPerLineColumn = value;
        getStore().putInt("groupItemPerLineColumn", value);
    }

    /**
     * Needs AppMasterProxy to supply a context the first time it runs; the opened file is then
     * reused for the life of this object.
     */
    protected SharedPrefs getStore() {
        if (store == null) {
            store = new SharedPrefs(AppMasterProxy.getInstance().getContext(),
                    "launcher_config");
        }
        return store;
    }

    public synchronized void setGroupShowItemCountStyle(int value) {
        groupShowItemCountStyle = value;
        getStore().putInt("groupShowItemCountStyle", value);
    }

    public int getSilenceDelayTime() {
        if (silenceDelayTime == null) {
            // Default 2 when never set; setSilenceDelayTime refreshes the cache.
            silenceDelayTime = getStore().getIntOrDefault("silenceDelayTime", 2);
        }
        return silenceDelayTime;
    }

    public synchronized void setGroupStyle(int value) {
        groupStyle = value;
        getStore().putInt("groupStyle", value);
    }

    public String getThemesPath()    {
        // Builds on getAppName: with an external cache dir of /a/cache this returns
        // "/a/cache/themes/".
        return getAppName() + "themes/";
    }

    /**
     * Not cached: isIdeaSearchable reads the key on every call, default true.
     */
    public synchronized void setIdeaSearchable(boolean value) {
        getStore().putBoolean("isIdeaSearchable", value);
    }

    /**
     * Not cached, default 0; setWayToLockScreen writes the same key with no range check.
     */
    public int getWayToLockScreen() {
        return getStore().getIntOrDefault("wayToLockScreen", 0);
    }

    /**
     * Left and right scratch values are written straight to the store with no range check, and
     * their getters read it each time with default 0.
     */
    public synchronized void setLeftScratch(int value) {
        getStore().putInt("leftScratch", value);
    }

    public int getWayToShowShortcuts() {
        if (wayToShowShortcuts != null) {
            return wayToShowShortcuts;
        }
        return wayToShowShortcuts = getStore().getIntOrDefault("wayToShowShortcuts", 0);
    }

    public synchronized void setLockGroupPassword(String value) {
        lockGroupPassword = value;
        getStore().putString("lockGroupPassword", value);
    }

    public int getWindowWallpaperHeight() {
        // The default is two fifths of the screen height in integer math: 2400 gives 960, 1001
        // gives 400. Not cached, so a new setWindowWallpaperHeight shows on the next call.
        return getStore().getIntOrDefault(
                "windowWallpaperHeight",
                (ScreenUtils.getScreenHeight(null) * 2 / 5));
    }

    public synchronized void setNoAutoCollapseGroupNames(boolean value) {
        noAutoCollapseGroupNames = value;
        getStore().putBoolean("isNoAutoCollapseGroupNames", value);
    }

    public int getZoomWindowWallpaperOpen() {
        if (zoomWindowWallpaperOpen != null) {
            return zoomWindowWallpaperOpen;
        }
        return zoomWindowWallpaperOpen = getStore().getIntOrDefault("zoomWindowWallpaperOpen", 0);
    }

    /**
     * Only forwards to ResourceConfig; isPickColor reads it back from there, not from this store.
     */
    public void setPickColor(boolean value) {
        ResourceConfig.getInstance().setIsPickColor(value);
    }

    /** Settings restored from a backup replace the values read so far: the next reads are the restored ones. */
    public static synchronized void reload() {
        // Nulling the field makes getInstance build a new object whose caches are empty, so every
        // getter reads the restored store; AppConfig is then pointed at that object. Code still
        // holding the old object keeps its old cached values.
        instance = null;
        AppConfig.setConfig(getInstance());
    }

    public synchronized void init(Application app) {
        // Registers the current instance with AppConfig; Launcher reaches this through
        // getInstance, so instance is already set when it runs, and the store still opens lazily
        // through getStore.
        AppConfig.setConfig(instance);
    }

    public synchronized void setPullDownItemsIndex(int index) {
        // The item count of this resource array sets the allowed index range.
        String[] items = ResourceUtils.getStringArray(ArrayRes2.pull_down_items_in_home);
        // Negative indexes become 0, and ones past the last index become the last index: with
        // 5 items, -3 -> 0 and 5 -> 4.
        if (index < 0) {
            index = 0;
        } else if (index >= items.length) {
            index = items.length - 1;
        }
        // Written straight to the store; the getter has no cache to update.
        getStore().putInt("pullDownItemsIndex", index);
    }

    /**
     * Defaults to true when never set, as does isEnableCreateShortcut, while the contact and SMS
     * flags default to false.
     */
    public boolean isAppSearchable() {
        if (appSearchable != null) {
            return appSearchable;
        }
        return appSearchable = getStore().getBoolean("isAppSearchable", true);
    }

    public synchronized void setRightScratch(int value) {
        getStore().putInt("rightScratch", value);
    }

    /**
     * Only mirrors the store: isCatchExceptionLog overwrites it on every call, and
     * setCatchExceptionLog writes both.
     */
    boolean catchExceptionLog = false;

    public boolean isCatchExceptionLog() {
        catchExceptionLog = getStore().getBoolean("isCatchExceptionLog", false);
        return catchExceptionLog;
    }

    /**
     * The key is "isSMSSearchable" in capitals, which isSmsSearchable reads back; a different
     * spelling in one of them would lose saved values.
     */
    public synchronized void setSmsSearchable(boolean isSmsSearchable) {
        this.smsSearchable = isSmsSearchable;
        getStore().putBoolean("isSMSSearchable", isSmsSearchable);
    }

    public boolean isContactSearchable() {
        if (contactSearchable != null) {
            return contactSearchable;
        }
        return contactSearchable = getStore().getBoolean("isContactSearchable", false);
    }

    public synchronized void setScratch(boolean value) {
        getStore().putBoolean("isScratch", value);
    }

    public boolean isDarkStatusBarIcon() {
        return ResourceConfig.getInstance().isDarkStatusBarIcon();
    }

    public synchronized void setScratchSensitivity(int value) {
        String[] items = ResourceUtils.getStringArray(ArrayRes2.settings_scratch_sensitivity);
        int current = getScratchSensitivity();
        int index = current >= items.length ? items.length - 1 : current;
        try {
            Integer.parseInt(items[index]);
        } catch (Exception exception) {
        }

        // The value is stored as given, with no clamping to the sensitivity array.
        getStore().putInt("scratchSensitivity", value);
    }

    public boolean isEnableCreateShortcut() {
        if (enableCreateShortcut == null) {
            enableCreateShortcut = getStore().getBoolean("isEnableCreateShortcut", true);
        }
        return enableCreateShortcut;
    }

    public synchronized void setScratchWidth(int value) {
        scratchWidth = value;
        // Updates the cache that getScratchWidth returns before it ever reaches the store.
        getStore().putInt("scratchWidth", value);
    }

    public boolean isEnableIceGroup() {
        if (enableIceGroup != null) {
            return enableIceGroup;
        }
        return enableIceGroup = getStore().getBoolean("isEnableIceGroup", false);
    }

    public synchronized void setShortcutsPro(boolean value) {
        shortcutsPro = value;
        getStore().putBoolean("isShortcutsPro", value);
    }

    public boolean isFixGroupNames() {
        if (fixGroupNames == null) {
            fixGroupNames = getStore().getBoolean("isFixGroupNames", false);
        }
        return fixGroupNames;
    }

    public synchronized void setShowAppName(boolean value) {
        ResourceConfig.getInstance().setIsShowAppName(value);
    }

    public boolean isFullDisplayWindowWallpaperDisabled() {
        if (fullDisplayWindowWallpaperDisabled == null) {
            fullDisplayWindowWallpaperDisabled =
                    getStore().getBoolean("isFullDisplayWindowWallpaperDisabled", false);
        }
        return fullDisplayWindowWallpaperDisabled;
    }

    public synchronized void setShowAppNotify(boolean value) {
        ResourceConfig.getInstance().setIsShowAppNotify(value);
    }

    public boolean isIdeaSearchable() {
        return getStore().getBoolean("isIdeaSearchable", true);
    }

    public synchronized void setShowAppNotifyBorder(boolean value) {
        showAppNotifyBorder = value;
        getStore().putBoolean("isShowAppNotifyBorder", value);
    }

    public boolean isNoAutoCollapseGroupNames() {
        if (noAutoCollapseGroupNames == null) {
            noAutoCollapseGroupNames = getStore().getBoolean("isNoAutoCollapseGroupNames", false);
        }
        return noAutoCollapseGroupNames;
    }

    public synchronized void setShowSilenceIcon(boolean value) {
        showSilenceIcon = value;
        getStore().putBoolean("isShowSilenceIcon", value);
    }

    public boolean isTransDesktopStyleNoTransNavigationBar() {
        if (transDesktopStyleNoTransNavigationBar == null) {
            transDesktopStyleNoTransNavigationBar =
                    getStore().getBoolean("isTransDesktopStyleNoTransNavigationBar", false);
        }
        return transDesktopStyleNoTransNavigationBar;
    }

    public synchronized void setShowWindowWallpaper(boolean value) {
        getStore().putBoolean("isShowWindowWallpaper", value);
    }

    public boolean isPickColor() {
        return ResourceConfig.getInstance().isPickColor();
    }

    public synchronized void setSilenceDelayTime(int value) {
        silenceDelayTime = value;
        getStore().putInt("silenceDelayTime", value);
    }

    public boolean isSmsSearchable() {
        if (smsSearchable != null) {
            return smsSearchable;
        }
        return smsSearchable = getStore().getBoolean("isSMSSearchable", false);
    }

    public synchronized void setTimeScreenOff(long value) {
        getStore().putLong("timeScreenOff", value);
    }

    /**
     * isScratch and isShowWindowWallpaper read the store on every call, both with default false.
     */
    public boolean isScratch() {
        return getStore().getBoolean("isScratch", false);
    }

    public synchronized void setTransDesktopStyleNoTransNavigationBar(boolean value) {
        transDesktopStyleNoTransNavigationBar = value;
        getStore().putBoolean("isTransDesktopStyleNoTransNavigationBar", value);
    }

    @Override
    public String getAppName() {
        return AppMasterProxy.getInstance().getContext()
                .getExternalCacheDir() + File.separator;
    }

    public boolean isShortcutsPro() {
        if (shortcutsPro == null) {
            shortcutsPro = getStore().getBoolean("isShortcutsPro", false);
        }
        return shortcutsPro;
    }

    public synchronized void setUseAppNameAsIcon(boolean value) {
        useAppNameAsIcon = value;
        getStore().putBoolean("isUseAppNameAsIcon", value);
    }

    @Override
    public boolean isDebug() {
        // The || stops early: the exception-log flag is read from the store only when
        // AppMasterProxy does not report enabled.
        return AppMasterProxy.getInstance().isEnabled() || isCatchExceptionLog();
    }

    public boolean isShowAppName() {
        return ResourceConfig.getInstance().isShowAppName();
    }

    public synchronized void setUseLiveWallpaper(boolean value) {
        ResourceConfig.getInstance().setUseLiveWallpaper(value);
    }

    @Override
    @Nullable
    public String getConfigValue(String name) {
        // Asks Android for the app-specific external files directory named after the argument; a
        // non-null result is returned with a trailing separator, so callers can append file names
        // directly.
        File files = AppMasterProxy.getInstance().getContext().getExternalFilesDir(name);
        if (files != null) {
            return files.getPath() + File.separator;
        }
        // Used when Android returns no directory. With the account Soap reports, name "logs" gives
        // "/sdcard/Android/data/com.normevia.launcherlite/files/logs/".
        return File.separator + "sdcard" +
                File.separator + "Android" +
                File.separator + "data" +
                File.separator + AppMasterProxy.getInstance().getAccount() +
                File.separator + "files" +
                File.separator + name +
                File.separator;
    }

    public boolean isShowAppNotify() {
        return ResourceConfig.getInstance().isShowAppNotify();
    }

    public synchronized void setVibrationDisabled(boolean isVibrationDisabled) {
        this.vibrationDisabled = isVibrationDisabled;
        getStore().putBoolean("isVibrationDisabled", isVibrationDisabled);
    }

    @Override
    public String getChannel() {
        // With an external cache dir of /a/cache this returns "/a/cache/data/".
        return getAppName() + "data/";
    }

    public boolean isShowAppNotifyBorder() {
        if (showAppNotifyBorder != null) {
            return showAppNotifyBorder;
        }
        return showAppNotifyBorder = getStore().getBoolean("isShowAppNotifyBorder", false);
    }

    public boolean isShowSilenceIcon() {
        if (showSilenceIcon != null) {
            return showSilenceIcon;
        }
        return showSilenceIcon = getStore().getBoolean("isShowSilenceIcon", false);
    }

    public synchronized void setWayToLockScreen(int value) {
        getStore().putInt("wayToLockScreen", value);
    }

    @Override
    public boolean isOnline() {
        return false;
    }

    public synchronized void setWayToShowShortcuts(int value) {
        wayToShowShortcuts = value;
        getStore().putInt("wayToShowShortcuts", value);
    }

    @Override
    public String getVersion() {
        return "default";
    }

    public boolean isShowWindowWallpaper() {
        return getStore().getBoolean("isShowWindowWallpaper", false);
    }

    public void setWindowWallpaperHeight(int value) {
        // Not synchronized, unlike most setters here, and not cached; getWindowWallpaperHeight
        // reads the new value from the store.
        getStore().putInt("windowWallpaperHeight", value);
    }

    /**
     * Icon and text sizes, margins, item height, blur, columns and the edge index live in
     * ResourceConfig; these accessors forward to it and cache nothing here.
     */
    public int getAppIconSize() {
        return ResourceConfig.getInstance().getAppIconSize();
    }

    public boolean isUseAppNameAsIcon() {
        if (useAppNameAsIcon == null) {
            useAppNameAsIcon = getStore().getBoolean("isUseAppNameAsIcon", false);
        }
        return useAppNameAsIcon;
    }

    public synchronized void setZoomWindowWallpaperOpen(int value) {
        zoomWindowWallpaperOpen = value;
        getStore().putInt("zoomWindowWallpaperOpen", value);
    }

    public int getAppIconTopMargin() {
        return ResourceConfig.getInstance().getAppIconTopMargin();
    }

    public boolean isUseLiveWallpaper() {
        return ResourceConfig.getInstance().isUseLiveWallpaper();
    }

    public int getAppInGroupIconSizeLevel() {
        if (appInGroupIconSizeLevel == null) {
            // Default level 5 when never set; setAppInGroupIconSizeLevel refreshes the cache.
            appInGroupIconSizeLevel = getStore().getIntOrDefault("appInGroupIconSizeLevel", 5);
        }
        return appInGroupIconSizeLevel;
    }

    public boolean isVibrationDisabled() {
        if (getStore() == null) {
            return false;
        }
        if (vibrationDisabled == null) {
            vibrationDisabled = getStore().getBoolean("isVibrationDisabled", false);
        }
        return vibrationDisabled;
    }

    public int getAppItemHeight() {
        return ResourceConfig.getInstance().getAppItemHeight();
    }

    public void setAppIconSize(int i) {
        ResourceConfig.getInstance().setAppIconSize(i);
    }

    public int getAppTextBottomMargin() {
        return ResourceConfig.getInstance().getAppTextBottomMargin();
    }

    public void setAppIconTopMargin(int i) {
        ResourceConfig.getInstance().setAppIconTopMargin(i);
    }

    public int getAppTextSize() {
        return ResourceConfig.getInstance().getAppTextSize();
    }

    public synchronized void setAppInGroupIconSizeLevel(int value) {
        appInGroupIconSizeLevel = value;
        getStore().putInt("appInGroupIconSizeLevel", value);
    }

    public int getBlurSize() {
        return ResourceConfig.getInstance().getBlurSize();
    }

    public void setAppItemHeight(int i) {
        ResourceConfig.getInstance().setAppItemHeight(i);
    }

    public int getBlurWallpaperHeight() {
        return ResourceConfig.getInstance().getBlurWallpaperHeight();
    }

    public synchronized void setAppSearchable(boolean value) {
        appSearchable = value;
        getStore().putBoolean("isAppSearchable", value);
    }

    public int getDesktopColumnCount() {
        return ResourceConfig.getInstance().getDesktopColumnCount();
    }

    public void setAppTextBottomMargin(int i) {
        ResourceConfig.getInstance().setAppTextBottomMargin(i);
    }

    public int getDesktopColumns() {
        return ResourceConfig.getInstance().getDesktopColumns();
    }

    public void setAppTextSize(int i) {
        ResourceConfig.getInstance().setAppTextSize(i);
    }

    /**
     * Caches like the fields above, for desktop lines (default 0) and the double-click setting
     * (default 2).
     */
    private Integer desktopLines = null;
    private Integer desktopDoubleClick = null;

    public int getDesktopDoubleClick() {
        if (desktopDoubleClick == null) {
            desktopDoubleClick = getStore().getIntOrDefault("desktopDoubleClick", 2);
        }
        return desktopDoubleClick;
    }

    public void setBlurWallpaperHeight(int i) {
        ResourceConfig.getInstance().setBlurWallpaperHeight(i);
    }

    public int getDesktopLines() {
        if (desktopLines == null) {
            desktopLines = getStore().getIntOrDefault("desktopLines", 0);
        }
        return desktopLines;
    }

    public synchronized void setCatchExceptionLog(boolean catchExceptionLog) {
        // Sets the mirror field too, though isCatchExceptionLog rereads the store anyway.
        this.catchExceptionLog = catchExceptionLog;
        getStore().putBoolean("isCatchExceptionLog", catchExceptionLog);
    }

    public int getEdgeRightUpDownInHomeIndex() {
        return ResourceConfig.getInstance().getEdgeRightUpDownInHomeIndex();
    }

    public synchronized void setContactSearchable(boolean isContactSearchable) {
        this.contactSearchable = isContactSearchable;
        getStore().putBoolean("isContactSearchable", isContactSearchable);
    }

    public synchronized void setDarkStatusBarIcon(boolean value) {
        ResourceConfig.getInstance().setDarkStatusBarIcon(value);
    }

    public int getGroupItemMaxLine() {
        if (groupItemMaxLine == null) {
            groupItemMaxLine = getStore().getIntOrDefault("groupItemMaxLine", 2);
        }
        return groupItemMaxLine;
    }

    public int getGroupItemPerLineColumn() {
        if (groupItemPerLineColumn == null) {
            groupItemPerLineColumn = getStore().getIntOrDefault("groupItemPerLineColumn", 4);
        }
        // Values of 0 or below read back as 1 while the cached and stored value stays as written:
        // a stored 0 or -3 returns 1, a stored 6 returns 6; default 4.
        if (groupItemPerLineColumn <= 0) {
            return 1;
        }
        return groupItemPerLineColumn;
    }

    public void setDesktopColumns(int i) {
        ResourceConfig.getInstance().setDesktopColumns(i);
    }

    public int getGroupShowItemCountStyle() {
        if (groupShowItemCountStyle == null) {
            groupShowItemCountStyle = getStore().getIntOrDefault("groupShowItemCountStyle", 0);
        }
        return groupShowItemCountStyle;
    }

    public synchronized void setDesktopDoubleClick(int doubleClick) {
        desktopDoubleClick = doubleClick;
        getStore().putInt("desktopDoubleClick", doubleClick);
    }

    public int getGroupStyle() {
        if (groupStyle != null) {
            return groupStyle;
        }
        return groupStyle = getStore().getIntOrDefault("groupStyle", 0);
    }

    public synchronized void setDesktopLines(int value) {
        String[] items = ResourceUtils.getStringArray(ArrayRes2.desktop_lines_values);
        // Unlike setPullDownItemsIndex, a negative value becomes 1, not 0, and values past the end
        // become the last index. With 4 items: -2 -> 1, 7 -> 3, 2 stays 2. The clamped value is
        // both cached and stored.
        if (value < 0) {
            value = 1;
        } else if (value >= items.length) {
            value = items.length - 1;
        }
        desktopLines = value;
        getStore().putInt("desktopLines", value);
        try {
            Integer.parseInt(items[value]);
        } catch (Exception exception) {
        }
    }

    public synchronized void setEdgeRightUpDownInHomeIndex(int i) {
        ResourceConfig.getInstance().setEdgeRightUpDownInHomeIndex(i);
    }

    /**
     * Not cached, default 0; setLeftScratch writes the same key.
     */
    public int getLeftScratch() {
        return getStore().getIntOrDefault("leftScratch", 0);
    }

    public synchronized void setEnableCreateShortcut(boolean enableCreateShortcut) {
        this.enableCreateShortcut = enableCreateShortcut;
        getStore().putBoolean("isEnableCreateShortcut", enableCreateShortcut);
    }

    public String getLockGroupPassword() {
        // Default null; while nothing is stored the field stays null, so each call reads the store
        // again.
        if (lockGroupPassword == null) {
            lockGroupPassword = getStore().getStringOrDefault("lockGroupPassword", null);
        }
        return lockGroupPassword;
    }

    public synchronized void setEnableIceGroup(boolean enableIceGroup) {
        this.enableIceGroup = enableIceGroup;
        getStore().putBoolean("isEnableIceGroup", enableIceGroup);
    }
}
