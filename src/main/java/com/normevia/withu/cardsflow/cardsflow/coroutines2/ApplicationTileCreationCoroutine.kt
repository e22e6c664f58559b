/*
 * Shows or hides the group tile view in the fragment's container, after reading all groups from
 * GroupInfoDatabase. With no groups, the tile view is removed and its field is cleared. Otherwise
 * the tile switch setting decides whether to add or remove the view. All view work happens inside
 * CoroutineUtils.withMain, after checking isAlive, context and containerLayout.
 */
package com.normevia.withu.cardsflow.cardsflow.coroutines2

import android.widget.LinearLayout

import com.evtaza.ui.base.CoroutineUtils
import com.normevia.withu.data.setting.SettingData
import com.normevia.withu.group.ApplicationDisplayWindowView

import app.launchable.GroupInfoDatabase
import com.normevia.launcher.R.dimen as DimenRes2
import app.util.ResourceUtils

/**
 * 创建磁贴View的协程
 * 根据群组和设置在[fragment]的容器布局中添加或移除磁贴View
 */
internal suspend fun applicationTileCreationCoroutine(fragment: CardsFlowFragment){
    // 没有群组时移除磁贴
    val groupList = GroupInfoDatabase.getAllGroupsDescending()
    // A null list counts as no groups, the same as an empty one. The return skips the switch check
    // entirely.
    if (groupList.isNullOrEmpty()){
        CoroutineUtils.withMain({
            if (!fragment.isAlive()) return@withMain
            if (fragment.context != null && fragment.containerLayout != null) {
                fragment.containerLayout!!.removeView(fragment.displayWindowView)
                // Clearing the field here, unlike in the switch-off branch, means a new
                // ApplicationDisplayWindowView is created the next time groups exist.
                fragment.displayWindowView = null
            }
        })
        return
    }

    // 加载磁贴
    if (SettingData.isApplicationGroupTileSwitch) {
        CoroutineUtils.withMain({
            if (!fragment.isAlive()) return@withMain
            if (fragment.context != null && fragment.containerLayout != null) {
                if (fragment.displayWindowView == null) {
                    fragment.displayWindowView = ApplicationDisplayWindowView(fragment.context!!)
                } else {
                    fragment.containerLayout!!.removeView(fragment.displayWindowView)
                }
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT)
                params.topMargin = ResourceUtils.getDimension(DimenRes2.divider_height_group_little).toInt()
                // 添加至页面
                try {
                    // The view is removed once more just before adding it, and a repeated
                    // removeView has no effect. A SecurityException or NullPointerException from
                    // these calls is printed and not rethrown.
                    fragment.containerLayout!!.removeView(fragment.displayWindowView)
                    fragment.containerLayout!!.addView(fragment.displayWindowView, params)
                }catch (error: SecurityException) {
                    error.printStackTrace()
                }catch (error: NullPointerException) {
                    error.printStackTrace()
                }
            }
        })
    } else {
        CoroutineUtils.withMain({
            if (!fragment.isAlive()) return@withMain
            if (fragment.context != null && fragment.containerLayout != null) {
                fragment.containerLayout!!.removeView(fragment.displayWindowView)
            }
        })
    }
}
