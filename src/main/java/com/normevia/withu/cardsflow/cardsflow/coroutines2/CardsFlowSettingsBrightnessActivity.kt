/*
 * Shows a settings screen for the brightness card with three controls: a button that opens the
 * system page for granting write-settings access, a switch for the brightness feature, and a
 * spinner that picks the slider style. Each control reads or writes SettingData inside a launch
 * block, and any view change from that work is made inside withMain. The switch keeps two stored
 * values in step: the brightness flag and the open state of the brightness entry in the cards-flow
 * list.
 */
package com.normevia.withu.cardsflow.cardsflow.coroutines2

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.AndroidRuntimeException
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import app.res2.ArrayIds
import com.normevia.launcher.R.layout as LayoutRes2
import app.res2.StringIds
import app.res2.ViewIds
import app.util.DisplayUtils
import app.util.ResourceUtils
import app.util.ToastUtils
import com.evtaza.app.context.AppMasterProxy as AppMaster
import com.evtaza.ui.base.launch
import com.evtaza.ui.base.withMain
import com.evtaza.widget.textview.WithSpinnerTextView
import com.evtaza.widget.textview.WithSwitchButtonTextView
import com.normevia.withu.app.ui.SimpleActivity
import com.normevia.withu.data.setting.SettingData

class CardsFlowSettingsBrightnessActivity : SimpleActivity() {

    override fun getLayoutId(): Int {
        return LayoutRes2.settings_activity_cards_flow_brightness
    }

    override fun initWidget() {
        super.initWidget()

        getView<TextView>(ViewIds.titleView).setText(StringIds.settings_cardsflow_brightness)
        getView<View>(ViewIds.wttvSysSettingPermission).setOnClickListener {
            // Below API level M the click does nothing, because that settings action only exists
            // from API level M on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                // The target app is named by the account value inserted into a package: URI.
                intent.data = Uri.parse("package:${AppMaster.getInstance().account}")

                // Both exception types lead to the same toast, so a missing or refused settings
                // screen never crashes the click.
                try {
                    startActivityForResult(intent, 100)
                } catch (e: ActivityNotFoundException) {
                    ToastUtils.showResToast(StringIds.error_in_to_premission_setting)
                } catch (e0: AndroidRuntimeException) {
                    ToastUtils.showResToast(StringIds.error_in_to_premission_setting)
                }
            }
        }

        // The stored flag is read inside the coroutine, and the switch is set only inside
        // withMain.
        launch {
            val checked = SettingData.isBrightnessSwitch
            withMain {
                getView<WithSwitchButtonTextView>(ViewIds.wsbtvSwitchBrightness).setSwitchChecked(checked)
            }
        }

        // Each toggle saves the flag first. It then opens or closes the first list entry whose
        // type is TINY_TOOLS_BRIGHTNESS and saves the whole list again. If getCardsFlow returns
        // null, only the flag is saved.
        getView<WithSwitchButtonTextView>(ViewIds.wsbtvSwitchBrightness).setSwitchCheckedChangeListener { _, isChecked ->
            launch {
                SettingData.saveBrightnessSwitch(isChecked)

                val cardsFlow = SettingData.getCardsFlow()
                cardsFlow?.let { list ->
                    for (data in list) {
                        if (data.type == "TINY_TOOLS_BRIGHTNESS") {
                            data.setOpen(isChecked)
                            break
                        }
                    }

                    SettingData.saveCardsFlow(list)
                }
            }
        }

        launch {
            //先设置滑块风格
            var sbControl = 0
            // A stored choice always wins. With none stored, the default is 1 for the
            // "com.example.popoo" account and 0 otherwise.
            SettingData.getObject("brightnessSeekBarControl", Int::class.java)?.let {
                sbControl = it
            } ?: let {
                sbControl = if (AppMaster.getInstance().account == "com.example.popoo")
                    1
                else
                    0
            }
            val items = ResourceUtils.getStringArray(ArrayIds.seek_bar_control_items)
            val spinnerAdapter = ArrayAdapter(
                this@CardsFlowSettingsBrightnessActivity,
                android.R.layout.simple_list_item_1,
                items
            )
            // An out-of-range index falls back to 0. For example, a stored 4 with three items
            // shows the first item.
            if (sbControl < 0 || sbControl >= items.size)
                sbControl = 0

            // The value is copied into a val so the withMain lambda captures a fixed index.
            val selection = sbControl

            withMain {
                getView<WithSpinnerTextView>(ViewIds.wstvBrightnessSeekBarControl).let {
                    it.setSpinnerHint(items[selection])
                    it.setSpinnerAdapter(spinnerAdapter)
                    // 150 dp is converted to pixels, so the minimum width stays the same on any
                    // screen density.
                    it.spinner.minimumWidth = DisplayUtils.dpToPxInt(150)

                    it.setSpinnerItemClickListener(AdapterView.OnItemClickListener { _, _, position, _ ->
                        this@CardsFlowSettingsBrightnessActivity.launch {
                            // The clicked position is stored as the raw index, which the range
                            // check above reads back on the next launch.
                            SettingData.putData("brightnessSeekBarControl", position)

                            withMain {
                                showSettingsChangedSnackbar()
                            }
                        }
                    })
                }
            }
        }
    }


    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

}
