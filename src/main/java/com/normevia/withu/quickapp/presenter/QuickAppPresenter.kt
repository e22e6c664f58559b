/*
 * Presents one launchable item's quick panel by feeding widgets, shortcuts and ongoing
 * notifications to the view. Widget-converter callbacks save widgets through the database manager,
 * reuse host views from a weak cache keyed by app widget id, and redisplay by rebinding the stored
 * launchableInfo. Shortcuts and notifications are fetched on the IO dispatcher and handed to the
 * view on the main thread. A load or bind call with non-null info must come before
 * updateWidgetView, which reads the lateinit launchableInfo. registerListener and
 * unregisterListener should be paired so the notification listener is not left attached.
 */
package com.normevia.withu.quickapp.presenter

import android.app.Activity
import android.service.notification.StatusBarNotification
import android.util.SparseArray
import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.launchable.DBLauncherAppWidgetManager
import com.normevia.launcher.R.layout as LayoutRes2
import app.res2.StringIds
import app.res2.ViewIds
import app.util.ListUtils
import com.evtaza.app.context.AppMasterProxy as AppMaster
import com.evtaza.ui.base.withMain
import com.normevia.withu.app.mvpbase.BasePresenter
import com.normevia.withu.launcher.bean.LaunchableInfo
import com.normevia.withu.launcherwidget.ILauncherAppWidgetsConverter
import com.normevia.withu.launcherwidget.LauncherAppWidgetManager
import com.normevia.withu.launcherwidget.bean.AppWidgetProviderInfoWrapper
import com.normevia.withu.launcherwidget.widget.LauncherAppWidgetHost
import com.normevia.withu.launcherwidget.widget.LauncherAppWidgetHostView
import com.normevia.withu.notification.NotificationListenerManager
import com.normevia.withu.notification.StatusNotificationAdapter
import com.normevia.withu.notification.StatusNotificationHolder
import com.normevia.withu.notification.bean.StatusBarNotificationWrapper
import com.normevia.withu.quickapp.QuickAppFragment
import com.normevia.withu.quickapp.panel.QuickAppPanelView
import com.normevia.withu.shortcuts.ShortcutInstaller
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class QuickAppPresenter : BasePresenter<QuickAppPanelView>(), ILauncherAppWidgetsConverter {

    /**
     * Null when no view is attached; a non-null view of another type makes the cast throw.
     */
    private val fragment: QuickAppFragment?
        get() {
            return view as QuickAppFragment?
        }

    lateinit var launcherAppWidgetManager: LauncherAppWidgetManager
    /**
     * Each read re-fetches the manager from the view, and view!! throws when detached; the
     * lateinit field is set only here, so reading it before this getter has run throws.
     */
    override val widgetProviderSource: LauncherAppWidgetManager
        get() {
            launcherAppWidgetManager = view!!.widgetHost
            return launcherAppWidgetManager
        }
    override val launcherType: Int
        get() = 60006

    override suspend fun prepareWidget(appWidgetWrapper: AppWidgetProviderInfoWrapper) {
        DBLauncherAppWidgetManager.saveOrUpdate(appWidgetWrapper)
    }

    /**
     * A cache miss first asks the shared host for a view, then falls back to an empty view bound
     * to the package, and caches whichever is made. For example, a first call for id 7 creates and
     * caches a view, and a second call returns that same instance until it is garbage collected.
     */
    override fun createHostView(appWidgetWrapper: AppWidgetProviderInfoWrapper): LauncherAppWidgetHostView? {
        val appWidgetId = appWidgetWrapper.appWidgetId
        // Null both when the id was never cached and when its view has been collected.
        var appWidgetHostView = widgetViewCache.get(appWidgetId)?.get()
        if (appWidgetHostView == null) {
            appWidgetHostView = LauncherAppWidgetHost.getInstance().createHostView(appWidgetWrapper)
            if (appWidgetHostView == null) {
                val context = AppMaster.getInstance().context
                appWidgetHostView = LauncherAppWidgetHostView(context)
                appWidgetHostView.bindPackage(appWidgetWrapper.packageName)
            }
            widgetViewCache.put(appWidgetId, WeakReference(appWidgetHostView))
        }
        return appWidgetHostView
    }

    /**
     * The wrapper is ignored: all widgets are reloaded for the current launchableInfo.
     */
    override suspend fun updateWidgetView(appWidgetWrapper: AppWidgetProviderInfoWrapper) {
        bindLaunchable(launchableInfo)
    }

    override suspend fun configureWidget(activity: Activity?, requestCode: Int) {
        widgetBound(activity, requestCode)
    }

    override suspend fun loadWidgetList(info: LaunchableInfo?): List<AppWidgetProviderInfoWrapper> {
        // Null info yields an empty list without touching the database.
        return if (info == null) {
            arrayListOf()
        } else {
            DBLauncherAppWidgetManager.findAllByLaunchableInfo(info)
        }
    }

    override fun showWidgetList(list: List<AppWidgetProviderInfoWrapper>, requestCode: Int) {
        view?.showAppWidgets(list, requestCode)
    }

    // Host views are cached weakly by app widget id.
    private val widgetViewCache = SparseArray<WeakReference<LauncherAppWidgetHostView?>?>()
    /**
     * Overwritten by every load or bind call that gets non-null info.
     */
    lateinit var launchableInfo: LaunchableInfo

    fun registerListener() {
        StatusNotificationHolder.addListener(statusNotificationListener)
    }

    fun unregisterListener() {
        StatusNotificationHolder.removeListener(statusNotificationListener)
    }

    private val statusNotificationListener: StatusNotificationHolder.StatusNotificationChangedListener = object : StatusNotificationHolder.StatusNotificationChangedListener {
        override fun onRemoteViewsChanged(remotes: List<StatusBarNotificationWrapper>) {}
        // Any visibility change redraws the whole list, not only the given position.
        override fun onRemoteViewsVisibilityChanged(position: Int, visible: Boolean) {
            if (fragment?.isAlive() == true) {
                val rvStatusNotification = fragment?.getView<RecyclerView>(ViewIds.rvStatusNotification)
                val adapter = rvStatusNotification?.adapter as StatusNotificationAdapter?
                adapter?.notifyDataSetChanged()
            }
        }

        override fun onTinyViewsChanged(recently: List<StatusBarNotificationWrapper>) {
            if (fragment?.isAlive() == true) {
                val rvStatusNotification = fragment?.getView<RecyclerView>(ViewIds.rvStatusNotification)
                val adapter = rvStatusNotification?.adapter as StatusNotificationAdapter?
                adapter?.let {
                    // An empty list inflates a fresh text view as the adapter's empty view;
                    // otherwise a copy is diffed in, so later changes to the caller's list do not
                    // reach the adapter.
                    if (ListUtils.isEmpty(recently)) {
                        val textview = LayoutInflater.from(AppMaster.getInstance().context)
                            .inflate(LayoutRes2.emptyview_one_text, rvStatusNotification, false) as TextView
                        textview.setText(StringIds.emtpyview_notification_none_desc)
                        it.setEmptyView(textview)
                    } else {
                        it.setDiffNewData(ArrayList(recently))
                    }
                }
            }
        }

        override fun onTinyViewsVisibilityChanged(position: Int, visible: Boolean) {}
    }

    fun loadShortcuts(info: LaunchableInfo?) {
        if (info == null) return
        launchableInfo = info
        // When scope is null nothing loads, though launchableInfo has already been replaced.
        scope?.launch(Dispatchers.IO) {
            val shortcuts = ArrayList(ShortcutInstaller.getShortcutsFor(info))
            withMain {
                view?.showShortcuts(shortcuts)
            }
        }
    }

    fun loadStatusNotification(info: LaunchableInfo?) {
        if (info == null) return
        launchableInfo = info

        // Ongoing keys are grouped by package name; a missing or empty group shows null without
        // starting a coroutine.
        val keys: CopyOnWriteArrayList<String>? = StatusNotificationHolder.getOngoingKeys()[info.packageName]
        if (keys == null || keys.isEmpty()) {
            view?.showNotifications(null)
        } else {
            scope?.launch(Dispatchers.IO) {
                var sbns: Array<StatusBarNotification>? = null
                // A SecurityException leaves sbns null, so an empty list is shown, unlike the null
                // shown when there are no keys.
                try {
                    sbns = NotificationListenerManager.service?.getActiveNotifications(keys.toTypedArray())
                } catch (e: SecurityException) {
                    e.printStackTrace()
                }

                val list = ArrayList<StatusBarNotificationWrapper>()
                sbns?.forEach {
                    list.add(StatusBarNotificationWrapper(it,
                        StatusBarNotificationWrapper.DisplayMode.LITTLE))
                }
                // Reverses the order in which the active notifications were returned.
                list.reverse()
                withMain {
                    view?.showNotifications(list)
                }
            }
        }
    }

    fun bindLaunchable(info: LaunchableInfo?) {
        if (info == null) return
        launchableInfo = info
        loadWidgets(info)
    }

    /**
     * Unlike bindLaunchable, null is passed on and launchableInfo is left unchanged.
     */
    fun unbindLaunchable(info: LaunchableInfo?) {
        loadWidgetsNoDb(info)
    }

    fun rebindWidget(appWidgetProviderInfoWrapper: AppWidgetProviderInfoWrapper) {
        widgetBind(activity, appWidgetProviderInfoWrapper)
    }

    fun widgetBound(appWidgetId: Int) {
        // Runs on the IO dispatcher, while widgetUnbound calls through on the caller's thread.
        scope?.launch(Dispatchers.IO) {
            widgetBound(activity, appWidgetId)
        }
    }

    fun widgetUnbound(appWidgetId: Int) {
        widgetConfigured(activity, appWidgetId)
    }
}
