/*
 * View contract for a quick-app panel that a presenter fills with app widget providers, status bar
 * notifications and shortcuts, each list allowed to be null. It must also return a non-null
 * LauncherAppWidgetManager as its widget host.
 */
package com.normevia.withu.quickapp.panel;

import com.normevia.withu.app.mvpbase.MvpView;
import com.normevia.withu.launcher.bean.ShortcutInfoWrapper;
import com.normevia.withu.launcherwidget.LauncherAppWidgetManager;
import com.normevia.withu.launcherwidget.bean.AppWidgetProviderInfoWrapper;
import com.normevia.withu.notification.bean.StatusBarNotificationWrapper;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface QuickAppPanelView extends MvpView {
    void showAppWidgets(@Nullable List<AppWidgetProviderInfoWrapper> widgets, int appWidgetId);

    void showNotifications(@Nullable List<StatusBarNotificationWrapper> notifications);

    void showShortcuts(@Nullable List<ShortcutInfoWrapper> shortcuts);

    @NotNull
    LauncherAppWidgetManager getWidgetHost();
}
