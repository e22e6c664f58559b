/*
 * Builds the directory paths the app stores files under. Each path is the AppConfig channel and
 * version joined with no separator between them, then a subdirectory name, then a trailing
 * File.separator so callers can append a file name. Each cached getter computes its path on the
 * first call and keeps it in its own static field; nothing clears these caches, so later config
 * changes do not reach paths already built. getTempDir instead reads the "temp" config value on
 * every call, and getIconStyleDir is rebuilt each time on top of the cached root.
 */
package app.config2;

import app.config.AppConfig;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public final class StoragePathsKt {
    /**
     * Caches are written without locking; two threads may both build a path, and the last write
     * stays.
     */
    private static String rootDirCache;

    private static String iconDirCache;

    private static String replacedIconDirCache;

    private static String shortcutIconDirCache;

    private static String wallpaperDirCache;

    private static String windowWallpaperDirCache;

    @NotNull
    public static final String getTempDir() {
        // Throws NullPointerException through the Intrinsics check when the config returns no
        // "temp" value.
        String configValue = AppConfig.getConfig().getConfigValue("temp");
        Intrinsics.checkNotNullExpressionValue(configValue, "AppConfig.getConfig().getConfigValue(\"temp\")");
        return configValue;
    }

    @NotNull
    public static final String getIconStyleDir() { return getRootDir() + "icon_style" + File.separator; }

    /**
     * Example: channel "c" and version "v" on a '/' system give "cv/". The subdirectory getters
     * below build this prefix themselves rather than calling getRootDir, so each reads the config
     * again.
     */
    @NotNull
    public static final String getRootDir() {
        if (rootDirCache == null) {
            AppConfig.IAppConfig config = AppConfig.getConfig();
            Intrinsics.checkNotNullExpressionValue(config, "AppConfig.getConfig()");
            String str = config.getChannel();

            AppConfig.IAppConfig config1 = AppConfig.getConfig();
            Intrinsics.checkNotNullExpressionValue(config1, "AppConfig.getConfig()");
            String str2 = config1.getVersion();
            rootDirCache = str + str2 + File.separator;
        }
        String str2 = rootDirCache;
        // Concatenation never yields null and no code resets the cache, so this check always
        // passes.
        if (str2 != null) {
            return str2;
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
    @NotNull
    public static final String getIconDir() {
        if (iconDirCache == null) {
            AppConfig.IAppConfig config = AppConfig.getConfig();
            Intrinsics.checkNotNullExpressionValue(config, "AppConfig.getConfig()");
            String str = config.getChannel();

            AppConfig.IAppConfig config1 = AppConfig.getConfig();
            Intrinsics.checkNotNullExpressionValue(config1, "AppConfig.getConfig()");
            String str2 = config1.getVersion();
            String str3 = File.separator;
            // Example: the same channel and version give "cv/icon/", the directory IconPathsKt
            // uses for group and launchable icons.
            iconDirCache = str + str2 + str3 + "icon" + str3;
        }
        String str = iconDirCache;
        if (str != null) {
            return str;
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
    @NotNull
    public static final String getReplacedIconDir() {
        if (replacedIconDirCache == null) {
            AppConfig.IAppConfig config = AppConfig.getConfig();
            Intrinsics.checkNotNullExpressionValue(config, "AppConfig.getConfig()");

            String str = config.getChannel();
            AppConfig.IAppConfig config1 = AppConfig.getConfig();
            Intrinsics.checkNotNullExpressionValue(config1, "AppConfig.getConfig()");
            String version = config1.getVersion();
            String str2 = File.separator;
            // Shared by replaced group, launchable and shortcut icons, which IconPathsKt names
            // with a "group_" prefix, no prefix, or a "shortcut_" prefix.
            replacedIconDirCache = str + version + str2 + "replaced_icon" + str2;
        }
        String str = replacedIconDirCache;
        if (str != null) {
            return str;
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }


    @NotNull
    public static final String getShortcutIconDir() {
        if (shortcutIconDirCache == null) {
            AppConfig.IAppConfig config = AppConfig.getConfig();
            Intrinsics.checkNotNullExpressionValue(config, "AppConfig.getConfig()");
            String channel = config.getChannel();

            AppConfig.IAppConfig config1 = AppConfig.getConfig();
            Intrinsics.checkNotNullExpressionValue(config1, "AppConfig.getConfig()");
            String version = config1.getVersion();
            String separator = File.separator;
            // Holds shortcut icons named by the hash of their identification.
            shortcutIconDirCache = channel + version + separator + "shortcut_icon" + separator;
        }
        String str = shortcutIconDirCache;
        if (str != null) {
            return str;
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
    @NotNull
    public static final String getWallpaperDir() {
        if (wallpaperDirCache == null) {
            AppConfig.IAppConfig config = AppConfig.getConfig();
            Intrinsics.checkNotNullExpressionValue(config, "AppConfig.getConfig()");
            String channel = config.getChannel();

            AppConfig.IAppConfig config1 = AppConfig.getConfig();
            Intrinsics.checkNotNullExpressionValue(config1, "AppConfig.getConfig()");
            String version = config1.getVersion();
            String separator = File.separator;
            wallpaperDirCache = channel + version + separator + "wallpaper" + separator;
        }
        String str = wallpaperDirCache;
        if (str != null) {
            return str;
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
    @NotNull
    public static final String getWindowWallpaperDir() {
        if (windowWallpaperDirCache == null) {
            AppConfig.IAppConfig config = AppConfig.getConfig();
            Intrinsics.checkNotNullExpressionValue(config, "AppConfig.getConfig()");
            String channel = config.getChannel();

            AppConfig.IAppConfig config1 = AppConfig.getConfig();
            Intrinsics.checkNotNullExpressionValue(config1, "AppConfig.getConfig()");
            String version = config1.getVersion();
            String separator = File.separator;
            // A sibling of the wallpaper directory, not a folder inside it.
            windowWallpaperDirCache = channel + version + separator + "window_wallpaper" + separator;
        }
        String str = windowWallpaperDirCache;
        if (str != null) {
            return str;
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
