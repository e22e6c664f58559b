package com.normevia.withu.compat;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.UserHandle;

/**
 * Apps of every user profile, through the system's LauncherApps service.
 */
public final class AppQueryCompat {

    private static AppQueryCompat instance;

    private final LauncherApps launcherApps;

    private AppQueryCompat(Context context) {
        launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
    }

    public static synchronized AppQueryCompat getInstance(Context context) {
        if (instance == null) {
            instance = new AppQueryCompat(context.getApplicationContext());
        }
        return instance;
    }

    /** The package's application info for that user, or null when it is not installed there. */
    public ApplicationInfo getApplicationInfo(String packageName, int flags, UserHandle user) {
        try {
            return launcherApps.getApplicationInfo(packageName, flags, user);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public void openAppDetailsForUser(ComponentName component, CompatUserHandle user) {
        launcherApps.startAppDetailsActivity(component, user.getUser(), null, null);
    }

    public void startActivityAsUser(ComponentName component, CompatUserHandle user, Rect sourceBounds, Bundle options) {
        launcherApps.startMainActivity(component, user.getUser(), sourceBounds, options);
    }

    /** Another profile's activity is started as its main activity; no result comes back across profiles. */
    public void startActivityForResultAsUser(Activity activity, ComponentName component, CompatUserHandle user,
                                             Rect sourceBounds, Bundle options, int requestCode) {
        launcherApps.startMainActivity(component, user.getUser(), sourceBounds, options);
    }
}
