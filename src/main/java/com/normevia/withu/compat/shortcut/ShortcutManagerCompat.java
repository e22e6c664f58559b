/*
 * Keeps one process-wide instance over the platform LauncherApps service to query, pin and unpin
 * app shortcuts for a given user. All queries go through queryShortcuts. On N_MR1 and newer it
 * runs a LauncherApps.ShortcutQuery and wraps each result in ShortcutInfoCompat; on older devices
 * it delegates to DialPadListener.loadShortcuts. Pin and unpin both read the package's currently
 * pinned ids, edit that list, and send the whole list back to pinShortcuts. SecurityException and
 * IllegalStateException from the service are logged and turned into an empty list or a false
 * result.
 */
package com.normevia.withu.compat.shortcut;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.os.Build;
import android.os.UserHandle;
import android.util.Log;

import com.evtaza.app.context.AppMasterProxy;
import com.normevia.withu.compat.CompatProfileManager;
import com.normevia.withu.launcher.bean.ShortcutInfoWrapper;

import app.util.AppConfig;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShortcutManagerCompat {
    /**
     * Created lazily by getInstance while holding sLock, and never reassigned after that.
     */
    private static ShortcutManagerCompat sInstance;
    private static final Object sLock = new Object();

    /**
     * Resolved once from the context in the constructor; every query, permission check and pin
     * call goes through it.
     */
    private final LauncherApps launcherApps;
    private final Context context;

    private ShortcutManagerCompat(Context context) {
        this.context = context;
        launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        if (AppConfig.debug) {
            boolean atLeastNMr1 = AppConfig.ATLEAST_N_MR1;
        }
    }

    /**
     * Keeps the input order and copies null ids as they are. The result is a new ArrayList, so
     * callers may add to or remove from it even when the input is the immutable empty list.
     */
    private List<String> toIdList(List<ShortcutInfoCompat> shortcutInfos) {
        List<String> ids = new ArrayList<String>(shortcutInfos.size());
        for (ShortcutInfoCompat shortcutInfo : shortcutInfos) {
            ids.add(shortcutInfo.getId());
        }
        return ids;
    }

    /**
     * Holding the lock makes the null check and the construction one step, so concurrent first
     * callers share a single instance; its context comes from AppMasterProxy on that first call.
     */
    public static ShortcutManagerCompat getInstance() {
        synchronized (sLock) {
            if (sInstance == null) {
                sInstance = new ShortcutManagerCompat(AppMasterProxy.getInstance().getContext());
            }
        }
        return sInstance;
    }


    /**
     * Package, activity and ids narrow the query only when packageName is non-null; with a null
     * package, only the flags and the user limit the result. A null answer or a caught failure
     * gives an immutable empty list.
     */
    @TargetApi(Build.VERSION_CODES.N_MR1)
    private List<ShortcutInfoCompat> queryShortcuts(int queryFlags, String packageName, ComponentName activity, List<String> ids, UserHandle userHandle) {
        if (AppConfig.ATLEAST_N_MR1) {
            LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery();
            query.setQueryFlags(queryFlags);
            if (packageName != null) {
                query.setPackage(packageName);
                query.setActivity(activity);
                query.setShortcutIds(ids);
            }
            List<ShortcutInfo> shortcuts = null;
            try {
                shortcuts = launcherApps.getShortcuts(
                        query, userHandle);
            } catch (SecurityException | IllegalStateException e) {
                Log.e("ShortcutManagerCompat", "Failed to query for shortcuts", e);
            }
            if (shortcuts == null) {
                return Collections.<ShortcutInfoCompat>emptyList();
            }
            List<ShortcutInfoCompat> shortcutInfoCompats = new ArrayList<>(shortcuts.size());
            for (ShortcutInfo shortcutInfo : shortcuts) {
                shortcutInfoCompats.add(new ShortcutInfoCompat(shortcutInfo));
            }
            return shortcutInfoCompats;
        } else {
            return DialPadListener.loadShortcuts(context, launcherApps, activity, packageName);
        }
    }

    /**
     * On N_MR1 and newer this asks the platform whether this app may act as shortcut host and
     * reports false if the call throws; on older devices it reports true without asking.
     */
    @TargetApi(Build.VERSION_CODES.N_MR1)
    public boolean hasHostPermission() {
        if (AppConfig.ATLEAST_N_MR1) {
            try {
                return launcherApps.hasShortcutHostPermission();
            } catch (SecurityException | IllegalStateException e) {
                Log.e("ShortcutManagerCompat", "Failed to make shortcut manager call", e);
                return false;
            }
        }
        return true;
    }

    /**
     * The pin call runs only on N_MR1 or newer, with a non-empty shortcut id and host permission.
     * This returns false only when that call throws; when any condition fails, nothing is pinned
     * and the result is true.
     */
    public boolean pinShortcut(ShortcutInfoWrapper zShortcutInfo) {
        if (AppConfig.ATLEAST_N_MR1
                && !StringUtils.isEmpty(zShortcutInfo.shortcutId)
                && getInstance().hasHostPermission()) {
            // The package is taken from the wrapper's component, and the user is resolved from its
            // stored serial number through CompatProfileManager.
            String packageName = zShortcutInfo.componentName.getPackageName();
            String shortcutId = zShortcutInfo.shortcutId;

            UserHandle userHandle = CompatProfileManager.getInstance().
                    getUserForSerialNumber(zShortcutInfo.serialNumberForUser).getUser();

            List<ShortcutInfoCompat> shortcutInfos = getShortcutsForPackage(packageName, userHandle);

            // pinShortcuts replaces the whole pinned set, so keep the existing ids
            List<String> stringList = toIdList(shortcutInfos);
            // Example: if the package already has pinned ids [a, b], pinning c sends [a, b, c] to
            // the platform.
            stringList.add(shortcutId);
            if (AppConfig.ATLEAST_N_MR1) {
                try {
                    launcherApps.pinShortcuts(packageName, stringList, userHandle);
                } catch (SecurityException | IllegalStateException e) {
                    Log.w("ShortcutManagerCompat", "Failed to pin shortcut", e);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Passing a null activity and null ids returns every pinned shortcut of the package for that
     * user, across all of its activities.
     */
    public List<ShortcutInfoCompat> getShortcutsForPackage(String packageName, UserHandle userHandle) {
        return queryShortcuts(
                LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED,
                packageName, null, null, userHandle);
    }

    /**
     * Follows the same guard and return rules as pinShortcut, but takes the package from the
     * wrapper's targetPackage field.
     */
    public boolean unpinShortcut(ShortcutInfoWrapper zShortcutInfo) {
        if (AppConfig.ATLEAST_N_MR1
                && !StringUtils.isEmpty(zShortcutInfo.shortcutId)
                && getInstance().hasHostPermission()) {
            String packageName = zShortcutInfo.targetPackage;
            String shortcutId = zShortcutInfo.shortcutId;

            UserHandle userHandle = CompatProfileManager.getInstance().
                    getUserForSerialNumber(zShortcutInfo.serialNumberForUser).getUser();

            List<ShortcutInfoCompat> shortcutInfos = getShortcutsForPackage(packageName, userHandle);
            List<String> stringList = toIdList(shortcutInfos);
            // remove(Object) drops only the first matching id. If the id was not pinned, the
            // unchanged list is sent back. Example: pinned [a, b, c], unpinning b sends [a, c].
            stringList.remove(shortcutId);
            if (AppConfig.ATLEAST_N_MR1) {
                try {
                    launcherApps.pinShortcuts(packageName, stringList, userHandle);
                } catch (SecurityException | IllegalStateException e) {
                    Log.w("ShortcutManagerCompat", "Failed to unpin shortcut", e);
                    return false;
                }
            }
        }
        return true;
    }
}
