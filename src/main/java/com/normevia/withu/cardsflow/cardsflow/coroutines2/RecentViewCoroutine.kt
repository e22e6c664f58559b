/*
 * Adds or removes the recently-viewed notification list in the fragment's containerLayout,
 * following SettingData.isNotificationRecentlySwitch. Both branches do their view work inside
 * withMain and stop once isAlive() is false. When the switch is on, the RecyclerView is built and
 * set up with setupNotificationList() only the first time. Later calls reuse it and append it
 * again, so it ends as the container's last child.
 */
package com.normevia.withu.cardsflow.cardsflow.coroutines2

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.normevia.launcher.R.dimen as DimenRes2
import app.res2.DrawableIds
import app.util.DisplayUtils
import app.util.ResourceUtils
import com.evtaza.ui.base.withMain
import com.normevia.withu.cardsflow.cardsflow.coroutines2.CardsFlowFragment
import com.normevia.withu.data.setting.SettingData

internal suspend fun CardsFlowFragment.createStatusNotificationRecentlyViewIfNeed() {
    if (SettingData.isNotificationRecentlySwitch) {
        withMain {
            if (!isAlive()) return@withMain
            if (context == null || containerLayout == null) {
                return@withMain
            }
            if (notificationRecyclerView == null) {
                notificationRecyclerView = RecyclerView(context!!).apply {
                    overScrollMode = View.OVER_SCROLL_NEVER
                    // A 60 dp floor, converted to whole pixels, keeps the list a visible strip
                    // even with no items.
                    minimumHeight = DisplayUtils.dpToPxInt(60)
                    setBackgroundResource(DrawableIds.bg_round_corner_ripple_trans_1)
                }
                setupNotificationList()
            } else {
                // A view that still has a parent cannot be added again, so it is detached before
                // the addView below; this also moves it to the end.
                containerLayout!!.removeView(notificationRecyclerView)
            }
            LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            ).also {
                it.topMargin = ResourceUtils.getDimension(
                        DimenRes2.divider_height_group_little).toInt()
            }.apply {
                containerLayout!!.addView(notificationRecyclerView, this)
            }
        }
    } else {
        withMain {
            if (!isAlive()) {
                return@withMain
            }
            containerLayout!!.removeView(notificationRecyclerView)
        }
    }
}
