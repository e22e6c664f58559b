package app.testing

import app.testing.TestSettings.Companion.idleUntil
import com.normevia.withu.notification.StatusNotificationHolder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Updates the notification lists, as the listener service does on each change, until the condition holds; one update runs at a time, since an overlapping one is dropped. */
fun updateNotificationsUntil(condition: () -> Boolean) {
    var update: Job? = null
    idleUntil { condition().also { if (!it && update?.isActive != true) update = GlobalScope.launch { StatusNotificationHolder.doUpdateNotificationData() } } }
}
