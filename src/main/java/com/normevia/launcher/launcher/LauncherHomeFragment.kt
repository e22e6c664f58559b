package com.normevia.launcher.launcher

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.launchable.LauncherInfoManager
import com.evtaza.ui.base.CoroutineUtils
import com.normevia.launcher.app.settings.LauncherSettings
import com.normevia.withu.launcher.LaunchableLoader

/**
 * The home page of the launcher's pager: the stored apps in a grid, a tap launching one; it
 * follows the stored apps as they change. On the first start the installed apps are scanned into
 * the store.
 */
class LauncherHomeFragment : Fragment() {

    private val columnCount = LauncherSettings.getInstance().desktopColumnCount
    private val adapter = LaunchInfoHomeAdapter(columnCount)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val grid = RecyclerView(inflater.context)
        grid.layoutManager = GridLayoutManager(inflater.context, columnCount)
        grid.adapter = adapter
        return grid
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LaunchableLoader.launchableLiveData.observe(viewLifecycleOwner) { adapter.setList(it) }
        LaunchableLoader.getDataChangedLiveData().observe(viewLifecycleOwner) { refresh() }
        refresh()
    }

    /**
     * Reloads the stored apps, scanning the installed ones when none is stored yet; then the
     * stored apps are reconciled with the installed ones, given a group, and the dock cleared of
     * apps that are gone.
     */
    fun refresh() {
        CoroutineUtils.launch(this) {
            val installed = LauncherInfoManager.getAllInstalled()
            LaunchableLoader.setLaunchables(if (installed.isEmpty()) LaunchableLoader.loadAllAppsWhenFirstRunSync() else installed)
            LaunchableLoader.whenNewAppsInstalledOrUnInstalledSync(null)
            LaunchableLoader.assignDefaultGroups()
            LaunchableLoader.clearOrphanDockables()
            LaunchableLoader.setLaunchables(LauncherInfoManager.getAllInstalled())
        }
    }

    companion object {
        fun create() = LauncherHomeFragment()

        fun newInstance() = create()
    }
}
