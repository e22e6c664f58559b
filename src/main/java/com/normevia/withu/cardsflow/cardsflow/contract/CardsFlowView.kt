package com.normevia.withu.cardsflow.cardsflow.contract

import app.cards.model.CardsType
import com.normevia.withu.app.mvpbase.MvpView
import com.normevia.withu.launcherwidget.LauncherAppWidgetManager
import com.normevia.withu.launcherwidget.bean.AppWidgetProviderInfoWrapper

/** The cards page as its presenter drives it: the date line and each card's (re)build. */
interface CardsFlowView : MvpView {
    fun getMenuWidth(): Int
    fun updateCardsType(cardsType: CardsType?)
    suspend fun refreshRecentView()
    suspend fun refreshAppTileView()
    suspend fun refreshAppShortcutView()
    suspend fun refreshRemoteViewsView()
    suspend fun refreshStockLayout()
    suspend fun refreshAppGroupView()
    suspend fun refreshBrightnessView()
    suspend fun refreshVolumeView()
    suspend fun refreshBeneMindView()
    suspend fun refreshLauncherWidgets(widgetId: Int)
    suspend fun refreshLocationAndWeather()
    suspend fun clearWidgets()
    fun onAppWidgetsLoaded(list: List<AppWidgetProviderInfoWrapper>?, type: Int)
    fun getWidgetProviderSource(): LauncherAppWidgetManager
    fun onViewsRefreshed()
    fun onPageRefreshStart()
}
