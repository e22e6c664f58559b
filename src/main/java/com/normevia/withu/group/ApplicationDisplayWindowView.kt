/*
 * Builds a vertical stack of group cards, one for each group returned by GroupInfoDatabase, and
 * each card holds a horizontal RecyclerView of that group's launchables. init loads the groups on
 * an IO coroutine in the hosting LifecycleOwner's lifecycle scope, and it hides the whole view
 * when there are no groups. setGroup prepares each card inside that coroutine and attaches it on
 * the UI thread. refresh clears the cards and reloads them, and after a load that completes
 * normally it asks every card's adapter to redraw notification items. The context must be a
 * LifecycleOwner, because both init and the notification pass cast it.
 */
package com.normevia.withu.group

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config2.ResourceConfig
import app.launchable.GroupInfoDatabase
import app.launchable.LauncherInfoManager
import com.normevia.launcher.R.dimen as DimenRes2
import app.res2.DrawableIds
import com.normevia.launcher.R.layout as LayoutRes2
import app.res2.StringIds
import app.res2.ViewIds
import app.util.DisplayUtils
import app.util.ResourceUtils
import app.util.ScreenUtils
import app.util.ValueConverter
import com.evtaza.ui.base.CoroutineUtils
import com.normevia.withu.app.widget.recyclerview.LauncherLinearLayoutManager as BaseLinearLayoutManager
import com.normevia.withu.app.widget.recyclerview.LauncherLinearLayoutManager
import com.normevia.withu.launcher.LaunchAdapterContract
import com.normevia.withu.launcher.LaunchInfoDiffCallback
import com.normevia.withu.launcher.bean.GroupInfo
import com.normevia.withu.launcher.bean.LaunchableInfo
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * 展示分组内的应用组件
 */
class ApplicationDisplayWindowView(context: Context) : LinearLayout(context) {

    /**
     * Kept so that a new init can cancel an unfinished load before starting another.
     */
    private var loadJob: Job? = null

    init {
        orientation = VERTICAL
        setBackgroundResource(DrawableIds.bg_round_corner_ripple_trans_1)
        // The bottom padding uses the same divider height that setGroup applies as left, top and
        // right margins on each card.
        val dimen = ResourceUtils.getDimension(DimenRes2.divider_height_group_cardsflow).toInt()
        setPadding(0, 0, 0, dimen)
        init(context)
    }

    /**
     * Returns at once when isShowAppNotify is off. Otherwise it takes index 1 of
     * splitByNotification for each card's adapter as a map of item position to payload. It then
     * calls notifyItemChanged(position, payload) for each entry, so only those rows rebind.
     */
    private fun appNotifyChangedIfNeed() {
        if (!ResourceConfig.getInstance().isShowAppNotify) {
            return
        }
        val activity = context as LifecycleOwner
        val scope: LifecycleCoroutineScope = activity.lifecycle.coroutineScope
        scope.launch(Dispatchers.Main) {

            val i = childCount
            for (j in 0 until i) {
                val applicationView = getChildAt(j)
                if (applicationView != null) {
                    val recyclerView = applicationView.findViewById<RecyclerView>(ViewIds.recyclerView)
                    if (recyclerView != null) {
                        val adapter = recyclerView.adapter
                        if (adapter != null) {
                            if (adapter is ApplicationDisplayWindowAdapter){
                                val list = LaunchAdapterContract.splitByNotification(adapter.data)
                                CoroutineUtils.runOnUi {
                                    for (k in (list[1] as MutableMap<Int, Int>)) {
                                        adapter.notifyItemChanged(k.key, k.value)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun init(context: Context) {
        val activity = context as LifecycleOwner
        val scope: LifecycleCoroutineScope = activity.lifecycle.coroutineScope
        loadJob?.cancel()
        loadJob = scope.launch(Dispatchers.IO) {
            val list = GroupInfoDatabase.getAllGroupsDescending()
            // A null or empty result hides the view and adds no cards.
            if (list == null || list.isEmpty()) {
                CoroutineUtils.runOnUi {
                    visibility = GONE
                }
                return@launch
            }
            CoroutineUtils.runOnUi {
                visibility = VISIBLE
            }
            // Groups are handled one after another, so cards are appended in the order
            // getAllGroupsDescending returns.
            for (groupInfo in list) {
                setGroup(groupInfo)
            }
        }
    }

    fun refresh() {
        // Old cards are removed first, because setGroup only appends.
        removeAllViews()
        init(context)
        // A null cause means the load finished normally; a cancelled or failed load skips the
        // notification pass.
        loadJob?.invokeOnCompletion { if (it == null) appNotifyChangedIfNeed() }
    }

    /**
     * Runs on the caller's coroutine, here the IO one. Inflation and list lookup happen there, and
     * the card is only added to this layout inside runOnUi.
     */
    suspend fun setGroup(group: GroupInfo) {
        val view = LayoutInflater.from(context).inflate(LayoutRes2.application_group_view, this, false) ?: return
        view.setBackgroundResource(DrawableIds.bg_round_corner_ripple_trans_2)
        val recyclerView = view.findViewById<RecyclerView>(ViewIds.recyclerView)
        recyclerView.layoutManager = BaseLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LauncherLinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
        )
        val adapter = ApplicationDisplayWindowAdapter()
        adapter.animationEnable = true
        adapter.setDiffCallback(LaunchInfoDiffCallback())
        recyclerView.adapter = adapter

        val screenWidth = ScreenUtils.getScreenWidth(context)
        // The available width is the screen minus twice cards_flow_padding and twice the divider
        // height. For example, 1080 - 2*24 - 2*12 = 1008, and with a 200 item size, about 5 items
        // fit.
        val val1 = screenWidth - ResourceUtils.getDimension(DimenRes2.cards_flow_padding) * 2 - 2 * ResourceUtils.getDimension(DimenRes2.divider_height_group_cardsflow)
        val itemSize = val1 / ResourceUtils.getDimension(DimenRes2.card_flow_group_item_size).toInt()
        val list = LauncherInfoManager.getByGroupName(group.groupName)
        // Index 0 of splitByNotification is taken as the list of items to display.
        val legalList = LaunchAdapterContract.splitByNotification(list.toMutableList())[0] as MutableList<LaunchableInfo>

        CoroutineUtils.runOnUi { // 更新到主线程中
            if (legalList.isNotEmpty()) {

                // With fewer items than fit, each one stretches to share the full width, so 3
                // items in 1008 get 336 each. Otherwise items keep the standard size and the row
                // scrolls.
                val cardItemWidth = if (legalList.size < itemSize) {
                    ValueConverter.toInt(val1 / legalList.size)
                } else {
                    ResourceUtils.getDimension(DimenRes2.card_flow_group_item_size).toInt()
                }
                adapter.setItemWidth(cardItemWidth)
                adapter.setList(legalList)

            } else {
                // With nothing to show, the list is cleared and a 60dp text tip becomes the
                // adapter's empty view.
                val tip = LayoutInflater.from(context).inflate(LayoutRes2.emptyview_one_text, recyclerView, false) as TextView
                tip.setText(StringIds.emtpyview_application_group_empty)
                tip.height = DisplayUtils.dpToPxInt(60)
                (recyclerView.adapter as ApplicationDisplayWindowAdapter).setList(null)
                (recyclerView.adapter as ApplicationDisplayWindowAdapter).setEmptyView(tip)
            }
            // The cast works because inflating with this LinearLayout as parent gives the card
            // LinearLayout.LayoutParams.
            val lp = view.layoutParams as LinearLayout.LayoutParams
            lp.setMargins(
                    ResourceUtils.getDimension(DimenRes2.divider_height_group_cardsflow).toInt(),
                    ResourceUtils.getDimension(DimenRes2.divider_height_group_cardsflow).toInt(),
                    ResourceUtils.getDimension(DimenRes2.divider_height_group_cardsflow).toInt(), 0
            )
            // The tag stores the displayed list with the card.
            view.tag = legalList
            addView(view, lp)
        }
    }
}
