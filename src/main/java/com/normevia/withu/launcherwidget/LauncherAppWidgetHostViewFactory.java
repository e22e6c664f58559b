/*
 * Contract for building the host view that displays a widget for a given provider wrapper;
 * implementations may return null.
 */
package com.normevia.withu.launcherwidget;

import com.normevia.withu.launcherwidget.bean.AppWidgetProviderInfoWrapper;
import com.normevia.withu.launcherwidget.widget.LauncherAppWidgetHostView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LauncherAppWidgetHostViewFactory {

    @Nullable
    LauncherAppWidgetHostView createHostView(@NotNull AppWidgetProviderInfoWrapper info);
}
