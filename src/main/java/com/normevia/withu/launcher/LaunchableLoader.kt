package com.normevia.withu.launcher

import androidx.lifecycle.MutableLiveData
import app.launchable.LauncherInfoManager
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
}
