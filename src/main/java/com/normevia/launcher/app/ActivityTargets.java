/*
 * Keeps a shared map from target keys such as "TARGET_MAIN" to activity classes, filled with six
 * entries when the class loads. Launcher hands this live map to the router, and Soap navigates by
 * these keys.
 */
package com.normevia.launcher.app;

import com.normevia.launcher.launcher.SoapActivity;
import com.normevia.launcher.setting.IconSizeSettingsActivity;
import com.normevia.launcher.setting.SettingsActivity;
import com.normevia.launcher.setting.SoapDebugActivity;
import com.normevia.withu.icon.manage.ManageAppsActivity;
import com.normevia.withu.weather.LauncherWeatherActivity;

import java.util.concurrent.ConcurrentHashMap;

public class ActivityTargets {
    private static ActivityTargets instance = new ActivityTargets();
    /**
     * Must stay without an initializer: statics run top to bottom, so an initializer here would
     * run after the constructor on the line above and replace the map it filled.
     */
    private static ConcurrentHashMap<String, Class> targets;

    private ActivityTargets() {
        getTargetMap();
        addTarget("TARGET_MAIN", SoapActivity.class);
        addTarget("TARGET_SETTINGS", SettingsActivity.class);
        addTarget("TARGET_DEBUG", SoapDebugActivity.class);
        addTarget("TARGET_MANAGE_APPS", ManageAppsActivity.class);
        addTarget("TARGET_SETTINGS_ICON_SIZE", IconSizeSettingsActivity.class);
        addTarget("TARGET_WEATHER", LauncherWeatherActivity.class);
    }

    public static ConcurrentHashMap<String, Class> getTargets() {
        return instance.getTargetMap();
    }

    private ConcurrentHashMap<String, Class> getTargetMap() {
        if (targets == null) {
            targets = new ConcurrentHashMap<>(50);
        }
        return targets;
    }

    /**
     * A duplicate key replaces the class already mapped to it. ConcurrentHashMap rejects a null
     * key or class with a NullPointerException.
     */
    public void addTarget(String key, Class clz) {
        getTargetMap().put(key, clz);
    }
}
