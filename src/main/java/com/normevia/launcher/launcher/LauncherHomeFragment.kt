package com.normevia.launcher.launcher

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.launchable.LauncherInfoManager
import app.receiver.EventBus
import com.normevia.launcher.app.settings.LauncherSettings
import com.normevia.launcher.launcher.presenter.LauncherHomePresenter
import com.normevia.launcher.launcher.widget.LauncherWidgetView
import com.normevia.withu.broadcast.ZhaoBroadcastReceiver
import com.normevia.withu.launcher.LaunchAdapterContract
import com.normevia.withu.launcher.LaunchableLoader
import com.normevia.withu.launcherwidget.LauncherAppWidgetManager
import com.normevia.withu.launcherwidget.bean.AppWidgetProviderInfoWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The home page of the launcher's pager: the stored apps in a grid, a tap launching one, with
 * their notification badges; it follows the stored apps as they change. Its presenter loads them, scanning the installed apps on
 * the first start, while a progress bar shows.
 */
class LauncherHomeFragment : Fragment(), LauncherWidgetView {

    private val columnCount = LauncherSettings.getInstance().desktopColumnCount
    private val adapter = LaunchInfoHomeAdapter(columnCount)
    private val presenter = LauncherHomePresenter().also { it.attachView(this) }
    private var progress: ProgressBar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val page = FrameLayout(inflater.context)
        val grid = RecyclerView(inflater.context)
        grid.layoutManager = GridLayoutManager(inflater.context, columnCount)
        grid.adapter = adapter
        page.addView(grid)
        progress = ProgressBar(inflater.context).apply { visibility = View.GONE }
        page.addView(progress, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
        return page
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LaunchableLoader.launchableLiveData.observe(viewLifecycleOwner) { adapter.setList(it); showNotificationCounts() }
        LaunchableLoader.getDataChangedLiveData().observe(viewLifecycleOwner) { refresh() }
        EventBus.register(notificationsChanged, "ACTION_STATUS_NOTIFICATION_CHANGED")
        refresh()
    }

    override fun onDestroyView() {
        EventBus.unregister(notificationsChanged)
        super.onDestroyView()
    }

    private val notificationsChanged = object : ZhaoBroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) = showNotificationCounts()
    }

    /** The apps' notification counts go on their badges, as the dock and the groups show them. */
    private fun showNotificationCounts() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            val changed = LaunchAdapterContract.splitByNotification(adapter.data)[1] as Map<Int, Int>
            withContext(Dispatchers.Main) { changed.forEach { (position, count) -> adapter.notifyItemChanged(position, count) } }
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

    /** The home page holds no app widgets; the cards page and the quick-app panel show them. */
    override fun showWidgets(list: List<AppWidgetProviderInfoWrapper>?, i: Int) {
    }

    companion object {
        fun create() = LauncherHomeFragment()

        fun newInstance() = create()
    }
}
