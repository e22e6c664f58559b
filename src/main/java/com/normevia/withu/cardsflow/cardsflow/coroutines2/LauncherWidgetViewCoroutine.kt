/*
 * Looks up the stored widget record for appWidgetId and does nothing if no record matches. The
 * record's provider info is refreshed before switching to the main thread, where the widget is
 * attached inside a rounded-corner host layout.
 */
package com.normevia.withu.cardsflow.cardsflow.coroutines2

import app.launchable.DBLauncherAppWidgetManager
import com.evtaza.ui.base.withMain
import com.normevia.withu.app.widget.roundcornerlayout.RoundCornerRelativeLayout
import com.normevia.withu.cardsflow.cardsflow.coroutines2.CardsFlowFragment

suspend fun CardsFlowFragment.createLauncherWidgetViewIfNeed(appWidgetId: Int){
    DBLauncherAppWidgetManager.findByAppWidgetId(appWidgetId)?.let {
        it.info = getWidgetProviderSource().getAppWidgetInfo(it.appWidgetId)
        withMain {
            if(!isAlive()) return@withMain
            if(activity == null) return@withMain
            val hostView = RoundCornerRelativeLayout(activity)
            try {
                attachWidgetToLayout(hostView, it)
            } catch (e : Exception){
                e.printStackTrace()
            }
        }
    }
}
