/*
 * Holds the launcher's theme colors and theme folder paths behind the ThemeProvider interface, as
 * one lazily created shared instance. Colors live in a preferences store named "launcher_theme"
 * and are mirrored in two fields. The setters write both the field and the store, while the load
 * methods refill the fields from the store and use resource defaults where a stored value is 0.
 * Paths are built by plain string concatenation from the themes path in LauncherSettings and the
 * current theme name.
 */
package com.normevia.launcher.app.theme;

import com.evtaza.app.context.AppMasterProxy;
import com.evtaza.app.style.ThemeProvider;
import com.normevia.launcher.app.settings.LauncherSettings;

import app.config.AppConfig;
import app.prefs.SharedPrefs;
import app.util.ColorUtils;
import app.util.ResourceUtils;
import app.util.StringUtils;
import app.config2.ResourceConfig;
import com.normevia.launcher.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ThemeManager implements ThemeProvider {

    /**
     * Set by the first getInstance call and returned by every later one.
     */
    private static ThemeManager instance;
    private int lightColor;
    private int darkColor;
    SharedPrefs themeStore;
    private String themeName;

    public static ThemeManager getInstance(){
        if(instance==null){
            instance = new ThemeManager();
        }
        return instance;
    }


    /**
     * Opens the store on first use with the application context from AppMasterProxy, so
     * preferences are not touched until a color is set, read or loaded.
     */
    private SharedPrefs getStore() {
        if(themeStore==null){
            themeStore = new SharedPrefs(AppMasterProxy.getInstance().getContext(), "launcher_theme");
        }
        return themeStore;
    }


    /**
     * Text uses the dark color, which stays 0 until loadDarkColor or setTextColor has run.
     */
    @Override
    public int getTextColor() {
        return darkColor;
    }

    @Override
    public int getThemeMode() {
        return ResourceConfig.getInstance().getDarkMode();
    }

    @Override
    public int getBackgroundColor() {
        // The cached light color stays 0 until loadLightColor or setBackgroundColor runs;
        // initialize fills it.
        return lightColor;
    }

    @Override
    public void setPrimaryColor(int primaryColor) {
        // Only the store is written and no field caches the primary color, so getPrimaryColor
        // reads it back on each call.
        getStore().putInt("themeColor",primaryColor);
    }

    @Override
    public void setBackgroundColor(int lightColor) {
        this.lightColor = lightColor;
        getStore().putInt("themeLightColor", lightColor);
    }

    @Override
    public void setTextColor(int darkColor) {
        this.darkColor = darkColor;
        getStore().putInt("themeDarkColor", darkColor);
    }

    @Override
    public int getPrimaryColor() {
        // A stored 0 counts as unset and yields R.color.theme_color, so a primary color of exactly
        // 0 cannot be kept.
        return getStore().getInt("themeColor") == 0 ?
                ResourceUtils.getColor(R.color.theme_color):
                getStore().getInt("themeColor");
    }

    public String getGroupBgDir() {
        // With a themes path of "/t/" and no theme name, this gives "/t/Default/group_bg/".
        return getThemeDir()+"group_bg/";
    }

    public String getThemeName() {
        // A missing name becomes "Default", which is cached in the field so later calls skip the
        // check.
        if(StringUtils.isNullString(themeName)) {
            themeName = "Default";
        }
        return themeName;
    }


    public String getLogoPath() {
        return getProcessedIconsDir()+"personal_logo.png";
    }

    public String getProcessedIconsDir() {
        // This folder is not under the theme folder: the processed icons and the logo sit beside
        // the app name from AppConfig, whichever theme is active.
        return AppConfig.getConfig().getAppName()+"processed_icons/";
    }

    public String getSideBgDir() {
        return getThemeDir()+"side_bg/";
    }

    public String getThemeDir() {
        return getThemeDirFor(getThemeName());
    }

    public String getThemeDirFor(String dirName) {
        // This is pure concatenation, so the base path must already end with a separator for the
        // result to name a subfolder.
        return getBaseDir()+dirName+"/";
    }

    public List<String > listThemeNames(){
        List<String> names = new ArrayList<>();
        File file = null;
        // If building the File throws, for example on a null base path, file stays null and an
        // empty list is returned.
        try {
            file  = new File(getBaseDir());
        } catch (Exception e) {
        }

        if(file!=null && file.isDirectory()){
            // listFiles returns null on an I/O error. Only subfolders count as theme names, and
            // plain files are skipped.
            File[] files = file.listFiles();
            if(files!=null){
                for (int i = 0; i < files.length; i++) {
                    File f = files[i];
                    if(f!=null && f.isDirectory()){
                        names.add(f.getName());
                    }
                }
            }

        }
        return names;
    }

    public String getBaseDir() {
        return LauncherSettings.getInstance().getThemesPath();
    }

    public void initialize() {
        load();
    }

    public void load() {
        loadColors();
    }

    public int loadDarkColor() {
        // A stored 0 means unset, so the dark resource color is used and cached. The default is
        // not written back to the store.
        darkColor = getStore().getInt("themeDarkColor");
        if (darkColor == 0) {
            darkColor = ResourceUtils.getColor(R.color.theme_dark_color);
        }

        return darkColor;
    }

    public int loadPrimaryColor() {
        // Unlike getPrimaryColor, this reads the stored value with no resource fallback, so an
        // unset color passes 0 to ColorUtils.adjustColor. The adjusted color is only returned; it
        // is not cached or stored.
        int color = getStore().getInt("themeColor");
        int priColor = ColorUtils.adjustColor(color, 0.01f);
        return priColor;
    }


    public void loadColors() {
        // Fills lightColor and darkColor, which getBackgroundColor and getTextColor return. The
        // three loads do not depend on each other's order.
        loadLightColor();
        loadDarkColor();
        loadPrimaryColor();
    }

    public int loadLightColor() {
        lightColor = getStore().getInt("themeLightColor");
        if (lightColor == 0) {
            lightColor = ResourceUtils.getColor(R.color.theme_light_color);
        }
        return lightColor;
    }

}
