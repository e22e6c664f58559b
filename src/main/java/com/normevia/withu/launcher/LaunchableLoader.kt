package com.normevia.withu.launcher

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import app.launchable.DockableDatabase
import app.launchable.LauncherInfoManager
import com.evtaza.app.context.AppMasterProxy
import com.evtaza.ui.base.CoroutineUtils
import com.normevia.withu.packagechanged.PackageChange
import com.normevia.withu.packagechanged.PackageChangeType
import com.normevia.withu.launcher.bean.GroupInfo
import com.normevia.withu.launcher.bean.LaunchableInfo

/**
 * The launchables the screens observe; a change to the stored apps or their icons is announced
 * through launchableLiveData.
 */
object LaunchableLoader {

    val launchableLiveData = MutableLiveData<List<LaunchableInfo>>()

    private val dataChanged = MutableLiveData<Boolean>()

    /** Announces that the stored launchables, groups or shortcuts changed. */
    fun getDataChangedLiveData(): MutableLiveData<Boolean> = dataChanged

    /** The apps of the group, in their stored order. */
    fun getGroupApps(group: GroupInfo): List<LaunchableInfo> = LauncherInfoManager.getByGroupName(group.groupName)

    /** Hands the apps to the screens that observe them. */
    fun setLaunchables(launchables: List<LaunchableInfo>) {
        launchableLiveData.postValue(launchables)
    }

    /**
     * The first start: every launcher activity on the device is stored in the Default group, and
     * the stored list returned.
     */
    fun loadAllAppsWhenFirstRunSync(): List<LaunchableInfo> {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        AppMasterProxy.getInstance().context.packageManager.queryIntentActivities(intent, 0).forEach {
            LauncherInfoManager.saveOne(LaunchableInfo(it).apply { groupName = "Default" })
        }
        return LauncherInfoManager.getAllInstalled()
    }

    /** Brings the stored apps of a package in line with the system after it was installed, changed or removed. */
    fun whenNewAppsInstalledOrUnInstalled(change: PackageChange?) {
        change ?: return
        CoroutineUtils.launch {
            whenNewAppsInstalledOrUnInstalledSync(change)
        }
    }

    /**
     * Brings the stored apps in line with the launcher activities installed now, for the changed
     * package or, without one, for all: activities gone are dropped, new ones stored in the
     * Default group, the rest keep their groups and use; a change is announced. One runs at a
     * time: a run that read the installed apps before a removal must not store them after it.
     */
    @Synchronized
    fun whenNewAppsInstalledOrUnInstalledSync(change: PackageChange?) {
        val activities = if (change?.packageChangeType == PackageChangeType.UNINSTALL) emptyList() else {
            val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            change?.let { intent.setPackage(it.packageName) }
            AppMasterProxy.getInstance().context.packageManager.queryIntentActivities(intent, 0).map { LaunchableInfo(it) }
        }
        val stored = LauncherInfoManager.getAllInstalled().filter { it.launchableType == 0 && (change == null || it.packageName == change.packageName) }
        val gone = stored.filter { old -> activities.none { it.identification == old.identification } }
        val added = activities.filter { new -> stored.none { it.identification == new.identification } }
        LauncherInfoManager.deleteLaunchables(gone)
        added.forEach {
            it.groupName = "Default"
            LauncherInfoManager.saveOne(it)
        }
        if (gone.isNotEmpty() || added.isNotEmpty()) {
            dataChanged.postValue(true)
        }
    }

    /** Apps stored without a group go to the Default group. */
    fun assignDefaultGroups() {
        LauncherInfoManager.getAllInstalled().filter { it.groupName.isNullOrBlank() }.forEach {
            it.groupName = "Default"
            LauncherInfoManager.saveOne(it)
        }
    }

    /** Dock entries of apps that are no longer stored are removed. */
    fun clearOrphanDockables() {
        DockableDatabase.removeDockables(DockableDatabase.getAllDockables().filter { it.dockableType == 1 && it.launchableInfoToOne?.target == null })
    }
}
