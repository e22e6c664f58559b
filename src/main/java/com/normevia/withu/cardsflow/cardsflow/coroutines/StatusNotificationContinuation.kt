/*
 * Calls NotificationListenerManager.startListenIfNeeded in response to a status notification
 * change.
 */
package com.normevia.withu.cardsflow.cardsflow.coroutines

import com.normevia.withu.notification.NotificationListenerManager

internal suspend fun statusNotificationChanged() {
    NotificationListenerManager.startListenIfNeeded()
}
