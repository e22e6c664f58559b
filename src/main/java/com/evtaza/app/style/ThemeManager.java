/*
 * Static holder for theme colors and a theme mode, read from and written to a single
 * ThemeProvider. Until setThemeProvider runs, the getters return the mode -1 and Color.BLACK, and
 * the setters do nothing. isDarkTheme combines the mode with the system night flag and the primary
 * color. Setters and setThemeProvider synchronize on the class; getters read the provider without
 * locking.
 */
package com.evtaza.app.style;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;

import app.util.ColorUtils;
import app.util.ResourceUtils;

import com.evtaza.app.context.AppMasterProxy;

import org.jetbrains.annotations.NotNull;

public final class ThemeManager {
    /**
     * Null until setThemeProvider; each accessor checks it before delegating.
     */
    private static ThemeProvider provider;

    /**
     * All members are static, so this instance carries no state of its own.
     */
    public static final ThemeManager INSTANCE = new ThemeManager();

    private ThemeManager() {
    }

    public static int getThemeMode() {
        // -1 stands for "no provider"; isDarkTheme treats it like mode 0.
        int themeMode = -1;
        if (provider != null) {
            themeMode = provider.getThemeMode();
        }
        return themeMode;
    }

    public static int getPrimaryColor() {
        return provider != null ? provider.getPrimaryColor() : Color.BLACK;
    }

    public static int getTextColor() {
        return provider != null ? provider.getTextColor() : Color.BLACK;
    }

    public static int getBackgroundColor() {
        return provider != null ? provider.getBackgroundColor() : Color.BLACK;
    }

    public static boolean isNightMode() {
        final int themeMode = getThemeMode();
        // Only mode 2 counts as night; mode 1, -1, 0 and any other value give false.
        return themeMode == 1 ? false : themeMode == 2 ? true : false;
    }

    /**
     * Theme modes -1 and 0 follow the system night mode or a non-light primary color.
     */
    public static boolean isDarkTheme() {
        AppMasterProxy appMaster = AppMasterProxy.getInstance();
        String myAccount = appMaster.getAccount();
        boolean isDarkTheme;
        // Modes -1 and 0 give dark when the system reports night mode, or when ColorUtils judges
        // the primary color dark.
        if (getThemeMode() == -1 || getThemeMode() == 0) {
            Resources resources = ResourceUtils.getResources();
            isDarkTheme =
                    (resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                            == Configuration.UI_MODE_NIGHT_YES ||
                            ColorUtils.isDarkColor(getPrimaryColor());
        } else {
            // Any other mode defers to isNightMode, so 2 is dark and 1 is light.
            isDarkTheme = isNightMode();
        }
        return isDarkTheme;
    }

    public static synchronized void setTextColor(int color) {
        if (provider == null) {
            return;
        }
        provider.setTextColor(color);
    }

    public static synchronized void setPrimaryColor(int color) {
        if (provider == null) {
            return;
        }
        provider.setPrimaryColor(color);
    }

    public static synchronized void setBackgroundColor(int color) {
        if (provider == null) {
            return;
        }
        provider.setBackgroundColor(color);
    }

    public static synchronized void setThemeProvider(@NotNull ThemeProvider themeProvider) {
        provider = themeProvider;
    }
}
