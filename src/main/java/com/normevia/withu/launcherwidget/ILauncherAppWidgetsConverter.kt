/*
 * Default methods on this interface drive the app-widget flow for one launcher type: they list
 * widgets, bind a widget id, run the provider's configure screen when it has one, and then build
 * the host view. Implementers supply the provider source, the coroutine scope, stored-widget
 * loading and the view steps: prepareWidget, updateWidgetView, configureWidget and showWidgetList.
 * Work runs on Dispatchers.IO inside scope and moves to the main thread only to show a list or
 * start an activity. Between steps, each widget is kept in the LauncherAppWidgetHost singleton
 * under its appWidgetId, so later steps look it up by id and read its status, which is set to 1,
 * 2, 3 or 4 as it moves on.
 */
package com.normevia.withu.launcherwidget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import androidx.lifecycle.LifecycleCoroutineScope
import app.res2.StringIds
import app.util.DecimalUtils
import app.util.ToastUtils
import com.evtaza.ui.base.CoroutineUtils
import com.normevia.withu.launcher.bean.LaunchableInfo
import com.normevia.withu.launcherwidget.bean.AppWidgetProviderInfoWrapper
import com.normevia.withu.launcherwidget.widget.LauncherAppWidgetHostView
import com.normevia.withu.launcherwidget.widget.LauncherAppWidgetHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList

interface ILauncherAppWidgetsConverter {
    /**
     * Each widget's type is compared with this value, and a widget of another type is only put
     * back into the host and not processed. The value 60006 also selects the fallback to installed
     * providers in loadWidgets.
     */
    val launcherType: Int

    /**
     * When this is null, loadWidgets and loadWidgetsNoDb return at once, and widgetBound stops
     * after creating the host view.
     */
    val widgetProviderSource: LauncherAppWidgetManager?

    fun createHostView(widget: AppWidgetProviderInfoWrapper): LauncherAppWidgetHostView?


    val scope: LifecycleCoroutineScope?

    /**
     * 准备widget的数据源时
     */
    suspend fun prepareWidget(widget: AppWidgetProviderInfoWrapper)

    /**
     * 配置widget，执行最后的一步操作
     */
    suspend fun updateWidgetView(widget: AppWidgetProviderInfoWrapper)

    suspend fun configureWidget(activity: Activity?, appWidgetId: Int)

    suspend fun loadWidgetList(info: LaunchableInfo?): List<AppWidgetProviderInfoWrapper>

    fun showWidgetList(list: List<AppWidgetProviderInfoWrapper>, code: Int)

    /**
     * Shows stored widgets with fresh provider info using code 0. For launcher type 60006 with
     * nothing stored, it shows the installed providers, wrapped, using code 1 instead. It returns
     * at once for type 60006 with no info, or when there is no provider source.
     */
    fun loadWidgets(info: LaunchableInfo?) {
        if (info == null && launcherType == 60006) {
            return
        }
        val provider = widgetProviderSource ?: return
        var code = 0

        scope?.launch(Dispatchers.IO) {
            var widgetList = loadWidgetList(info)
            // Other launcher types always refresh and show their stored entries, even when the
            // list is empty.
            if (launcherType != 60006) {
                code = 0
                widgetList.forEach {
                    // Provider info is looked up again by the stored id, so each entry holds
                    // whatever getAppWidgetInfo returns for that id now.
                    it.info = provider.getAppWidgetInfo(it.appWidgetId)
                }
            } else if (widgetList.isEmpty()) {
                // Nothing stored yet: offer the installed widget providers instead
                code = 1
                val list = if (info != null) {
                    provider.getProvidersForPackage(
                        info.packageName2,
                        info.userHandle
                    )
                } else {
                    provider.allProviders
                }
                // When the provider query returns null or nothing, widgetList stays the empty
                // stored list and is still shown with code 1.
                if (!list.isNullOrEmpty()) {
                    val listWrapper = ArrayList<AppWidgetProviderInfoWrapper>()
                    widgetList = listWrapper
                    for (item in list) {
                        val widget = AppWidgetProviderInfoWrapper(
                            launcherType,
                            info?.identification,
                            provider,
                            item
                        )
                        listWrapper.add(widget)
                    }
                }
            } else {
                code = 0
                widgetList.forEach {
                    it.info = provider.getAppWidgetInfo(it.appWidgetId)
                }
            }


            CoroutineUtils.withMain {
                showWidgetList(widgetList, code)
            }
        }
    }

    /**
     * Ignores stored widgets and always shows wrapped provider entries with code 2. The list is
     * empty when the provider query returns null or nothing.
     */
    fun loadWidgetsNoDb(info: LaunchableInfo?) {
        if (info == null && launcherType == 60006) {
            return
        }
        val provider = widgetProviderSource ?: return

        scope?.launch(Dispatchers.IO) {
            val list = if (info != null) {
                provider.getProvidersForPackage(
                    info.packageName2,
                    info.userHandle
                )
            } else {
                provider.allProviders
            }

            val widgetList = ArrayList<AppWidgetProviderInfoWrapper>()

            if (!list.isNullOrEmpty()) {
                for (item in list) {
                    val widget = AppWidgetProviderInfoWrapper(
                        launcherType,
                        info?.identification,
                        provider,
                        item
                    )
                    widgetList.add(widget)
                }
            }

            CoroutineUtils.withMain {
                showWidgetList(widgetList, 2)
            }
        }
    }


    fun widgetBind(activity: Activity?, widget: AppWidgetProviderInfoWrapper) {
        // No work starts for a missing, destroyed or finishing activity, because the bind screen
        // and the configure step both need it.
        if (activity == null || activity.isDestroyed || activity.isFinishing) return
        if (widget.type != launcherType) {
            LauncherAppWidgetHost.getInstance().put(widget.appWidgetId, widget)
            return
        }
        scope?.launch(Dispatchers.IO) {
            // A fresh id is allocated on every call and replaces any id the widget already held.
            val appWidgetId = LauncherAppWidgetHost.getInstance().allocateAppWidgetId()
            widget.appWidgetId = appWidgetId
            widget.status = 1
            prepareWidget(widget)

            val allowed = LauncherAppWidgetHost.getInstance().bindAppWidgetIdIfAllowed(
                appWidgetId, widget.info, null
            )
            if (!allowed) {
                // Binding is not allowed yet, so ask the user through the system bind screen.
                val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                intent.putExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_PROVIDER,
                    widget.info?.provider
                )
                intent.putExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_PROVIDER_PROFILE,
                    widget.info?.profile
                )
                // The widget is stored before the bind screen opens, so it can be found by this id
                // when the result with request code 2002 comes back.
                LauncherAppWidgetHost.getInstance().put(appWidgetId, widget)

                CoroutineUtils.withMain {
                    try {
                        activity.startActivityForResult(
                            intent,
                            2002
                        )
                    } catch (e: ActivityNotFoundException) {
                        // When no activity handles the bind action, the user sees an error toast,
                        // and the allocated id stays in the host with status 1.
                        ToastUtils.showResToast(StringIds.error_widget_to_bind)
                    }
                }
            } else {
                LauncherAppWidgetHost.getInstance().put(appWidgetId, widget)
                // When binding is allowed without asking the user, the flow goes straight to
                // configureWidget.
                configureWidget(activity, appWidgetId)
            }
        }
    }

    suspend fun widgetBound(activity: Activity?, appWidgetId: Int) {
        val widget = LauncherAppWidgetHost.getInstance().get(appWidgetId) ?: return
        if (widget.type != launcherType) {
            LauncherAppWidgetHost.getInstance().put(widget.appWidgetId, widget)
            return
        }
        // The configure screen is skipped when the provider declares none, or when
        // widgetConfigured has already set the widget to status 4.
        if (widget.info?.configure == null || widget.status == 4) {
            // Without a host view the flow stops here, and the status stays as it was.
            val hostView = createHostView(widget) ?: return
            widget.status = 2
            val provider = widgetProviderSource ?: return
            val drawable = widget.loadDrawable(provider)
            // The aspect ratio is set from the preview bitmap's width and height. Previews that
            // are not a BitmapDrawable leave it unchanged.
            if (drawable is BitmapDrawable) {
                val bitmap = drawable.bitmap
                widget.aspectRatio = DecimalUtils.divideInts(bitmap.width, bitmap.height).toFloat()
            }
            // prepareWidget runs before updateWidgetView, and both run on IO whatever dispatcher
            // called widgetBound.
            withContext(Dispatchers.IO) {
                prepareWidget(widget)
                updateWidgetView(widget)
            }
        } else {
            // Launch over to configure widget, if needed
            widget.status = 3
            // Here prepareWidget runs in the caller's context without a switch to IO. The widget
            // is then stored, so widgetConfigured can find it by id.
            prepareWidget(widget)
            LauncherAppWidgetHost.getInstance().put(appWidgetId, widget)
            CoroutineUtils.withMain {
                // Opens the provider's configure screen for a result with request code 2003, and
                // it is called only on the main thread.
                LauncherAppWidgetHost.getInstance().showConfigure(
                    activity,
                    appWidgetId,
                    2003
                )
            }
        }
    }

    /**
     * Ids not found in the host are ignored. A widget of another launcher type is only re-stored.
     * Otherwise the widget gets status 4, is prepared and stored, and its id goes to
     * configureWidget.
     */
    fun widgetConfigured(activity: Activity?, appWidgetId: Int) {
        scope?.launch(Dispatchers.IO) {
            val widget = LauncherAppWidgetHost.getInstance().get(appWidgetId) ?: return@launch
            if (widget.type != launcherType) {
                LauncherAppWidgetHost.getInstance().put(widget.appWidgetId, widget)
                return@launch
            }
            widget.status = 4
            prepareWidget(widget)
            LauncherAppWidgetHost.getInstance().put(appWidgetId, widget)
            configureWidget(activity, appWidgetId)
        }
    }
}
