package com.normevia.withu.cardsflow.cardsflow.coroutines2

import app.res2.ViewIds
import com.evtaza.ui.base.launch
import com.evtaza.ui.base.withMain
import com.evtaza.widget.textview.WithSwitchButtonTextView
import com.normevia.launcher.R.layout as LayoutRes2
import com.normevia.withu.app.ui.SimpleActivity
import com.normevia.withu.data.setting.SettingData

/** The cards flow's settings of the application cards: the group card, the tile card and the shortcut card on or off. */
class CardsFlowSettingsApplicationGroupActivity : SimpleActivity() {
    override fun getLayoutId() = LayoutRes2.settings_activity_cards_flow_application_group

    override fun initWidget() {
        super.initWidget()
        bindSwitch(ViewIds.wsbtvSwitchApplicationGroup, "APPLICATION_GROUP", { SettingData.isApplicationGroupSwitch }) {
            SettingData.saveApplicationGroupSwitch(it)
        }
        bindSwitch(ViewIds.wsbtvSwitchApplicationGroupTile, "APPLICATION_GROUP_TILE", { SettingData.isApplicationGroupTileSwitch }) {
            SettingData.saveApplicationGroupTileSwitch(it)
        }
        bindSwitch(ViewIds.wsbtvSwitchApplicationShortcut, "APPLICATION_SHORTCUT", { SettingData.isApplicationShortcutSwitch }) {
            SettingData.saveApplicationShortcutSwitch(it)
        }
    }

    /** Shows the saved switch and saves a change, mirrored into the card of that type. */
    private fun bindSwitch(id: Int, cardType: String, saved: () -> Boolean, save: suspend (Boolean) -> Unit) {
        val view = getView<WithSwitchButtonTextView>(id)
        launch {
            val checked = saved()
            withMain { view.setSwitchChecked(checked) }
        }
        view.setSwitchCheckedChangeListener { _, isChecked ->
            launch {
                save(isChecked)
                SettingData.getCardsFlow()?.also { cards ->
                    cards.firstOrNull { it.type == cardType }?.setOpen(isChecked)
                    SettingData.saveCardsFlow(cards)
                }
            }
        }
    }
}
