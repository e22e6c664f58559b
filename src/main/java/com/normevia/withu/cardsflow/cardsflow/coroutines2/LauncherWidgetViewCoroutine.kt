package com.normevia.withu.cardsflow.cardsflow.coroutines2

import app.launchable.DBLauncherAppWidgetManager
import com.evtaza.ui.base.withUiContext
import com.normevia.withu.app.widget.roundcornerlayout.RoundCornerRelativeLayout
import com.normevia.withu.cardsflow.cardsflow.coroutines2.CardsFlowFragment

suspend fun CardsFlowFragment.createLauncherWidgetViewIfNeed(appWidgetId: Int){
    // Does nothing when no stored record matches appWidgetId.
    DBLauncherAppWidgetManager.findByAppWidgetId(appWidgetId)?.let {
        it.info = widgetHelper.findProviderInfo(it.appWidgetId)
        withUiContext {
            if(isDestroyedView()) return@withUiContext
            if(activity == null) return@withUiContext
            val hostView = RoundCornerRelativeLayout(activity)
            // Attach failures are only printed and never propagate out of this function.
            try {
                attachWidgetToLayout(hostView, it)
            } catch (e : Exception){
                e.printStackTrace()
            }
        }
    }
}
