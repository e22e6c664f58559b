/*
 * Sets what the cards fragment's notification list shows, depending on whether the notification
 * listener service is enabled; nothing happens if
 * SettingData.checkRemoteViewsNotificationConflict() returns false. With the listener off, the
 * adapter's empty layout gets a description, and tapping it starts listening and then opens the
 * notification settings. With it on, listening starts, an empty list shows a loading text whose
 * tap retries listening, and notifications are loaded. View changes run through withMain, and taps
 * launch on the presenter's scope.
 */
package com.normevia.withu.cardsflow.cardsflow.coroutines

import android.widget.TextView
import app.res2.StringIds
import app.res2.ViewIds
import app.log.LogFile
import com.evtaza.ui.base.withMain
import com.normevia.withu.cardsflow.cardsflow.coroutines2.CardsFlowFragment
import com.normevia.withu.data.setting.SettingData
import com.normevia.withu.notification.NotificationListenerManager
import com.normevia.withu.notification.StatusNotificationAdapter
import com.normevia.withu.notification.StatusNotificationHolder
import kotlinx.coroutines.launch

internal class NotificationCardsCoroutine(private val presenter: CardsFlowPresenter, private val fragment: CardsFlowFragment) {
    suspend fun invokeSuspend() {
        if (!SettingData.checkRemoteViewsNotificationConflict())
            return

        val isNotificationListenerListenerEnabled = NotificationListenerManager.isServiceEnabled()
        LogFile.i("isNotificationListenerListenerEnabled:$isNotificationListenerListenerEnabled")
        if (!isNotificationListenerListenerEnabled) {
            withMain {
                getAdapter()?.apply {
                    emptyLayout?.findViewById<TextView>(ViewIds.text)?.setText(StringIds.emtpyview_notification_desc)
                    emptyLayout?.setOnClickListener {
                        // If the presenter's scope is null, the tap does nothing. The settings
                        // screen opens on the main thread, after startListenIfNeeded returns.
                        presenter.scope?.launch {
                            NotificationListenerManager.startListenIfNeeded()
                            withMain {
                                NotificationListenerManager.openNotificationSettings(fragment.context)
                            }
                        }
                    }
                    // The list is cleared after the empty layout is set up, so the adapter holds
                    // no items.
                    setList(null)
                }
            }
        } else {
            withMain {
                NotificationListenerManager.startListenIfNeeded()
                getAdapter()?.apply {
                    // Existing notifications stay on screen. The loading placeholder is set only
                    // when the adapter has no data.
                    if (data.isEmpty()) {
                        emptyLayout?.findViewById<TextView>(ViewIds.text)?.setText(StringIds.emtpyview_notification_loading)
                        emptyLayout?.setOnClickListener {
                            presenter.scope?.launch {
                                NotificationListenerManager.startListenIfNeeded()
                            }
                        }
                        setList(null)
                    }
                    // This runs whether or not the list was empty, but only when an adapter
                    // exists.
                    StatusNotificationHolder.loadNotifications()
                }
            }
        }
    }

    /**
     * Returns null when the recycler view or its adapter is missing. A non-null adapter of another
     * type throws ClassCastException.
     */
    fun getAdapter(): StatusNotificationAdapter? {
        return fragment.notificationRecyclerView?.adapter as StatusNotificationAdapter?
    }
}
