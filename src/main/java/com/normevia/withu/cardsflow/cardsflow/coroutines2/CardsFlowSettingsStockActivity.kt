/*
 * Lets the user choose which stock indices appear on the stock card, turn that card on or off, and
 * add their own stock codes. The selected indices live in stockList, which is loaded from the
 * "stock" setting or from the bundled defaults. The picker, long-press removal and custom-code
 * dialog all change stockList, save it under "stock" and then redraw the index layout. Custom
 * entries are also kept in their own list under KEY_USER_DEFINE, and the picker reads that list.
 * Settings work runs inside launch blocks, and view changes are passed back through withMain.
 */
package com.normevia.withu.cardsflow.cardsflow.coroutines2

import android.text.InputType
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.google.gson.reflect.TypeToken
import com.evtaza.ui.base.launch
import com.evtaza.ui.base.withMain
import com.evtaza.widget.textview.WithSwitchButtonTextView
import com.normevia.withu.app.ui.SimpleActivity
import com.normevia.withu.data.setting.SettingData
import com.normevia.withu.tinytools.stock.StockDataParser
import com.normevia.withu.tinytools.stock.StockIndexLayout
import com.normevia.withu.tinytools.stock.StockIndexView
import com.normevia.withu.tinytools.stock.StockInfo
import java.util.concurrent.CopyOnWriteArrayList
import app.cards.model.CardsFlowType as CardsFlowInfo
import app.util.AssetUtils
import app.util.JsonHelper
import app.util.ResourceUtils
import app.util.StringUtils
import app.util.ToastUtils
import com.normevia.launcher.R.layout as LayoutRes2
import app.res2.StringIds
import app.res2.ViewIds
import net.jalvovia.HttpClient

class CardsFlowSettingsStockActivity : SimpleActivity() {

    companion object {
        /**
         * Holds the custom stocks the user added. This is kept apart from the selected list, which
         * is stored under "stock".
         */
        private const val KEY_USER_DEFINE = "stock_user_define"
        private const val MAX_STOCK_COUNT = 3
    }

    /**
     * Stays null until the loading coroutine in initWidget finishes. Until then, the handlers that
     * check for null do nothing to it.
     */
    private var stockList: CopyOnWriteArrayList<StockInfo>? = null

    override fun initWidget() {
        super.initWidget()
        getView<TextView>(ViewIds.titleView).setText(StringIds.settings_cardsflow_stock)

        // 初始化 switch 状态
        launch {
            // The setting is read in the coroutine, and the switch is updated on the main thread.
            val on = SettingData.isStockSwitch
            withMain { getView<WithSwitchButtonTextView>(ViewIds.wsbtvSwitchStock).setSwitchChecked(on) }
        }
        val sbStock = getView<WithSwitchButtonTextView>(ViewIds.wsbtvSwitchStock)
        sbStock.setSwitchCheckedChangeListener { _, isChecked ->
            launch {
                SettingData.saveStockSwitch(isChecked)
                // The switch value is already saved at this point. If there is no card list, the
                // method returns without updating any card.
                val allFlow: CopyOnWriteArrayList<CardsFlowInfo> = SettingData.getCardsFlow() ?: return@launch
                for (f in allFlow) {
                    // Only the first card of this type has its open flag changed.
                    if (f.getType() == "TINY_TOOLS_STOCK") {
                        f.setOpen(isChecked)
                        break
                    }
                }
                SettingData.saveCardsFlow(allFlow)
            }
        }

        // 初始化默认 data
        launch {
            val saved = SettingData.getTypedObject<CopyOnWriteArrayList<StockInfo>>(
                "stock",
                object : TypeToken<CopyOnWriteArrayList<StockInfo>>() {}.type
            )
            // When the saved list is null or empty, the defaults from the asset are used. They are
            // not saved until the user makes an edit.
            stockList = if (saved.isNullOrEmpty()) {
                val json = AssetUtils.readAsset("stock_index_default.json")
                JsonHelper.create().also { it.setJson(json) }
                    .fromJson<CopyOnWriteArrayList<StockInfo>>(object : TypeToken<CopyOnWriteArrayList<StockInfo>>() {}.type)
            } else saved
            withMain { getView<StockIndexLayout>(ViewIds.stockIndexLayout).updateAddButton(0, stockList) }
        }

        getView<StockIndexLayout>(ViewIds.stockIndexLayout).setListener(object : StockIndexLayout.OnIndexActionListener {
            override fun onIndexClick(stockIndexView: StockIndexView, index: Int, stock: StockInfo?) = showStockPicker(index)
            override fun onIndexLongClick(stockIndexView: StockIndexView, index: Int, stock: StockInfo?) {
                // A long press on an index that has no matching entry is ignored.
                if (stockList != null && stockList!!.size > index) {
                    launch {
                        // The entry is removed first, and the shortened list is saved before the
                        // redraw.
                        stockList!!.removeAt(index); SettingData.putData("stock", stockList)
                        withMain { getView<StockIndexLayout>(ViewIds.stockIndexLayout).updateAddButton(0, stockList) }
                    }
                }
            }
            // Using the current index count as the slot makes the picker append. For example, with
            // 2 indices shown it passes 2.
            override fun onAddClick(addView: ImageView) = showStockPicker(getView<StockIndexLayout>(ViewIds.stockIndexLayout)?.indexList?.size ?: 0)
        })

        getView<View>(ViewIds.stockUserDefine).setOnClickListener {
            showUserDefineDialog()
        }
        getView<View>(ViewIds.stockUserDefine).setOnLongClickListener {
            launch {
                // Stores null for the custom list only. Any custom entries already in stockList
                // stay where they are.
                SettingData.putData(KEY_USER_DEFINE, null)
                withMain { ToastUtils.showResToast(StringIds.stock_user_define_cleared) }
            }
            true
        }
    }

    override fun getLayoutId(): Int = LayoutRes2.settings_activity_cards_flow_stock

    override fun onBackPressed() { super.onBackPressed(); finish() }

    /**
     * Fills title and data together, defaults first and then custom entries, so that which in the
     * dialog points into data. If both sources are empty, no dialog is shown.
     */
    private fun showStockPicker(index: Int) {
        launch {
            val json = AssetUtils.readAsset("stock_index_default.json")
            val parsed = JsonHelper.create().also { it.setJson(json) }
                .fromJson<List<StockInfo>>(object : TypeToken<List<StockInfo>>() {}.type)
            val data = mutableListOf<StockInfo>()
            val title = mutableListOf<String>()
            parsed?.takeIf { it.isNotEmpty() }?.let { for (i in it) { title.add(i.title); data.add(i) } }
            SettingData.getTypedObject<MutableList<StockInfo>>(KEY_USER_DEFINE, object : TypeToken<MutableList<StockInfo>>() {}.type)?.takeIf { it.isNotEmpty() }?.let { for (i in it) { title.add(i.title); data.add(i) } }
            if (data.isEmpty()) return@launch
            withMain {
                // Because noAutoDismiss is set, the dialog is closed by hand only after the choice
                // is saved.
                MaterialDialog(this@CardsFlowSettingsStockActivity).title(StringIds.select).apply { cancelable(true); noAutoDismiss() }
                    .listItemsSingleChoice(res = android.R.layout.simple_list_item_1, items = title) { dialog, which, _ ->
                        this@CardsFlowSettingsStockActivity.launch {
                            // Replaces the entry at index if one exists, and otherwise inserts.
                            // For example, with 2 entries, index 1 swaps the second entry, while
                            // index 2 appends a third.
                            stockList?.takeIf { it.size > index }?.removeAt(index)
                            data[which].isOpen = true
                            stockList?.add(index, data[which])
                            // keep at most MAX_STOCK_COUNT indices
                            stockList?.let { l -> if (l.size > MAX_STOCK_COUNT) ArrayList<StockInfo>().also { it.addAll(l) }.subList(0, MAX_STOCK_COUNT).also { l.clear(); l.addAll(it) } }
                            // The list is saved only after trimming. For example, with 4 entries,
                            // the one at position 3 is dropped before saving.
                            SettingData.putData("stock", stockList)
                            withMain { getView<StockIndexLayout>(ViewIds.stockIndexLayout).updateAddButton(0, stockList); dialog.dismiss() }
                        }
                    }.show()
            }
        }
    }

    private fun showUserDefineDialog() {
        // With noAutoDismiss set, an empty or blank code closes the dialog without doing anything
        // else.
        MaterialDialog(this).title(StringIds.stock_user_define).apply { cancelable(true); noAutoDismiss() }
            .input(hint = ResourceUtils.getString(StringIds.stock_user_define_hint), inputType = InputType.TYPE_CLASS_TEXT) { dialog, inputText ->
                val code = inputText.toString().trim()
                if (StringUtils.isNullString(code)) { dialog.dismiss(); } else {
                    launch {
                        // The trimmed code is appended to the query URL as it was typed. A null
                        // response is treated as an empty string.
                        val url = "http://hq.sinajs.cn/list=$code"
                        val resp = HttpClient.getInstance().get(url, null) ?: ""
                        val sbItem = StockInfo().apply { this.url = url }
                        // Responses of five characters or fewer are skipped. The dialog still
                        // closes at the end of the coroutine.
                        if (resp.length > 5) {
                            StockDataParser.INSTANCE.parseResponse(sbItem, resp)
                            // An entry is kept only if the parser gave it a non-blank title.
                            if (!sbItem.title.isNullOrBlank()) {
                                val list = SettingData.getTypedObject<CopyOnWriteArrayList<StockInfo>>(KEY_USER_DEFINE, object : TypeToken<CopyOnWriteArrayList<StockInfo>>() {}.type) ?: CopyOnWriteArrayList()
                                // Removing entries while looping is allowed here because
                                // CopyOnWriteArrayList iterates over a snapshot. An earlier entry
                                // with the same title is replaced, and the new one goes to the
                                // end.
                                for (s in list) if (s.title == sbItem.title) list.remove(s)
                                list.add(sbItem)
                                SettingData.putData(KEY_USER_DEFINE, list)
                                // Drops the same title from the selected list so the stock is not
                                // listed twice.
                                stockList?.let { stockList2 -> for (s in stockList2) if (s.title == sbItem.title) stockList2.remove(s) }
                                // The entry is added only while fewer than MAX_STOCK_COUNT are
                                // selected, but the list is saved either way. If stockList is
                                // null, nothing is saved under "stock".
                                stockList?.let { l -> if (l.size < MAX_STOCK_COUNT) l.add(sbItem); SettingData.putData("stock", l) }
                                withMain { ToastUtils.showToast2(ResourceUtils.getString(StringIds.stock_user_define_added, sbItem.title)); getView<StockIndexLayout>(ViewIds.stockIndexLayout).updateAddButton(0, stockList) }
                            }
                        }
                        withMain { dialog.dismiss() }
                    }
                }
            }.show()
    }
}
