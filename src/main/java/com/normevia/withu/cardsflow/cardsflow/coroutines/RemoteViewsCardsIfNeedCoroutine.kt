package com.normevia.withu.cardsflow.cardsflow.coroutines

import android.view.View
import com.evtaza.ui.base.withMain
import com.normevia.withu.data.setting.SettingData
import com.normevia.withu.notification.StatusNotificationHolder

internal class RemoteViewsCardsIfNeedCoroutine(private val presenter: CardsFlowPresenter) {
    suspend fun invokeSuspend(): Unit? {
        // With the switch on, the list is shown and the adapter is refreshed; with
        // it off, the list is hidden.
        return if (SettingData.isRemoteViewsNotificationSwitch) {
            // Notifications are loaded here only while the recent-notification switch is off.
            if (!SettingData.isNotificationRecentlySwitch)
                StatusNotificationHolder.loadNotifications()

            withMain {
                presenter.fragment?.remoteViewsRecyclerView?.visibility = View.VISIBLE
                presenter.fragment?.remoteViewsRecyclerView?.adapter?.notifyDataSetChanged()
            }
        } else {
            withMain {
                presenter.fragment?.remoteViewsRecyclerView?.visibility = View.GONE
            }
        }
    }
}
