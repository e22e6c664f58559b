/*
 * Shows or hides the StockIndexLayout in containerLayout, following SettingData.isStockSwitch.
 * View work runs inside withMain, and only while isAlive() holds and context and containerLayout
 * are non-null. The layout is built once and kept in stockIndexLayout. If it already exists, it is
 * removed and appended again with full-width, wrap-content params.
 */
package com.normevia.withu.cardsflow.cardsflow.coroutines2

import android.widget.LinearLayout
import com.normevia.launcher.R.dimen as DimenRes2
import app.util.ResourceUtils
import com.evtaza.ui.base.withMain
import com.normevia.withu.cardsflow.cardsflow.coroutines2.CardsFlowFragment
import com.normevia.withu.data.setting.SettingData
import com.normevia.withu.tinytools.stock.StockIndexLayout

internal suspend fun CardsFlowFragment.createStockLayoutIfNeed() {
    if (SettingData.isStockSwitch) {
        withMain {
            if (!isAlive()) return@withMain
            if (context == null || containerLayout == null) {
                return@withMain
            }
            if (stockIndexLayout == null) {
                stockIndexLayout = StockIndexLayout(context!!)
            } else {
                containerLayout!!.removeView(stockIndexLayout)
            }
            LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            ).also {
                // toInt() truncates the float dimension, so a value of 7.5 gives a margin of 7.
                it.topMargin = ResourceUtils.getDimension(
                        DimenRes2.divider_height_group_little).toInt()
            }.apply {
                containerLayout!!.addView(stockIndexLayout, this)
            }
        }
    } else {
        withMain {
            if (!isAlive()) {
                return@withMain
            }
            if (context == null || containerLayout == null) {
                return@withMain
            }
            containerLayout!!.removeView(stockIndexLayout)
        }
    }
}
