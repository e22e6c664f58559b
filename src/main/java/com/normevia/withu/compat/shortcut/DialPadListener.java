package com.normevia.withu.compat.shortcut;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.res.Resources;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

import app.kit.util.ShortcutXmlParser;
import app.shortcut.ShortcutInfo2;
import app.util.TimerUtils;

/**
 * Shortcuts below Android 7.1, where LauncherApps has no shortcut query: the static shortcuts
 * that the activity (or, with no activity, each launcher activity of the package) declares.
 */
final class DialPadListener {

    private DialPadListener() {
    }

    static List<ShortcutInfoCompat> loadShortcuts(Context context, LauncherApps launcherApps, ComponentName activity, String packageName) {
        List<ShortcutInfoCompat> shortcuts = new ArrayList<>();
        List<ComponentName> activities = new ArrayList<>();
        if (activity != null) {
            activities.add(activity);
        } else if (packageName != null) {
            for (LauncherActivityInfo info : launcherApps.getActivityList(packageName, Process.myUserHandle())) {
                activities.add(info.getComponentName());
            }
        }
        for (ComponentName component : activities) {
            Integer xmlId = TimerUtils.getResourceId(context, "android.app.shortcuts", component);
            if (xmlId == null) continue;
            try {
                Resources resources = context.getPackageManager().getResourcesForActivity(component);
                for (ShortcutInfo2 info : ShortcutXmlParser.parseShortcuts(component, resources.getXml(xmlId))) {
                    info.setShortLabel(text(resources, info.getShortLabelResId()));
                    info.setLongLabel(text(resources, info.getLongLabelResId()));
                    info.setDisabledMessage(text(resources, info.getDisabledMessageResId()));
                    shortcuts.add(new ShortcutInfoCompat(info));
                }
            } catch (Exception e) {
                // the package went away or its shortcuts file can't be read: it has none
            }
        }
        return shortcuts;
    }

    private static String text(Resources resources, int id) {
        return id == 0 ? null : resources.getString(id);
    }
}
