package com.normevia.withu.compat;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.os.Build;

import com.evtaza.app.context.AppMasterProxy;

/**
 * LauncherApps from Android 8.0 on: the pin request that a CONFIRM_PIN_SHORTCUT or
 * CONFIRM_PIN_APPWIDGET intent carries.
 */
public final class LauncherAppsCompatVO {

    private LauncherAppsCompatVO() {
    }

    /** The intent's pin request, or null before Android 8.0 or when it carries none. */
    public static LauncherApps.PinItemRequest getPinItemRequest(Intent intent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || intent == null) {
            return null;
        }
        LauncherApps launcherApps = (LauncherApps) AppMasterProxy.getInstance().getContext()
                .getSystemService(Context.LAUNCHER_APPS_SERVICE);
        return launcherApps == null ? null : launcherApps.getPinItemRequest(intent);
    }
}
