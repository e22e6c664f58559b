/*
 * Shows the notification list when SettingData.isNotificationRecentlySwitch is set and hides it
 * otherwise, with both branches running under withMain.
 */
package com.normevia.withu.cardsflow.cardsflow.coroutines

import android.view.View
import com.evtaza.ui.base.withMain
import com.normevia.withu.data.setting.SettingData

internal class NotificationCardsIfNeedCoroutine(private val presenter: CardsFlowPresenter) {

    suspend fun invokeSuspend() {
        if (SettingData.isNotificationRecentlySwitch) {
            withMain {
                presenter.fragment?.notificationRecyclerView?.visibility = View.VISIBLE
                // The top cards are refreshed even when the fragment is null and the visibility
                // change is skipped.
                presenter.refreshTopCards()
            }
        } else {
            withMain {
                presenter.fragment?.notificationRecyclerView?.visibility = View.GONE
            }
        }
    }
}
