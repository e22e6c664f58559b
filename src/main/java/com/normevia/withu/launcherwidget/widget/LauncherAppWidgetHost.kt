package com.normevia.withu.launcherwidget.widget

import android.app.Activity
import android.appwidget.AppWidgetHost
import android.appwidget.AppWidgetHostView
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.Context
import android.os.Bundle
import android.os.Process
import android.util.SparseArray
import com.evtaza.app.context.AppMasterProxy
import com.normevia.withu.launcherwidget.bean.AppWidgetProviderInfoWrapper
import java.util.concurrent.ConcurrentHashMap

/**
 * The launcher's AppWidgetHost: allocates, binds and configures widget ids and makes their host
 * views. A widget waiting for the system's bind or configure screen is kept here by its id, and
 * the widget picked in the picker by its slot.
 */
class LauncherAppWidgetHost(context: Context) : AppWidgetHost(context, HOST_ID) {

    private val context: Context get() = AppMasterProxy.getInstance().context
    private val pending = ConcurrentHashMap<Int, AppWidgetProviderInfoWrapper>()
    private val selected = SparseArray<AppWidgetProviderInfoWrapper?>()

    fun put(appWidgetId: Int, widget: AppWidgetProviderInfoWrapper) {
        pending[appWidgetId] = widget
    }

    fun get(appWidgetId: Int): AppWidgetProviderInfoWrapper? = pending[appWidgetId]

    fun select(slot: Int, widget: AppWidgetProviderInfoWrapper?) {
        selected.put(slot, widget)
    }

    /** The widget last selected into the slot. */
    fun getWidgetInfo(slot: Int): AppWidgetProviderInfoWrapper? = selected.get(slot)

    /** Binds the id to the provider when the launcher may do so without asking the user. */
    fun bindAppWidgetIdIfAllowed(appWidgetId: Int, info: AppWidgetProviderInfo?, options: Bundle?): Boolean {
        info ?: return false
        val manager = AppWidgetManager.getInstance(context)
        return if (info.profile == Process.myUserHandle()) manager.bindAppWidgetIdIfAllowed(appWidgetId, info.provider, options)
        else manager.bindAppWidgetIdIfAllowed(appWidgetId, info.profile, info.provider, options)
    }

    fun showConfigure(activity: Activity?, appWidgetId: Int, requestCode: Int) {
        activity ?: return
        startAppWidgetConfigureActivityForResult(activity, appWidgetId, 0, requestCode, null)
    }

    /** The host view of a bound widget, or null when the id has no provider. */
    fun createHostView(widget: AppWidgetProviderInfoWrapper): LauncherAppWidgetHostView? {
        val info = AppWidgetManager.getInstance(context).getAppWidgetInfo(widget.appWidgetId) ?: widget.info ?: return null
        return createView(context, widget.appWidgetId, info) as LauncherAppWidgetHostView
    }

    override fun onCreateView(context: Context, appWidgetId: Int, appWidget: AppWidgetProviderInfo?): AppWidgetHostView =
        LauncherAppWidgetHostView(context)

    companion object {
        const val HOST_ID = 1024

        @Volatile
        private var host: LauncherAppWidgetHost? = null

        @JvmStatic
        fun getInstance(): LauncherAppWidgetHost = host ?: synchronized(this) {
            host ?: LauncherAppWidgetHost(AppMasterProxy.getInstance().context).also { host = it }
        }
    }
}
