package com.normevia.launcher.launcher

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.launchable.DBLauncherAppWidgetManager
import app.launchable.LauncherInfoManager
import app.location2.IntArrayStore
import app.receiver.EventBus
import com.normevia.launcher.R
import com.normevia.launcher.app.settings.LauncherSettings
import com.normevia.launcher.launcher.presenter.LauncherHomePresenter
import com.normevia.launcher.launcher.widget.LauncherWidgetView
import com.normevia.withu.broadcast.ZhaoBroadcastReceiver
import com.normevia.withu.launcher.LaunchAdapterContract
import com.normevia.withu.launcher.LaunchableLoader
import com.normevia.withu.launcherwidget.AppWidgetSelectFragment
import com.normevia.withu.launcherwidget.LauncherAppWidgetHostViewFactory
import com.normevia.withu.launcherwidget.LauncherAppWidgetManager
import com.normevia.withu.launcherwidget.WidgetResizeFragment
import com.normevia.withu.launcherwidget.bean.AppWidgetProviderInfoWrapper
import com.normevia.withu.launcherwidget.widget.LauncherAppWidgetHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The home page of the launcher's pager: its app widgets above the stored apps' grid, a tap
 * launching an app, with their notification badges; it follows the stored apps as they change. Its
 * presenter loads them, scanning the installed apps on the first start, while a progress bar
 * shows, and loads, binds and stores the widgets; a long-press on the page's empty area offers the
 * installed widgets, a long-press on a widget removes or resizes it.
 */
class LauncherHomeFragment : Fragment(), LauncherWidgetView, LauncherAppWidgetHostViewFactory {

    private val columnCount = LauncherSettings.getInstance().desktopColumnCount
    private val adapter = LaunchInfoHomeAdapter(columnCount)
    private val presenter = LauncherHomePresenter().also { it.attachView(this) }
    private var progress: ProgressBar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val page = FrameLayout(inflater.context)
        val grid = RecyclerView(inflater.context)
        grid.layoutManager = GridLayoutManager(inflater.context, columnCount)
        grid.adapter = adapter
        val press = GestureDetector(inflater.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                if (grid.findChildViewUnder(e.x, e.y) != null) return
                IntArrayStore.setWidths(intArrayOf(e.rawX.toInt(), e.rawY.toInt()))
                presenter.clearWidgets()
            }
        })
        grid.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent) = press.onTouchEvent(e).let { false }
        })
        page.addView(grid)
        progress = ProgressBar(inflater.context).apply { visibility = View.GONE }
        page.addView(progress, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
        return page
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A notice means the stored apps or their icons changed (a re-sent list may be an old copy): the grid shows them as stored.
        LaunchableLoader.launchableLiveData.observe(viewLifecycleOwner) {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                val apps = LauncherInfoManager.getAllInstalled()
                withContext(Dispatchers.Main) { adapter.setList(apps); showNotificationCounts() }
            }
        }
        LaunchableLoader.getDataChangedLiveData().observe(viewLifecycleOwner) { refresh() }
        EventBus.register(notificationsChanged, "ACTION_STATUS_NOTIFICATION_CHANGED", "ACTION_HOME_WINDOW_WIDGET_EDITED")
        refresh()
        presenter.reloadWidgets()
    }

    override fun onDestroyView() {
        EventBus.unregister(notificationsChanged)
        super.onDestroyView()
    }

    private val notificationsChanged = object : ZhaoBroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val edit = intent?.extras
            if (intent?.action != "ACTION_HOME_WINDOW_WIDGET_EDITED" || edit == null) return showNotificationCounts()
            // A widget's resize screen sends its new ratio and margins: stored, and shown so.
            lifecycleScope.launch(Dispatchers.IO) {
                DBLauncherAppWidgetManager.updateBounds(edit.getInt("appWidgetId"), edit.getFloat("aspectRatio"), edit.getFloat("startMargin"),
                    edit.getFloat("endMargin"), edit.getFloat("topMargin"), edit.getFloat("bottomMargin"))
                presenter.reloadWidgets()
            }
        }
    }

    /** The apps' notification counts go on their badges, as the dock and the groups show them. */
    private fun showNotificationCounts() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            val changed = LaunchAdapterContract.splitByNotification(adapter.data)[1] as Map<Int, Int>
            withContext(Dispatchers.Main) { changed.forEach { (position, count) -> adapter.notifyItemChanged(position + adapter.headerLayoutCount, count) } }
        }
    }

    /** Reloads the stored apps through the presenter. */
    fun refresh() = presenter.loadApps()

    override fun getWidgetHost() = LauncherAppWidgetManager(requireContext())

    /** The stored apps go into the grid. */
    override fun bindWidgets() = LaunchableLoader.setLaunchables(LauncherInfoManager.getAllInstalled())

    /** The first start's scan is over. */
    override fun unbindWidgets() {
        progress?.visibility = View.GONE
    }

    /** The first start's scan begins. */
    override fun refreshWidgets() {
        view?.post { progress?.visibility = View.VISIBLE }
    }

    /**
     * The stored widgets (code 0) show above the apps, each as wide as the page and as tall as its
     * ratio gives, inside its margins; the installed ones (code 2) are offered in the picker.
     */
    override fun showWidgets(list: List<AppWidgetProviderInfoWrapper>?, i: Int) {
        if (i == 2) {
            parentFragmentManager.beginTransaction().add(R.id.placeFragmentTop, AppWidgetSelectFragment.newInstance(list)).addToBackStack(null).commit()
            return
        }
        // A shown header keeps its place in the grid and only its widgets change: taken out and put
        // back in one pass, the item would be bound twice while its removal animates.
        val shown = adapter.headerLayout?.takeIf { it.childCount > 0 }
        val width = view?.width?.takeIf { it > 0 } ?: resources.displayMetrics.widthPixels
        val hosts = list.orEmpty().mapNotNull { widget ->
            val host = createHostView(widget) ?: return@mapNotNull null
            (host.parent as? ViewGroup)?.removeView(host)
            host.layoutParams = LinearLayout.LayoutParams((width - widget.startMargin - widget.endMargin).toInt(),
                (width / widget.aspectRatio - widget.topMargin - widget.bottomMargin).toInt()).apply {
                setMargins(widget.startMargin.toInt(), widget.topMargin.toInt(), widget.endMargin.toInt(), widget.bottomMargin.toInt())
            }
            host.setOnLongClickListener { showWidgetMenu(it, widget); true }
            host
        }
        val header = shown?.takeIf { hosts.isNotEmpty() }
        if (header != null) {
            header.removeAllViews()
            hosts.forEach { header.addView(it) }
        } else {
            adapter.removeAllHeaderView()
            hosts.forEach { adapter.addHeaderView(it) }
        }
    }

    override fun createHostView(info: AppWidgetProviderInfoWrapper) = presenter.createHostView(info)

    /** A widget's menu: removed from the page, or resized in its resize screen. */
    private fun showWidgetMenu(host: View, widget: AppWidgetProviderInfoWrapper) {
        val at = IntArray(2).also { host.getLocationOnScreen(it) }
        IntArrayStore.setHeights(intArrayOf(at[0] + host.width / 2, at[1] + host.height / 2))
        PopupMenu(requireContext(), host).apply {
            menu.add(Menu.NONE, R.string.menu_widget_remove_widget_from_home_window, Menu.NONE, R.string.menu_widget_remove_widget_from_home_window)
            menu.add(Menu.NONE, R.string.menu_widget_resize_in_home_window, Menu.NONE, R.string.menu_widget_resize_in_home_window)
            setOnMenuItemClickListener { item ->
                if (item.itemId == R.string.menu_widget_resize_in_home_window) {
                    parentFragmentManager.beginTransaction().add(R.id.placeFragmentInner, WidgetResizeFragment.newInstance(widget, this@LauncherHomeFragment, 0f))
                        .addToBackStack(null).commit()
                } else lifecycleScope.launch(Dispatchers.IO) {
                    LauncherAppWidgetHost.getInstance().deleteAppWidgetId(widget.appWidgetId)
                    DBLauncherAppWidgetManager.removeByAppWidgetId(widget.appWidgetId)
                    presenter.reloadWidgets()
                }
                true
            }
        }.show()
    }

    /** The picker's choice (2001) is bound; the system's bind (2002) and configure (2003) screens answer here. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val appWidgetId = data?.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1) ?: -1
        when {
            requestCode == 2001 -> LauncherAppWidgetHost.getInstance().getWidgetInfo(0)?.let { presenter.widgetBind(activity, it) }
            resultCode != Activity.RESULT_OK -> return
            requestCode == 2002 -> lifecycleScope.launch { presenter.configureWidget(activity, appWidgetId) }
            requestCode == 2003 -> presenter.widgetConfigured(activity, appWidgetId)
        }
    }

    companion object {
        fun create() = LauncherHomeFragment()

        fun newInstance() = create()
    }
}
