/*
 * Connects the launcher home screen's widgets and installed apps to an attached
 * LauncherWidgetView, and acts as the app-widget converter whose provider source is that view's
 * widget host. Host views are cached per widget id so an id reuses its live view until the view is
 * garbage-collected. Widget records are saved and listed through DBLauncherAppWidgetManager. App
 * loading runs on the IO dispatcher and posts each view update to the UI thread.
 */
package com.normevia.launcher.launcher.presenter

import android.util.SparseArray
import app.launchable.DBLauncherAppWidgetManager
import app.launchable.LauncherInfoManager
import com.evtaza.app.context.AppMasterProxy as AppMaster
import com.evtaza.ui.base.CoroutineUtils
import com.normevia.launcher.launcher.widget.LauncherWidgetView
import com.normevia.withu.app.mvpbase.BasePresenter
import com.normevia.withu.launcher.LaunchableLoader
import com.normevia.withu.launcher.bean.LaunchableInfo
import com.normevia.withu.launcherwidget.ILauncherAppWidgetsConverter
import com.normevia.withu.launcherwidget.LauncherAppWidgetManager
import com.normevia.withu.launcherwidget.bean.AppWidgetProviderInfoWrapper
import com.normevia.withu.launcherwidget.widget.LauncherAppWidgetHostView
import com.normevia.withu.launcherwidget.widget.LauncherAppWidgetHost as LauncherAppWidgetHostViewFactory
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LauncherHomePresenter : BasePresenter<LauncherWidgetView>(), ILauncherAppWidgetsConverter {
    /**
     * Keyed by appWidgetId; weak references let unattached views be collected, after which
     * createHostView builds a fresh one for that id.
     */
    private val widgetViews = SparseArray<WeakReference<LauncherAppWidgetHostView>>()
    override val launcherType: Int
        get() = 60008

    override val widgetProviderSource: LauncherAppWidgetManager?
        get() = view?.widgetHost

    override suspend fun prepareWidget(wrapper: AppWidgetProviderInfoWrapper) {
        DBLauncherAppWidgetManager.saveOrUpdate(wrapper)
    }

    override fun createHostView(appWidgetWrapper: AppWidgetProviderInfoWrapper): LauncherAppWidgetHostView? {
        val id = appWidgetWrapper.appWidgetId
        // A cached view is returned as is; a missing entry or a cleared reference gives null and
        // leads to creating a new view.
        var view: LauncherAppWidgetHostView? = widgetViews.get(id)?.get()
        if (view == null) {
            view = LauncherAppWidgetHostViewFactory.getInstance().createHostView(appWidgetWrapper)
            // When the factory returns null, a plain host view on the app context, bound to the
            // widget's package, is cached instead, so a new view is always returned.
            if (view == null) {
                view =
                    LauncherAppWidgetHostView(AppMaster.getInstance().getContext())
                view.bindPackage(appWidgetWrapper.packageName)
            }
            widgetViews.put(id, WeakReference(view))
        }
        return view
    }


    /**
     * The wrapper is ignored; every widget is reloaded.
     */
    override suspend fun updateWidgetView(wrapper: AppWidgetProviderInfoWrapper) {
        loadWidgets(null)
    }

    override suspend fun configureWidget(activity: android.app.Activity?, appWidgetId: Int) {
        widgetBound(activity, appWidgetId)
    }

    override suspend fun loadWidgetList(info: LaunchableInfo?) = DBLauncherAppWidgetManager.findAllDefaultType()

    override fun showWidgetList(list: List<AppWidgetProviderInfoWrapper>, error: Int) {
        view?.showWidgets(list, error)
    }

    fun loadApps() {
        // Returns without doing anything when no scope is available.
        val scope = scope ?: return

        scope.launch(Dispatchers.IO) {
            //first find all installed apps
            val installed = LauncherInfoManager.getAllInstalled()
            if (installed.size > 0) {
                //installed apps are already known, load them directly .
                LaunchableLoader.setLaunchables(installed)
                CoroutineUtils.runOnUi {
                    view?.bindWidgets()
                }
            } else {
                // The view is refreshed before the scan starts, because the scan can take a while.
                CoroutineUtils.runOnUi {
                    view?.refreshWidgets()
                }
                //first time running app , this will take a while for scanning app .
                withContext(Dispatchers.IO) {
                    LaunchableLoader.loadAllAppsWhenFirstRunSync()
                    // bindWidgets is posted only after the synchronous scan has finished.
                    CoroutineUtils.runOnUi {
                        view?.bindWidgets()
                    }
                }
                CoroutineUtils.runOnUi {
                    view?.unbindWidgets()
                }
            }
            // Both branches reach these steps, which run in order on the IO thread: sync install
            // and uninstall changes, assign default groups, then clear orphan dockables.
            LaunchableLoader.whenNewAppsInstalledOrUnInstalledSync(null)
            LaunchableLoader.assignDefaultGroups()
            LaunchableLoader.clearOrphanDockables()

        }
    }

    fun reloadWidgets() {
        loadWidgets(null)
    }

    fun clearWidgets() {
        // Reloads through loadWidgetsNoDb rather than loadWidgets.
        loadWidgetsNoDb(null)
    }

}
