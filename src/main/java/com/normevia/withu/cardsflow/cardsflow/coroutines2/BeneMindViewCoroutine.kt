/*
 * Adds or removes a 120dp suggestion card in the fragment's container, depending on the assistant
 * suggestion setting. Each branch does its view work inside withMain and returns early once
 * isAlive() is false. When the setting is on, the card view is built once, kept in beneMindView
 * and reused on later calls.
 */
package com.normevia.withu.cardsflow.cardsflow.coroutines2

import android.view.ViewGroup
import android.widget.LinearLayout
import com.normevia.launcher.R.dimen as DimenRes2
import app.util.DisplayUtils
import app.util.ResourceUtils
import com.evtaza.ui.base.withMain
import com.normevia.withu.cardsflow.cardsflow.coroutines2.CardsFlowFragment
import com.normevia.withu.data.setting.SettingData

suspend fun CardsFlowFragment.createBeneMindViewIfNeed(){
    if(SettingData.isAssistantSuggestionSwitch){
        withMain {
            if(!isAlive()) return@withMain
            val mainLinearContainer = containerLayout
            if(context != null && mainLinearContainer != null){
                if(beneMindView == null) {
                    beneMindView = createBeneMindView(requireContext())
                }else {
                    // Detaching the reused view first means it has no parent when it is added
                    // again, and the re-add leaves it as the container's last child.
                    mainLinearContainer.removeView(beneMindView)
                }
                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPxInt(120))
                    .apply {
                        topMargin = ResourceUtils.getDimension(DimenRes2.divider_height_group_little).toInt()
                    }
                mainLinearContainer.addView(beneMindView, layoutParams)
            }
        }
    }else{
        withMain {
            if(!isAlive()) return@withMain
            containerLayout!!.removeView(beneMindView)
        }
    }
}
