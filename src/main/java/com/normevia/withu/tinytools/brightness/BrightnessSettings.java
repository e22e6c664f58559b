/*
 * Reads and writes the system screen brightness and its automatic mode through the application
 * context's content resolver. Reads fall back to a default when the setting is absent. Writes need
 * the write-settings permission, which canWriteSettings reports.
 */
package com.normevia.withu.tinytools.brightness;

import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.IntRange;
import androidx.annotation.RequiresPermission;

import com.evtaza.app.context.AppMasterProxy;

public final class BrightnessSettings {
    public static final int getBrightness() {
        // Stays -1 when the setting does not exist, so callers must handle a value outside 0..255.
        int result = -1;

        try {
            result = android.provider.Settings.System.getInt(AppMasterProxy.getInstance().getAppContext().getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
        } catch (android.provider.Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static final boolean isAutoBrightness() {
        boolean result = false;

        try {
            // Mode 1 is the platform's automatic mode; any other value, or a missing setting,
            // counts as manual.
            result = android.provider.Settings.System.getInt(AppMasterProxy.getInstance().getAppContext().getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE) == 1;
        } catch (android.provider.Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static final boolean canWriteSettings() {
        // Settings.System.canWrite exists only from API 23, so earlier versions report the
        // permission as granted.
        if (Build.VERSION.SDK_INT >= 23) {
            return Settings.System.canWrite(AppMasterProxy.getInstance().getAppContext());
        } else {
            return true;
        }
    }

    public static final boolean setAutoBrightness(boolean autoBrightness) {
        return android.provider.Settings.System.putInt(AppMasterProxy.getInstance().getAppContext().getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE, autoBrightness ? 1 : 0);
    }

    @RequiresPermission("android.permission.WRITE_SETTINGS")
    public static final void setBrightness(@IntRange(from = 0L, to = 0xff) int brightness) {
        Uri uri = android.provider.Settings.System.getUriFor(android.provider.Settings.System.SCREEN_BRIGHTNESS);
        android.provider.Settings.System.putInt(AppMasterProxy.getInstance().getAppContext().getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, brightness);
        // Passing null as the observer excludes no one, so the view's BrightnessObserver sees this
        // change with selfChange false.
        AppMasterProxy.getInstance().getAppContext().getContentResolver().notifyChange(uri, null);
    }
}
