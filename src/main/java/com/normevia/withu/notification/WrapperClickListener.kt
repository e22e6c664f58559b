/*
 * Sends the wrapped notification's content intent when a view is clicked, if the notification has
 * one, and ignores an intent that has been canceled.
 */
package com.normevia.withu.notification

import android.app.PendingIntent
import android.view.View

import com.normevia.withu.notification.bean.StatusBarNotificationWrapper

internal class WrapperClickListener(
    private val wrapper: StatusBarNotificationWrapper
) : View.OnClickListener {
    override fun onClick(v: View?) {
        try {
            wrapper.contentIntent?.send()
        } catch (e: PendingIntent.CanceledException) {
        }
    }
}
