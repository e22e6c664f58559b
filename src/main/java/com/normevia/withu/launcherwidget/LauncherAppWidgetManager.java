/*
 * Wraps the platform AppWidgetManager to list widget providers, either across all user profiles or
 * for one package, and to load a provider's label, icon and preview image. The AppWidgetManager is
 * fixed at construction. The load methods and the profile lookup use the global context from
 * AppMasterProxy, whatever context was passed in. Each load method returns null for a null
 * provider.
 */
package com.normevia.withu.launcherwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;
import android.os.UserManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.AppConfig;
import app.util.DisplayUtils;
import app.util.ValueConverter;
import com.evtaza.app.context.AppMasterProxy;

import java.util.ArrayList;
import java.util.List;

public class LauncherAppWidgetManager {

    private AppWidgetManager appWidgetManager;

    public LauncherAppWidgetManager(@Nullable Context context) {
        // A null context falls back to the global context, and only its application context is
        // handed to AppWidgetManager.
        context = context != null ? context : AppMasterProxy.getInstance().getContext();
        appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
    }

    public AppWidgetProviderInfo getAppWidgetInfo(int appWidgetId) {
        return appWidgetManager.getAppWidgetInfo(appWidgetId);
    }

    /**
     * Get all AppWidget providers of every user profile
     */
    @NonNull
    public List<AppWidgetProviderInfo> getAllProviders() {
        List<AppWidgetProviderInfo> dataList = new ArrayList<>();
        UserManager manager = (UserManager) AppMasterProxy.getInstance().getContext().getSystemService(Context.USER_SERVICE);
        // Without a user service the result is an empty list, never null.
        if (manager == null) return dataList;
        // Providers of all profiles are appended in profile order, with no de-duplication.
        for (UserHandle user : manager.getUserProfiles()) {
            dataList.addAll(appWidgetManager.getInstalledProvidersForProfile(user));
        }
        return dataList;
    }

    /**
     * Get all AppWidget under the package name
     */
    @Nullable
    public List<AppWidgetProviderInfo> getProvidersForPackage(@NonNull String packageName, @Nullable UserHandle packageUserKey) {
        // From Android O the platform filters by package, and the result is copied into a new
        // list. Before O the profile's providers are filtered here by provider package: for "a.b",
        // a provider in "a.b" is kept and one in "c.d" is dropped. The older path returns null
        // when the profile has no providers at all, but an empty list when none match.
        if (AppConfig.isAtLeastO) {
            List<AppWidgetProviderInfo> list = appWidgetManager.getInstalledProvidersForPackage(packageName, packageUserKey);
            return new ArrayList<>(list);
        } else {
            List<AppWidgetProviderInfo> list = appWidgetManager.getInstalledProvidersForProfile(packageUserKey);
            list = new ArrayList<>(list);
            if (list.size() <= 0) return null;
            List<AppWidgetProviderInfo> appWidgetProviderInfoList = new ArrayList<>();
            for (AppWidgetProviderInfo item : list) {
                ComponentName mComponentName = item.provider;
                if (mComponentName != null && mComponentName.getPackageName().equals(packageName)) {
                    appWidgetProviderInfoList.add(item);
                }
            }
            return appWidgetProviderInfoList;
        }
    }

    public Drawable loadIcon(AppWidgetProviderInfo provider) {
        if (provider == null) return null;
        // Icons and previews are loaded for the current screen density in dpi, converted to int.
        return provider.loadIcon(AppMasterProxy.getInstance().getContext(), ValueConverter.toInt(DisplayUtils.getDensityDpi()));
    }

    @Nullable
    public String loadLabel(AppWidgetProviderInfo provider) {
        if (provider == null) return null;
        return provider.loadLabel(AppMasterProxy.getInstance().getContext().getPackageManager());
    }

    public Drawable loadPreviewImage(AppWidgetProviderInfo provider) {
        if (provider == null) return null;
        return provider.loadPreviewImage(AppMasterProxy.getInstance().getContext(), ValueConverter.toInt(DisplayUtils.getDensityDpi()));
    }
}
