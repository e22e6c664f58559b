/*
 * Shows a brightness card in the fragment's container when the brightness setting is on, and
 * removes it when the setting is off. The view is built once on the main thread, and the seek bar
 * flag is read from settings outside withMain. The final withMain block attaches the view after
 * checking isAlive() again and reading containerLayout again, because the fragment can change
 * while the coroutine is suspended.
 */
package com.normevia.withu.cardsflow.cardsflow.coroutines2

import android.view.ViewGroup
import android.widget.LinearLayout
import com.normevia.launcher.R.dimen as DimenRes2
import app.util.ResourceUtils
import com.evtaza.app.context.AppMasterProxy as AppMaster
import com.evtaza.ui.base.withMain
import com.normevia.withu.cardsflow.cardsflow.coroutines2.CardsFlowFragment
import com.normevia.withu.data.setting.SettingData
import com.normevia.withu.tinytools.brightness.BrightnessView

suspend fun CardsFlowFragment.createBrightnessViewIfNeed(){
    if(SettingData.isBrightnessSwitch){
        if(!isAlive())return
        val mainLinearContainer = containerLayout
        if(context != null && mainLinearContainer != null){
            withMain {
                if(brightnessView == null){
                    brightnessView = BrightnessView(context!!)
                }
            }
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            val layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
                topMargin = ResourceUtils.getDimension(DimenRes2.divider_height_group_little).toInt()
            }
            var brightnessSeekBarFunc = SettingData.getObject("brightnessSeekBarControl",
                Int::class.java
            )
            // Without a stored setting, seek bar control is on only for the popoo app
            if(brightnessSeekBarFunc == null){
                brightnessSeekBarFunc = if(AppMaster.getInstance().account == "com.example.popoo") 1 else 0
            }
            // Only a stored or default value of exactly 1 enables the seek bars; a value such as 0
            // or 2 disables them.
            withMain { brightnessView?.setSeekBarsEnabled(brightnessSeekBarFunc == 1) }
            withMain {
                if(!isAlive()) return@withMain
                val currentContainer = containerLayout ?: return@withMain
                (brightnessView?.parent as? ViewGroup)?.removeView(brightnessView)
                currentContainer.addView(brightnessView, layoutParams)
            }
        }
    }else{
        withMain {
            if(!isAlive()) return@withMain
            val mainLinearContainer = containerLayout
            if(context != null && mainLinearContainer != null){
                mainLinearContainer.removeView(brightnessView)
            }
        }
    }
}
