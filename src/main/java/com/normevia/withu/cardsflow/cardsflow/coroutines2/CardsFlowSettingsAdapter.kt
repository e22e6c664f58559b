/*
 * Shows CardsFlowType entries as title/content rows in a RecyclerView and lets users reorder them
 * by dragging. The drag library asks onCheckCanStartDrag whether a row may move. It then calls
 * onMoveItem, which reorders the backing data list, reports the move, and saves a copy of the new
 * order through SettingData on an IO coroutine. onItemDragFinished rebinds every row when the
 * order changed. Each view holder keeps the drag flags and state that the library reads and
 * writes.
 */
package com.normevia.withu.cardsflow.cardsflow.coroutines2

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.normevia.launcher.R.dimen as DimenRes2
import app.res2.DrawableIds
import app.res2.StringIds
import com.normevia.launcher.R.style as StyleIds
import app.util.DisplayUtils
import app.util.ResourceUtils
import app.util.ValueConverter
import app.logging.LogUtils
import app.cards.model.CardsFlowType
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemState
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemViewHolder as IDraggableViewHolder
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter as OnItemDragListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener as d_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.evtaza.widget.textview.WithTitleTextView
import com.normevia.withu.app.adapter.QuickAdapter
import com.normevia.withu.data.setting.SettingData

class CardsFlowSettingsAdapter : QuickAdapter<CardsFlowType, Any, Any, CardsFlowSettingsAdapter.CardsFlowSettingViewHolder>(ArrayList()), OnItemDragListener<CardsFlowSettingsAdapter.CardsFlowSettingViewHolder>, d_2 {

    init {
        setOnItemClickListener(this)
        setHasStableIds(true)
    }

    /**
     * A null item clears both texts so a reused row shows nothing. Content becomes the
     * launcher_widget string when the type matches ValueConverter.toText(60007). Views that are
     * not WithTitleTextView are left untouched.
     */
    override fun convert(holder: CardsFlowSettingViewHolder, item: CardsFlowType?) {
        val title = holder.itemView
        if (item == null && title is WithTitleTextView) {
            (title as WithTitleTextView).setTitle("")
            (title as WithTitleTextView).setContent("")
        } else if (title is WithTitleTextView) {
            (title as WithTitleTextView).setTitle(item!!.title)
            (title as WithTitleTextView).setContent(if (item.type == ValueConverter.toText(60007)) ResourceUtils.getString(StringIds.launcher_widget) else item.content)
        }
    }

    override fun onItemDragStarted(pos: Int) {
    }

    override fun onCheckCanDrop(fromPos: Int, toPos: Int): Boolean {
        return true
    }

    /**
     * If fromPos equals toPos, nothing is changed or saved. Otherwise toPos is clamped to the last
     * index. For example, [A,B,C] with fromPos 0 and toPos 5 gives toPos 2: removing A leaves
     * [B,C], and inserting gives [B,C,A].
     */
    override fun onMoveItem(fromPos: Int, toPos: Int) {
        var toPos = toPos
        LogUtils.d("onMoveItem:", fromPos, " tooPosition:", toPos)
        if (fromPos == toPos) return
        val size = data.size
        if (toPos >= size) {
            toPos = size - 1
        }
        val item = data.removeAt(fromPos)
        // A negative toPos puts the item at the end of the list.
        if (toPos < 0) {
            data.add(item)
        } else {
            data.add(toPos, item)
        }
        notifyItemMoved(fromPos, toPos)
        // The copy keeps later edits to data out of the background save. The save runs in
        // lifecycleScope, or in GlobalScope when that is null.
        val snapshot = ArrayList(data)
        (lifecycleScope ?: GlobalScope).launch(Dispatchers.IO) { SettingData.saveCardsFlow(snapshot) }
    }

    override fun onCheckCanStartDrag(holder: CardsFlowSettingViewHolder, position: Int, x: Int, y: Int): Boolean {
        LogUtils.d("onCheckCanStartDrag:", position)
        // Positions at or past data.size can't start a drag.
        return position < data.size
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    }

    override fun onItemDragFinished(fromPos: Int, toPos: Int, isChanged: Boolean) {
        LogUtils.d("onItemDragFinished:", fromPos, " ", toPos, " ", isChanged)
        // Rebinds all rows once a drag has changed the order.
        if (isChanged) notifyDataSetChanged()
    }


    override fun onGetItemDraggableRange(holder: CardsFlowSettingViewHolder, position: Int): ItemDraggableRange? {
        LogUtils.d("onGetItemDraggableRange:", position)
        // Returning null gives no ItemDraggableRange, so a row's movement is not limited to a
        // range.
        return null
    }

    /**
     * The view type is ignored, so every row is a styled WithTitleTextView.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, p1: Int): CardsFlowSettingViewHolder {
        val title = WithTitleTextView(parent.context, null, StyleIds.WithTitleTextView)
        return CardsFlowSettingViewHolder(title)
    }

    inner class CardsFlowSettingViewHolder : QuickAdapter.QuickViewHolder, IDraggableViewHolder {

        /**
         * Written by the drag library through setDragStateFlags and read back through
         * getDragStateFlags.
         */
        private var dragStateFlags: Int = 0
        private val itemDragState = DraggableItemState()

        override fun getDragStateFlags(): Int = dragStateFlags

        override fun setDragStateFlags(flags: Int) {
            dragStateFlags = flags
        }

        override fun getDragState(): DraggableItemState = itemDragState

        /**
         * Makes the row full width and wrap-content height. Horizontal padding comes from
         * activity_horizontal_margin, with 15dp above and below, and bg_item is the background.
         */
        constructor(itemView: View) : super(itemView) {
            val title = itemView
            if (title is WithTitleTextView) {
                (title as WithTitleTextView).setStyle(StyleIds.WithTitleTextView)
                title!!.setLayoutParams(RecyclerView.LayoutParams(-1, -2))
                title!!.setPadding(ResourceUtils.getDimension(DimenRes2.activity_horizontal_margin).toInt(),
                        DisplayUtils.dpToPxInt(15),
                        ResourceUtils.getDimension(DimenRes2.activity_horizontal_margin).toInt(),
                        DisplayUtils.dpToPxInt(15))
                title.setBackgroundResource(DrawableIds.bg_item)
            }
        }
    }
}
