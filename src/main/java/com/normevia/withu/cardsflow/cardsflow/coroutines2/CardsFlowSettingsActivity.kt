package com.normevia.withu.cardsflow.cardsflow.coroutines2

import android.appwidget.AppWidgetManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cards.model.CardsFlowType
import app.util.AssetUtils
import app.util.JsonHelper
import com.evtaza.ui.base.launch
import com.evtaza.ui.base.withMain
import com.evtaza.utils.intent.ClearTextLongClickListener2 as IntentBuilder
import com.google.gson.reflect.TypeToken
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager
import com.normevia.launcher.R
import com.normevia.withu.app.ui.SimpleActivity
import com.normevia.withu.data.setting.SettingData

/**
 * The cards page's settings: the cards in their saved order (the bundled defaults until the first
 * save), reordered by a long-press drag; a tap opens the card's own settings.
 */
class CardsFlowSettingsActivity : SimpleActivity() {
    private var dragManager: RecyclerViewDragDropManager? = null
    private val adapter = CardsFlowSettingsAdapter()

    override fun getLayoutId(): Int = R.layout.settings_activity_cards_flow

    override fun initWidget() {
        super.initWidget()
        getTextView(R.id.titleView).setText(R.string.settings_cards_flow)
        val list = getView<RecyclerView>(R.id.recyclerView)
        adapter.setOnItemClickListener { _, _, position -> openCardSettings(adapter.data[position]) }
        val manager = RecyclerViewDragDropManager()
        manager.setInitiateOnLongPress(true)
        manager.setInitiateOnMove(false)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = manager.createWrappedAdapter(adapter)
        manager.attachRecyclerView(list)
        dragManager = manager
    }

    /** Each time the screen comes back to the front the cards show as stored: a card's own screen may have saved them. */
    override fun onResume() {
        super.onResume()
        launch {
            val cards: List<CardsFlowType> = SettingData.getCardsFlow()
                ?: JsonHelper.create().setJson(AssetUtils.readAsset("config_cardsflow_default.json"))
                    .fromJson<List<CardsFlowType>>(object : TypeToken<List<CardsFlowType>>() {}.type) ?: listOf()
            withMain { adapter.setList(cards.toMutableList()) }
        }
    }

    private fun openCardSettings(card: CardsFlowType) {
        val target = when (card.type) {
            "TINY_TOOLS_STOCK" -> CardsFlowSettingsStockActivity::class.java
            "TINY_TOOLS_BRIGHTNESS" -> CardsFlowSettingsBrightnessActivity::class.java
            "TINY_TOOLS_VOLUME" -> CardsFlowSettingsVolumeActivity::class.java
            "APPLICATION_GROUP", "APPLICATION_GROUP_TILE", "APPLICATION_SHORTCUT" -> CardsFlowSettingsApplicationGroupActivity::class.java
            "60007" -> CardsFlowSettingsLauncherAppWidgetActivity::class.java
            else -> return
        }
        IntentBuilder.getInstance().setTarget(this, target).putValue(AppWidgetManager.EXTRA_APPWIDGET_ID, card.entityId).start(this)
    }

    override fun onDestroy() {
        dragManager?.release()
        super.onDestroy()
    }
}
