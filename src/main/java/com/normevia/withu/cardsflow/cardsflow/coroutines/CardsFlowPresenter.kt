package com.normevia.withu.cardsflow.cardsflow.coroutines

import com.normevia.withu.cardsflow.cardsflow.view.CardsFlowView
import com.normevia.withu.data.setting.SettingData
import com.normevia.withu.launcherwidget.bean.AppWidgetProviderInfoWrapper
import com.normevia.withu.notification.NotificationListenerManager
import com.normevia.withu.app.mvpbase.BasePresenter
import library.common.utils.ValueOf
import app.cards.model.CardsFlowType
import app.launchable.DBLauncherAppWidgetManager
import java.util.concurrent.CopyOnWriteArrayList

class CardsFlowPresenter : BasePresenter() {
    private var cardsTypes: CopyOnWriteArrayList<CardsFlowType>? = null

    private suspend fun createChildrenIfNeedBlock() = getView<CardsFlowView>()?.refreshCards()

    private suspend fun createChildrenStepBlock() = refreshChildrenIfNeed()

    private suspend fun notificationCardsBlock() = NotificationListenerManager.instance.startListenIfNeeded()

    private suspend fun saveOrUpdateBlock(info: AppWidgetProviderInfoWrapper) {
        // Reads the field once so the null check, add and persist all act on the same list.
        val temp = cardsTypes

        DBLauncherAppWidgetManager.instance.save(info)
        // The widget stays saved even when this returns early, but no card is added.
        val source = getWidgetProviderSource() ?: return
        if (temp != null && info.status == 2) {
            // The card is appended last; with three cards its position becomes 3.
            temp.add(CardsFlowType(
                // launcher widget type of the cards flow
                ValueOf.toString(60007),
                info.loadLabel(source),
                info.loadLabel(source),
                true,
                temp.size,
                info.appWidgetId))
            SettingData.putCardsFlow(temp)
            cardsTypes = temp
        }
    }
}
