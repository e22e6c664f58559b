/*
 * Adds or removes the remote-views notification list in containerLayout, following
 * SettingData.isRemoteViewsNotificationSwitch. All view work happens inside withMain and is
 * skipped once isAlive() is false. The RecyclerView is created and filled by
 * setRemoteViewsStatusNotification() only once. After that, each call detaches it and appends it
 * again at the end of the container.
 */
package com.normevia.withu.cardsflow.cardsflow.coroutines2

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.normevia.launcher.R.dimen as DimenRes2
import app.util.ResourceUtils
import com.evtaza.ui.base.withMain
import com.normevia.withu.cardsflow.cardsflow.coroutines2.CardsFlowFragment
import com.normevia.withu.data.setting.SettingData

internal suspend fun CardsFlowFragment.createStatusNotificationRemoteViewsViewIfNeed() {
    if (SettingData.isRemoteViewsNotificationSwitch) {
        withMain {
            if (!isAlive()) return@withMain
            if (context == null || containerLayout == null) {
                return@withMain
            }
            if (remoteViewsRecyclerView == null) {
                remoteViewsRecyclerView = RecyclerView(context!!).apply {
                    overScrollMode = View.OVER_SCROLL_NEVER
                }
                setRemoteViewsStatusNotification()
            } else {
                containerLayout!!.removeView(remoteViewsRecyclerView)
            }
            LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            ).also {
                it.topMargin = ResourceUtils.getDimension(
                        DimenRes2.divider_height_group_little).toInt()
            }.apply {
                containerLayout!!.addView(remoteViewsRecyclerView, this)
                // Because it is added as GONE, the list takes no space and shows nothing until its
                // visibility is set again.
                remoteViewsRecyclerView!!.visibility = View.GONE
            }
        }
    } else {
        withMain {
            if (!isAlive()) {
                return@withMain
            }
            // With ?. a null containerLayout turns this removal into a no-op.
            containerLayout?.removeView(remoteViewsRecyclerView)
        }
    }
}
