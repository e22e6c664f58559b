/*
 * Keeps the home-screen wisdom widget showing either the user's personal motto or the last fetched
 * wisdom. Enabling the widget starts a fetch. Updates build RemoteViews for each widget id and
 * store the last built views in the views field. Any later broadcast pushes those stored views to
 * every instance, or builds them first if none exist yet.
 */
package com.normevia.launcher.receiver;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.normevia.launcher.app.WisdomConfigManager;
import com.normevia.launcher.app.settings.DataCache;

import app.util.StringUtils;
import app.logging.LogUtils;
import com.normevia.launcher.R;
import app.wisdom.widget.WisdomWidget;

/**
 * BroadcastReceiver for the wisdom widget.
 * It handles the events that cause the wisdom widget to be enabled and updated.
 */
public class WisdomWidgetProvider extends AppWidgetProvider {

    /**
     * Shared by updateWidget and onReceive. After an update with several ids it holds the views
     * built for the last id, and onReceive then applies those to all ids.
     */
    RemoteViews views;

    private void updateWidgets(Context context, AppWidgetManager appWidgetManager,
                               int[] appWidgetIds) {
        LogUtils.log("WisdomWidgetProvider update");
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    private void updateWidget(Context context, AppWidgetManager manager, int appWidgetId) {
        LogUtils.log("WisdomWidgetProvider updateAppWidget");
         // Falls back to empty (null, null) views only when both sources fail: there is no usable
         // last wisdom (no config, or an empty value) and no usable motto (personal motto off, or
         // the cached motto empty).
         if ((WisdomConfigManager.getInstance().getConfig() == null || StringUtils.isNullString(WisdomConfigManager.getInstance().getConfig().getLastWisdom()))
                && (!WisdomConfigManager.getInstance().isUsePersonalMotto() || StringUtils.isNullString(DataCache.getInstance().getMotto()))) {
             LogUtils.log("WisdomWidgetProvider updateAppWidget："+ "getRemoteViews");
             views = WisdomWidget.getInstance().createRemoteViews(null, null);
         }else {
             // When personal motto is on and the cached motto is non-empty, the motto is split;
             // otherwise the config's last wisdom is split.
             String[] str = WisdomWidget.getInstance().splitWisdom(WisdomConfigManager.getInstance().isUsePersonalMotto() && !StringUtils.isNullString(DataCache.getInstance().getMotto()) ? DataCache.getInstance().getMotto() : WisdomConfigManager.getInstance().getConfig().getLastWisdom());
             // A null split returns before updateAppWidget, which leaves this widget as it was and
             // views unchanged.
             if (str == null) {
                 return;
             }
             // Two parts become the first and second arguments, and one part goes with an empty
             // second. Any other count, such as three parts, gives the empty (null, null) views.
             if (str.length == 2) {
                 LogUtils.log("WisdomWidgetProvider updateAppWidget："+ str);
                 views = WisdomWidget.getInstance().createRemoteViews(str[0], str[1]);
             } else if (str.length == 1) {
                 views = WisdomWidget.getInstance().createRemoteViews(str[0], "");
             }else {
                 views = WisdomWidget.getInstance().createRemoteViews(null, null);
             }
         }
        manager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onEnabled(Context context) {
        LogUtils.log("WisdomWidgetProvider onEnabled");
        super.onEnabled(context);
        WisdomWidget.getInstance().fetchWisdom(null);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.log("WisdomWidgetProvider onReceive");
        // For an update broadcast the base class calls onUpdate here, which sets views, so the
        // code below then re-applies those views to every id.
        super.onReceive(context, intent);
        // If no update has built views yet, every instance is built from the current wisdom instead.
        if (views == null) {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            updateWidgets(context, manager, manager.getAppWidgetIds(new ComponentName(context, WisdomWidgetProvider.class)));
            return;
        }

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WisdomWidgetProvider.class));
        // update every instance of this widget
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        LogUtils.log("WisdomWidgetProvider onUpdate");
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        updateWidgets(context, appWidgetManager, appWidgetIds);
    }


}
