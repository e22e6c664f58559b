/*
 * Settings screen for the volume card, with a switch and a spinner. Each block reads or writes
 * SettingData inside launch and switches to withMain before touching views. Turning the switch
 * saves the switch flag and also updates the matching entry in the stored cards-flow list. The
 * spinner shows the stored control index and stores any newly picked index under the same key it
 * reads.
 */
package com.normevia.withu.cardsflow.cardsflow.coroutines2

import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import app.res2.ArrayIds
import com.normevia.launcher.R.layout as LayoutRes2
import app.res2.StringIds
import app.res2.ViewIds
import app.util.DisplayUtils
import app.util.ResourceUtils
import com.evtaza.app.context.AppMasterProxy as AppMaster
import com.evtaza.ui.base.launch
import com.evtaza.ui.base.withMain
import com.evtaza.widget.textview.WithSpinnerTextView
import com.evtaza.widget.textview.WithSwitchButtonTextView
import com.normevia.withu.app.ui.SimpleActivity
import com.normevia.withu.data.setting.SettingData

class CardsFlowSettingsVolumeActivity : SimpleActivity() {
    override fun getLayoutId() = LayoutRes2.settings_activity_cards_flow_volume
    override fun initWidget() {
        super.initWidget()
        getView<TextView>(ViewIds.titleView).setText(StringIds.settings_cardsflow_volume)

        // The view update waits for the stored flag, so the switch shows its layout default until
        // this finishes.
        launch {
            val checked = SettingData.isVolumeSwitch
            withMain { getView<WithSwitchButtonTextView>(ViewIds.wsbtvSwitchVolume).setSwitchChecked(checked)}
        }
        getView<WithSwitchButtonTextView>(ViewIds.wsbtvSwitchVolume).setSwitchCheckedChangeListener { _, isChecked ->
            launch {
                SettingData.saveVolumeSwitch(isChecked)
                // If there is no cards-flow list, only the switch flag is saved.
                SettingData.getCardsFlow()?.also {
                    for (tw in it) {
                        // Only the first entry of this type is updated, because the loop breaks
                        // after it.
                        if ("TINY_TOOLS_VOLUME" == tw.type) {
                            tw.setOpen(isChecked)
                            break
                        }
                    }
                    // The whole list is saved back, even when no entry matched.
                    SettingData.saveCardsFlow(it)
                }
            }
        }

        launch {
            // Without a stored value, only the app with this package name defaults to 1
            val selected = SettingData.getObject("volumeSeekBarControl", Int::class.java)
                    ?: if (AppMaster.getInstance().account == "com.example.popoo") { 1 } else { 0 }
            val items = ResourceUtils.getStringArray(ArrayIds.seek_bar_control_items)
            val adapter = ArrayAdapter(this@CardsFlowSettingsVolumeActivity, android.R.layout.simple_list_item_1, items)
            // An out-of-range stored index falls back to the first item, so with 3 items a stored
            // 5 becomes 0.
            val safeSelected = if (selected in items.indices) selected else 0
            withMain {
                getView<WithSpinnerTextView>(ViewIds.wstvBrightnessSeekBarControl).also {
                    it.setSpinnerHint(items[safeSelected])
                    it.setSpinnerAdapter(adapter)
                    it.spinner.minimumWidth = DisplayUtils.dpToPxInt(150)
                    it.setSpinnerItemClickListener(AdapterView.OnItemClickListener { _, _, position, _ ->
                        this@CardsFlowSettingsVolumeActivity.launch {
                            // The raw position is stored under the key read at the top of this
                            // block.
                            SettingData.putData("volumeSeekBarControl", position)
                            withMain { showSettingsChangedSnackbar() }
                        }
                    })
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // finish runs after the default back handling.
        finish()
    }
}
