/*
 * Contract between a widget presenter and its view: the presenter pushes a list of widget provider
 * wrappers plus an int through showWidgets, reads the widget host, and asks the view to bind,
 * unbind or refresh its widgets.
 */
package com.normevia.launcher.launcher.widget;

import com.normevia.withu.app.mvpbase.MvpView;
import com.normevia.withu.launcherwidget.LauncherAppWidgetManager;
import com.normevia.withu.launcherwidget.bean.AppWidgetProviderInfoWrapper;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LauncherWidgetView extends MvpView {
    void showWidgets(@Nullable List<AppWidgetProviderInfoWrapper> list, int i);

    @NotNull
    LauncherAppWidgetManager getWidgetHost();

    void bindWidgets();

    void unbindWidgets();

    void refreshWidgets();
}
