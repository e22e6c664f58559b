/*
 * Shows or hides the application group view in the fragment's container, according to the group
 * switch setting. All view work runs inside CoroutineUtils.withMain. It is skipped when the
 * fragment is not alive or has no context or container.
 */
package com.normevia.withu.cardsflow.cardsflow.coroutines2

import android.widget.LinearLayout

import com.evtaza.ui.base.CoroutineUtils
import com.normevia.withu.data.setting.SettingData

import com.normevia.launcher.R.dimen as DimenRes2
import app.util.ResourceUtils

/**
 * 创建群组View的协程
 * 根据设置在[fragment]的容器布局中添加或移除应用群组View
 */
internal suspend fun applicationGroupCreationCoroutine(fragment: CardsFlowFragment){
    // 加载Group
    if (SettingData.isApplicationGroupSwitch) {
        CoroutineUtils.withMain({
            if (!fragment.isAlive()) return@withMain
            if (fragment.context != null && fragment.containerLayout != null) {
                if (fragment.groupView == null) {
                    fragment.groupView = fragment.createApplicationGroupView(fragment.context!!)
                }else{
                    // An existing view is detached first, so addView below appends it to the end
                    // rather than adding it twice.
                    fragment.containerLayout!!.removeView(fragment.groupView)
                }
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT)
                // The top margin comes from a dimension resource, truncated to whole pixels by
                // toInt.
                params.topMargin = ResourceUtils.getDimension(DimenRes2.divider_height_group_little).toInt()
                // 添加至页面
                fragment.containerLayout!!.addView(fragment.groupView, params)
            }
        })
    }else{
        CoroutineUtils.withMain({
            if (!fragment.isAlive()) return@withMain
            if (fragment.context != null && fragment.containerLayout != null) {
                // This branch keeps groupView, so turning the switch on again reuses the same
                // view.
                fragment.containerLayout!!.removeView(fragment.groupView)
            }
        })
    }
}
