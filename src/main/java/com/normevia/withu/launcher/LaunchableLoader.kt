package com.normevia.withu.launcher

import android.content.Intent
import androidx.lifecycle.MutableLiveData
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

    /**
     * Brings the stored apps of a package in line with the system after it was installed,
     * changed or removed: activities gone are dropped, new ones stored in the Default group, the
     * rest keep their groups and use. Then the change is announced.
     */
    fun whenNewAppsInstalledOrUnInstalled(change: PackageChange?) {
        change ?: return
        CoroutineUtils.launch {
            val activities = if (change.packageChangeType == PackageChangeType.UNINSTALL) emptyList() else {
                val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(change.packageName)
                AppMasterProxy.getInstance().context.packageManager.queryIntentActivities(intent, 0).map { LaunchableInfo(it) }
            }
            val stored = LauncherInfoManager.getAllInstalled().filter { it.packageName == change.packageName }
            LauncherInfoManager.deleteLaunchables(stored.filter { old -> activities.none { it.identification == old.identification } })
            activities.filter { new -> stored.none { it.identification == new.identification } }.forEach {
                it.groupName = "Default"
                LauncherInfoManager.saveOne(it)
            }
            dataChanged.postValue(true)
        }
    }
}
