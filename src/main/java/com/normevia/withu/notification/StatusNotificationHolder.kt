/*
 * Keeps two in-memory lists of the device's status-bar notifications, read from a notification
 * listener service, and pushes them to registered listeners. A full reload reads every active
 * notification. Ongoing ones from packages named in a bundled JSON asset go into the remote-views
 * list, keys are counted per package, and the five first-sorted non-ongoing notifications from the
 * last hour go into the recent list. Broadcasts received through EventBus drive incremental
 * updates: a changed notification is replaced in place after a 500 ms debounce, and a removed one
 * is dropped. Anything found in neither list falls back to a reload delayed by 2 s. Lists are
 * written from background coroutines, while listener callbacks run on the main thread.
 */
package com.normevia.withu.notification

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.service.notification.StatusBarNotification
import com.google.gson.reflect.TypeToken
import com.evtaza.app.context.AppMasterProxy as AppMaster
import com.evtaza.ui.base.CoroutineUtils
import com.normevia.withu.app.ui.BasicFragment
import com.normevia.withu.broadcast.ZhaoBroadcastReceiver
import com.normevia.withu.notification.bean.StatusBarNotificationWrapper
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.config2.ResourceConfig
import app.cards.model.CardsFlowStatusNotification
import app.receiver.EventBus
import app.util.AssetUtils
import app.util.JsonHelper
import app.util.StringUtils
import app.util.TimeUtils
import app.logging.LogUtils

/**
 * 状态栏通知持有者
 */
object StatusNotificationHolder {

    /**
     * Callbacks fired by the holder. The two list callbacks come from notifyChanged with the
     * holder's live lists, not copies. The visibility callbacks carry the list position that was
     * replaced or removed.
     */
    interface StatusNotificationChangedListener {
        fun onRemoteViewsChanged(notifications: kotlin.collections.List<StatusBarNotificationWrapper>)
        fun onTinyViewsChanged(notifications: kotlin.collections.List<StatusBarNotificationWrapper>)
        fun onRemoteViewsVisibilityChanged(index: Int, visibility: Boolean)
        fun onTinyViewsVisibilityChanged(index: Int, visibility: Boolean)
    }

    /**
     * Set while doUpdateNotificationData runs and reset in its finally block, so a second reload
     * that starts meanwhile returns without doing anything.
     */
    @Volatile
    private var updatingNotification = false

    // 按包名记录的通知 key
    private var ongoingKeysByPackage: MutableMap<String, CopyOnWriteArrayList<String>> = LinkedHashMap()

    // 正在常驻的通知
    private var remoteViewsStatusNotificationList = CopyOnWriteArrayList<StatusBarNotificationWrapper>()

    // 展示在通知区域的通知
    private var recentlyStatusNotificationList = CopyOnWriteArrayList<StatusBarNotificationWrapper>()

    // 需要刷新通知界面的监听者
    private var listeners: MutableList<WeakReference<StatusNotificationChangedListener>> = ArrayList()

    /**
     * Pending delayed reload. loadNotifications cancels it before scheduling a new one.
     */
    private var loadJob: Job? = null
    /**
     * changedJob and changedKey hold the latest debounced change and the key it was for, so a
     * repeat of the same key can cancel it.
     */
    private var changedJob: Job? = null
    private var changedKey: String? = null

    /** The recent notifications as the holder has them now. */
    fun getRecentlyNotifications(): List<StatusBarNotificationWrapper> = ArrayList(recentlyStatusNotificationList)

    /** The ongoing notifications' remote views as the holder has them now. */
    fun getRemoteViewsNotifications(): List<StatusBarNotificationWrapper> = ArrayList(remoteViewsStatusNotificationList)

    /**
     * Returns the holder's own map, not a copy. Each full reload clears and refills it, and a
     * removal takes single keys out of its lists.
     */
    fun getOngoingKeys(): Map<String, CopyOnWriteArrayList<String>> {
        return ongoingKeysByPackage
    }

    /**
     * Returns true when the config shows status notifications. Otherwise it returns true as soon
     * as any listener reference is still alive, and false when none are alive.
     */
    private fun shouldUpdate(): Boolean {
        // 如果或者可以显示，则尝试加载，不需要显示后就不做任何事情
        if (ResourceConfig.getInstance().isShowStatusNotification()) {
            return true
        }

        for (listener in listeners) {
            val item = listener.get() ?: continue
            (item as? BasicFragment)?.isFragmentVisible()
            return true
        }
        return false
    }

    /**
     * Sends the change to every live listener. A listener that is a BasicFragment gets it only
     * while that fragment reports itself visible. Cleared references are skipped but stay in the
     * list.
     */
    private fun notifyRemoteViewsVisibility(index: Int, visibility: Boolean) {
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next().get() ?: continue
            if (item is BasicFragment) {
                if (item.isFragmentVisible()) {
                    item.onRemoteViewsVisibilityChanged(index, visibility)
                }
            } else {
                item.onRemoteViewsVisibilityChanged(index, visibility)
            }
        }
    }

    /**
     * Same delivery rule as notifyRemoteViewsVisibility, but for the tiny-views callback.
     */
    private fun notifyTinyViewsVisibility(index: Int, visibility: Boolean) {
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next().get() ?: continue
            if (item is BasicFragment) {
                if (item.isFragmentVisible()) {
                    item.onTinyViewsVisibilityChanged(index, visibility)
                }
            } else {
                item.onTinyViewsVisibilityChanged(index, visibility)
            }
        }
    }

    /**
     * Held weakly, so a listener that is no longer referenced elsewhere stops receiving callbacks
     * without being removed. Adding the same listener twice makes it called twice.
     */
    fun addListener(listener: StatusNotificationChangedListener) {
        listeners.add(WeakReference(listener))
    }

    private val broadcastReceiver = object : ZhaoBroadcastReceiver() {

        // A changed broadcast without a notification extra triggers a full, debounced reload. With
        // the extra, the notification is parsed on the IO dispatcher and handed to the 500 ms
        // debounce. A removed broadcast without the extra is ignored.
        override fun onReceive(context: Context, intent: Intent?) {
            super.onReceive(context, intent)
            if (intent == null || intent.action == null || StringUtils.isEmpty(intent.action)) {
                return
            }
            when (intent.action) {
                "CARDS_FLOW_STATUS_NOTIFICATION_CHANGED" -> {
                    if (!intent.hasExtra("StatusBarNotification")) {
                        loadNotifications()
                        return
                    }
                    GlobalScope.launch(Dispatchers.IO) {
                        intent.getParcelableExtra<StatusBarNotification>("StatusBarNotification")?.let { notification ->
                            statusNotificationChanged(notification)
                        }
                    }
                }
                "CARDS_FLOW_STATUS_NOTIFICATION_REMOVED" -> {
                    if (!intent.hasExtra("StatusBarNotification")) {
                        return
                    }
                    GlobalScope.launch(Dispatchers.IO) {
                        intent.getParcelableExtra<StatusBarNotification>("StatusBarNotification")?.let { notification ->
                            statusNotificationRemoved(notification)
                        }
                    }
                }
            }
        }
    }

    init {
        // Runs on first access to the object, so the receiver is registered before any reload or
        // update can happen.
        EventBus.register(broadcastReceiver, "CARDS_FLOW_STATUS_NOTIFICATION_CHANGED", "CARDS_FLOW_STATUS_NOTIFICATION_REMOVED")
    }

    /**
     * The whole reload runs on IO under a 5 s timeout. If the timeout passes, the coroutine is
     * cancelled mid-way and the finally block still clears the busy flag.
     */
    internal suspend fun doUpdateNotificationData() {
        LogUtils.log("doUpdateNotificationData")
        if (!shouldUpdate()) {
            return
        }
        withContext(Dispatchers.IO) {
            withTimeout(5000L) {
                LogUtils.log("doUpdateNotificationData updatingNotification:${updatingNotification}")
                if (updatingNotification) {
                    return@withTimeout
                }
                updatingNotification = true
                try {
                    // Connects the listener service if needed before its active notifications are
                    // read below.
                    NotificationListenerManager.startListenIfNeeded()
                    val content = AssetUtils.readAsset("config_cardsflow_status_notification.json")
                    val json = JsonHelper.create()
                    json.setJson(content)
                    // Every non-null entry's package name is collected. Only ongoing notifications
                    // from these packages can enter the remote-views list.
                    val items = json.fromJson<List<CardsFlowStatusNotification?>>(object : TypeToken<List<CardsFlowStatusNotification>>() {}.type)
                    val ignorePackages = ArrayList<String>()
                    items?.forEach {
                        if (it != null) {
                            ignorePackages.add(it.packageName)
                        }
                    }

                    val notifications = ArrayList<StatusBarNotificationWrapper>()
                    val array: Array<StatusBarNotification>? = try {
                        // A null key array asks the listener service for all active notifications.
                        // A security or runtime failure is treated the same as having none.
                        NotificationListenerManager.service?.getActiveNotifications(null)
                    } catch (e: SecurityException) {
                        e.printStackTrace()
                        null
                    } catch (e: RuntimeException) {
                        null
                    }

                    // With nothing active, the recent list and the apps' counts are cleared. The
                    // remote-views list keeps its previous contents.
                    if (array == null || array.isEmpty()) {
                        recentlyStatusNotificationList.clear()
                        ongoingKeysByPackage.clear()
                        // The app-wide event is sent only when the config shows status
                        // notifications, but listeners are notified in either case.
                        if (ResourceConfig.getInstance().isShowStatusNotification()) {
                            val eventBus = EventBus.getInstance()
                            eventBus.setAction("ACTION_STATUS_NOTIFICATION_CHANGED")
                            eventBus.send()
                        }
                        notifyChanged()
                        return@withTimeout
                    }

                    val old = ArrayList<StatusBarNotificationWrapper>()
                    // Holds the current time. It is compared with each notification's post time
                    // further down.
                    val oneHourAgo = TimeUtils.now()

                    val notificationSystems = array.toMutableList()
                    val iterator = notificationSystems.iterator()

                    val remoteViewsSet = LinkedHashSet<StatusBarNotificationWrapper>()
                    // Per-package keys are rebuilt from scratch on every reload that finds active
                    // notifications.
                    ongoingKeysByPackage.clear()

                    while (iterator.hasNext()) {
                        val notification = iterator.next()
                        // A notification gets a FULL-mode entry only if a content view, or failing
                        // that a big content view, can be built for it. The LinkedHashSet drops
                        // repeats by the wrapper's equality and keeps first-seen order.
                        if (notification != null && ignorePackages.contains(notification.packageName) && notification.isOngoing) {
                            val contentView = StatusBarNotificationWrapper.CREATOR.buildContentView(AppMaster.getInstance().getContext(), notification.notification)
                                ?: StatusBarNotificationWrapper.CREATOR.buildBigContentView(AppMaster.getInstance().getContext(), notification.notification)
                            if (contentView != null) {
                                remoteViewsSet.add(StatusBarNotificationWrapper(notification, StatusBarNotificationWrapper.DisplayMode.FULL))
                            }
                        }
                        remoteViewsStatusNotificationList.clear()
                        remoteViewsStatusNotificationList.addAll(remoteViewsSet)
                        // Group summaries and notifications from one fixed package are dropped
                        // from the working copy, so they can never match into the recent list
                        // below. They are also neither counted nor listed.
                        if ((notification.groupKey != null && notification.notification.flags and Notification.FLAG_GROUP_SUMMARY != 0) || (notification.packageName != null && notification.packageName == "com.miui.notification")) {
                            iterator.remove()
                        } else if (notification.isOngoing) {
                            val extras = notification.notification.extras
                            val title = extras.getCharSequence(Notification.EXTRA_TITLE)
                            val text = extras.getCharSequence(Notification.EXTRA_TEXT)
                            if (title?.contains("正在运行") == true || text?.contains("正在运行") == true) {
                                iterator.remove()
                            }
                        } else {
                            // Each remaining non-ongoing notification's key is counted under its
                            // package before the age check. Old notifications therefore still
                            // count even though they are not listed.
                            var keys = ongoingKeysByPackage[notification.packageName]
                            if (keys == null) {
                                keys = CopyOnWriteArrayList()
                            }
                            if (!notification.key.isNullOrBlank()) {
                                keys.add(notification.key)
                            }
                            ongoingKeysByPackage[notification.packageName] = keys

                            // 只保留一小时内的通知
                            if (oneHourAgo - notification.postTime > 3600000) {
                                continue
                            }
                            old.add(StatusBarNotificationWrapper(notification, StatusBarNotificationWrapper.DisplayMode.TINY))
                        }
                    }

                    // Sorted by the wrapper's own ordering, and at most the first five are kept.
                    // With eight candidates, only the first five after sorting are kept.
                    old.sort()
                    val now = ArrayList<StatusBarNotificationWrapper>()
                    if (old.size >= 5) {
                        now.addAll(old.subList(0, 5))
                    } else {
                        now.addAll(old)
                    }

                    val news = ArrayList<StatusBarNotificationWrapper>()
                    // Each kept entry is rewrapped in LITTLE mode from the working copy by
                    // matching its non-blank key. Entries with a blank key are therefore dropped
                    // here.
                    for (item in now) {
                        for (notification in notificationSystems) {
                            if (!item.key.isNullOrBlank() && item.key == notification.key) {
                                news.add(StatusBarNotificationWrapper(notification, StatusBarNotificationWrapper.DisplayMode.LITTLE))
                            }
                        }
                    }

                    old.clear()
                    notificationSystems.clear()
                    now.clear()
                    notifications.addAll(news)
                    recentlyStatusNotificationList.clear()
                    // The recent list is replaced in one clear-and-add. A reader in between can
                    // briefly see it empty.
                    recentlyStatusNotificationList.addAll(news)
                    notifications.clear()
                    news.clear()

                    if (ResourceConfig.getInstance().isShowStatusNotification()) {
                        val eventBus = EventBus.getInstance()
                        eventBus.setAction("ACTION_STATUS_NOTIFICATION_CHANGED")
                        eventBus.send()
                    }
                    notifyChanged()
                } finally {
                    updatingNotification = false
                }
            }
        }
    }

    /**
     * Does nothing until the listener service exists. Each call cancels the pending reload and
     * schedules a new one 2 s later. Calls at 0 s and 1.5 s therefore give a single reload at
     * about 3.5 s.
     */
    fun loadNotifications() {
        if (NotificationListenerManager.service == null) {
            return
        }
        // runBlocking only wraps the cancel-and-launch step. The reload itself runs later in
        // GlobalScope, so the caller is not held for the delay.
        runBlocking {
            LogUtils.log("doUpdateNotificationData loadNotifications")
            loadJob?.cancel()
            loadJob = GlobalScope.launch {
                delay(2000L)
                doUpdateNotificationData()
            }
        }
    }

    /**
     * Runs on the main thread and hands each live listener the holder's live lists rather than
     * copies.
     */
    internal suspend fun notifyChanged() {
        CoroutineUtils.withMain {
            val iterator = listeners.iterator()
            while (iterator.hasNext()) {
                iterator.next().get()?.let { item ->
                    item.onRemoteViewsChanged(remoteViewsStatusNotificationList)
                    item.onTinyViewsChanged(recentlyStatusNotificationList)
                }
            }
        }
    }

    /**
     * Removes only the first reference that still points to this listener. Cleared references are
     * left in place.
     */
    fun removeListener(listener: StatusNotificationChangedListener) {
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().get() == listener) {
                iterator.remove()
                break
            }
        }
    }

    /**
     * Debounced by 500 ms. A repeated change of the same notification within the window replaces
     * the pending one; a change of a different notification is still processed.
     */
    fun statusNotificationChanged(statusBarNotification: StatusBarNotification) {
        runBlocking {
            // A different key does not cancel the earlier job, whose reference is simply replaced,
            // so both changes still run.
            if (changedKey == statusBarNotification.key) {
                changedJob?.cancel()
            }
            changedKey = statusBarNotification.key
            changedJob = GlobalScope.launch {
                delay(500L)
                statusNotificationChangedDo(statusBarNotification)
            }
        }
    }

    /**
     * Finds the first entry whose non-blank key equals the wrapper's key, removes it and returns
     * its former index, or -1 if there is none. The loop stops right after removing, so the
     * iterator is never advanced over the changed list.
     */
    private fun removeByKey(list: MutableList<StatusBarNotificationWrapper>, wrapper: StatusBarNotificationWrapper): Int {
        var index = -1
        var i = 0
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (!item.key.isNullOrBlank() && item.key == wrapper.key) {
                index = i
                list.removeAt(i)
                break
            }
            i++
        }
        return index
    }

    /**
     * Replaces an existing entry at its old position, in LITTLE mode in the recent list and FULL
     * mode in the remote-views list. A notification in neither list
     * is new: a full, debounced reload lists it and counts it.
     */
    internal suspend fun statusNotificationChangedDo(notification: StatusBarNotification) {
        if (!shouldUpdate()) {
            return
        }
        // An entry with a blank key matches nothing in either list, so it always ends in a full
        // reload.
        withContext(Dispatchers.Default) {
            val wrapper = StatusBarNotificationWrapper(notification, StatusBarNotificationWrapper.DisplayMode.TINY)
            val removeIndex = removeByKey(recentlyStatusNotificationList, wrapper)
            if (removeIndex >= 0) {
                // The new entry goes back into its old slot. Example: in a five-entry list,
                // removing index 2 leaves four entries, so it is inserted at 2. Removing index 4
                // leaves four entries, so 4 < 4 is false and it is appended, again ending at index
                // 4.
                if (removeIndex < recentlyStatusNotificationList.size) {
                    recentlyStatusNotificationList.add(removeIndex, StatusBarNotificationWrapper(notification, StatusBarNotificationWrapper.DisplayMode.LITTLE))
                } else {
                    recentlyStatusNotificationList.add(StatusBarNotificationWrapper(notification, StatusBarNotificationWrapper.DisplayMode.LITTLE))
                }
                CoroutineUtils.withMain {
                    notifyRemoteViewsVisibility(removeIndex, false)
                }
            }
            // The same key is looked up in the remote-views list as well, so one notification can
            // be updated in both lists.
            val indexRemoteVal = removeByKey(remoteViewsStatusNotificationList, wrapper)
            if (indexRemoteVal >= 0) {
                if (indexRemoteVal < remoteViewsStatusNotificationList.size) {
                    remoteViewsStatusNotificationList.add(indexRemoteVal, StatusBarNotificationWrapper(notification, StatusBarNotificationWrapper.DisplayMode.FULL))
                } else {
                    remoteViewsStatusNotificationList.add(StatusBarNotificationWrapper(notification, StatusBarNotificationWrapper.DisplayMode.FULL))
                }
                CoroutineUtils.withMain {
                    notifyTinyViewsVisibility(indexRemoteVal, false)
                }
            }
            // Found in neither list, so it is treated as new and only a full reload will list and
            // count it.
            if (removeIndex < 0 && indexRemoteVal < 0) {
                loadNotifications()
            }
        }
    }

    /**
     * Matching here uses the wrapper's equality rather than removeByKey's key comparison. The for
     * loop walks a snapshot of the copy-on-write list, so removing inside it is allowed, and it
     * stops at the first match.
     */
    suspend fun statusNotificationRemoved(statusBarNotification: StatusBarNotification) {
        if (!shouldUpdate()) {
            return
        }
        val wrapper = StatusBarNotificationWrapper(statusBarNotification, StatusBarNotificationWrapper.DisplayMode.TINY)
        var index = 0
        var matched = -1
        for (notification in recentlyStatusNotificationList) {
            if (notification == wrapper) {
                matched = index
                recentlyStatusNotificationList.remove(notification)
                break
            }
            index++
        }
        val removed = matched >= 0
        // A match in the recent list also takes its key out of that package's key list and reports
        // the old position to listeners as visible.
        if (removed) {
            val recentKeys = ongoingKeysByPackage[wrapper.packageName]
            if (!wrapper.key.isNullOrBlank() && recentKeys != null) {
                recentKeys.remove(wrapper.key!!)
            }
            CoroutineUtils.withMain {
                notifyRemoteViewsVisibility(matched, true)
            }
        }
        index = 0
        var matchedKey = -1
        var removedWrapper: StatusBarNotificationWrapper? = null
        for (notification in remoteViewsStatusNotificationList) {
            if (notification == wrapper) {
                matchedKey = index
                removedWrapper = notification
                remoteViewsStatusNotificationList.remove(notification)
                break
            }
            index++
        }
        val matchedIndex = matchedKey
        // A match in the remote-views list takes its key out of the per-package keys as well. The
        // app-wide event is sent only in this branch, not when the match is only in the recent
        // list.
        if (matchedIndex >= 0) {
            removedWrapper?.let { removedItem ->
                val keys = ongoingKeysByPackage[removedItem.packageName]
                if (!removedItem.key.isNullOrBlank() && keys != null) {
                    keys.remove(removedItem.key!!)
                }
            }
            CoroutineUtils.withMain {
                if (ResourceConfig.getInstance().isShowStatusNotification()) {
                    val eventBus = EventBus.getInstance()
                    eventBus.setAction("ACTION_STATUS_NOTIFICATION_CHANGED")
                    eventBus.send()
                }
                notifyTinyViewsVisibility(matchedKey, true)
            }
        } else {
            // Only a notification found in neither list triggers a full, debounced reload. A match
            // in the recent list alone does not.
            if (!removed) {
                loadNotifications()
            }
        }
    }
}
