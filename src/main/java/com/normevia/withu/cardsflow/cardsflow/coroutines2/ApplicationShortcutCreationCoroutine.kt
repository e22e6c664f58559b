/*
 * Shows or hides the application shortcut view in the fragment's container, according to the
 * shortcut switch setting. All view changes run through CoroutineUtils.withMain. The shortcutView
 * field is built once from the fragment's context and then reused on later runs.
 */
package com.normevia.withu.cardsflow.cardsflow.coroutines2

import android.widget.LinearLayout

import com.evtaza.ui.base.CoroutineUtils
import com.normevia.withu.data.setting.SettingData
import com.normevia.withu.shortcuts.ApplicationShortcutView

import com.normevia.launcher.R.dimen as DimenRes2
import app.util.ResourceUtils

/**
 * 创建快捷方式View的协程
 * 根据设置在[fragment]的容器布局中添加或移除应用快捷方式View
 */
internal suspend fun applicationShortcutCreationCoroutine(fragment: CardsFlowFragment){
    // 加载快捷方式
    if (SettingData.isApplicationShortcutSwitch) {
        // 应用快捷方式容器
        CoroutineUtils.withMain({
            // The block returns early when the fragment is not alive, leaving the layout
            // untouched.
            if (!fragment.isAlive()) return@withMain
            if (fragment.context != null && fragment.containerLayout != null) {
                if (fragment.shortcutView == null) {
                    fragment.shortcutView = ApplicationShortcutView(fragment.context!!)
                }else{
                    // Detaching the existing view before re-adding it moves the view to the end of
                    // the container. It also avoids adding a child that is already attached to
                    // this parent.
                    fragment.containerLayout!!.removeView(fragment.shortcutView)
                }
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT)
                params.topMargin = ResourceUtils.getDimension(DimenRes2.divider_height_group_little).toInt()
                // 添加至页面
                fragment.containerLayout!!.addView(fragment.shortcutView, params)
            }
        })
    }else{
        CoroutineUtils.withMain({
            if (!fragment.isAlive()) return@withMain
            if (fragment.context != null && fragment.containerLayout != null) {
                fragment.containerLayout!!.removeView(fragment.shortcutView)
            }
        })
    }
}
