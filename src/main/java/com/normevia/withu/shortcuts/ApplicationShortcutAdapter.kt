/*
 * Shows launcher shortcuts as equal-width cards in a RecyclerView, lets the user drag them into a
 * new order and saves each new order in the background. The class joins QuickAdapter for binding
 * and footers, the drag callbacks of the draggable adapter interface and an item click listener,
 * and hands most of these callbacks to the default methods of AbsShortcutAdapter.
 * AbsShortcutAdapter reads the list through shortcuts, which is the adapter's own data, and the
 * footer count through extraCount. Card size is set once per view holder at creation, so binding
 * only fills in content.
 */
package com.normevia.withu.shortcuts

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.normevia.withu.app.adapter.QuickAdapter
import com.normevia.withu.launcher.bean.ShortcutInfoWrapper
import com.normevia.withu.shortcuts.AbsShortcutAdapter.TheViewHolder

import com.chad.library.adapter.base.listener.OnItemClickListener
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter as d_2
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange
import app.util.DisplayUtils
import app.util.ResourceUtils
import app.util.ScreenUtils
import com.normevia.launcher.R.color as ColorRes2
import com.normevia.launcher.R.dimen as DimenRes2
import app.res2.ViewIds
import com.normevia.launcher.R.layout as LayoutRes2
import app.launchable.ShortcutInfoWrapperDao

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class ApplicationShortcutAdapter : QuickAdapter<ShortcutInfoWrapper, Any, Any, TheViewHolder>(LayoutRes2.app_item), AbsShortcutAdapter, d_2<TheViewHolder>, OnItemClickListener {



    /**
     * Fixed card height in pixels; it also sets the icon size and is the smallest width a card may
     * have when cards are laid out on a row.
     */
    private val cardHeight = DisplayUtils.dpToPxInt(80)

    /**
     * Zero means not yet computed; once set, the same width is reused for every later holder.
     */
    private var cachedCardWidth: Int = 0

    /**
     * Splits the width inside the two flow paddings into as many equal cards as fit at cardHeight
     * each. Example: 1040 px available and a 240 px cardHeight give 4 cards (1040 / 240 = 4.33,
     * truncated), each 260 px wide.
     */
    fun getCardWidth(): Int {
        if (cachedCardWidth != 0) return cachedCardWidth
        val availableWidth = (ScreenUtils.getScreenWidth(context) - 2 * ResourceUtils.getDimension(DimenRes2.cards_flow_padding)).toFloat()
        cachedCardWidth = (availableWidth / (availableWidth / cardHeight).toInt()).toInt()
        return cachedCardWidth
    }

    /**
     * Only notifies the view; the data list is left unchanged here.
     */
    override fun onItemMoved(source: Int, target: Int) {
        notifyItemMoved(source, target)
    }

    init {
        // Runs after the superclass constructor, so clicks reach onItemClick from the first bind.
        initAdapter()
    }

    fun initAdapter() {
        setOnItemClickListener(this)
        setHasStableIds(true)
    }

    override fun onViewRecycled(holder: TheViewHolder) {
        // Both parents get their recycling step, the AbsShortcutAdapter one first.
        super<AbsShortcutAdapter>.onViewRecycled(holder)
        super<QuickAdapter>.onViewRecycled(holder)
    }

    /**
     * Ids are the positions themselves, so an item's id changes whenever it moves.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun onGetItemDraggableRange(holder: TheViewHolder, position: Int): ItemDraggableRange? = super<AbsShortcutAdapter>.getItemDraggableRange(holder, position)

    override fun convert(helper: TheViewHolder, item: ShortcutInfoWrapper?) = super<AbsShortcutAdapter>.convert(helper, item)

    /**
     * Returns the adapter's data list itself, so edits made through AbsShortcutAdapter change what
     * is shown.
     */
    override val shortcuts: MutableList<ShortcutInfoWrapper>
        get() = data

    /**
     * Counts footer rows only; headers are not included.
     */
    override val extraCount: Int get() = footerLayoutCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TheViewHolder {
        val viewHolder = super.onCreateViewHolder(parent, viewType)
        // empty, footer and header views keep their own size
        if (
            viewType != 268436821
            && viewType != 268436275
            && viewType != 268435729
        ) {
            val cardWidth = getCardWidth()
            // Uses the holder's existing layout params, which must be non-null here.
            viewHolder.itemView.layoutParams.width = cardWidth
            viewHolder.itemView.layoutParams.height = cardHeight
            // Hides the notification view on every card.
            viewHolder.getViewOrNull<View>(ViewIds.appNotify)?.visibility = View.GONE
            // Icon side is 55% of the card height, for example 132 px for a 240 px card.
            val iconSize = (cardHeight.toDouble() * 0.55).toInt()

            viewHolder.getViewOrNull<View>(android.R.id.icon)?.layoutParams?.width = iconSize
            viewHolder.getViewOrNull<View>(android.R.id.icon)?.layoutParams?.height = iconSize
            viewHolder.getViewOrNull<TextView>(android.R.id.text1)?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10F)
            viewHolder.getViewOrNull<TextView>(android.R.id.text1)?.setTextColor(ResourceUtils.getColor(ColorRes2.text_color1))

            // A shadow with zero offset in the text colour thickens the small 10dp label.
            viewHolder.getViewOrNull<TextView>(android.R.id.text1)?.setShadowLayer(0.05f, 0f, 0f, ResourceUtils.getColor(ColorRes2.text_color1))

            ((viewHolder.getViewOrNull<View>(android.R.id.icon)?.layoutParams)
                    as RelativeLayout.LayoutParams?)?.topMargin = DisplayUtils.dpToPxInt(8)

            (viewHolder.getViewOrNull<View>(android.R.id.text1)?.layoutParams as RelativeLayout.LayoutParams?)?.bottomMargin = DisplayUtils.dpToPxInt(8)
        }


        return viewHolder

    }

    override fun onCheckCanDrop(sourcePosition: Int, targetPosition: Int): Boolean {
        return super<AbsShortcutAdapter>.canDropTo(sourcePosition, targetPosition)
    }

    override fun onCheckCanStartDrag(holder: TheViewHolder, pos: Int, x: Int, y: Int): Boolean {
        return super<AbsShortcutAdapter>.canStartDrag(holder, pos, x, y)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) = super<AbsShortcutAdapter>.onItemClick(adapter, view, position)

    override fun onItemDragFinished(fromPosition: Int, toPosition: Int, result: Boolean) =
            super<AbsShortcutAdapter>.onItemDragFinished(fromPosition, toPosition, result)

    override fun onMoveItem(itemFrom: Int, itemTo: Int) {
        super<AbsShortcutAdapter>.onItemMove(itemFrom, itemTo)

        // Persists the list after the base handling, so the stored order matches the adapter. If
        // lifecycleScope is null, nothing is saved. A copy is saved, as the next move changes the
        // list while the save runs.
        val snapshot = ArrayList(shortcuts)
        lifecycleScope?.launch(Dispatchers.IO) {
            ShortcutInfoWrapperDao.saveShortcutsUnique(snapshot)
        }
    }

    override fun onItemDragStarted(position: Int) = super<AbsShortcutAdapter>.onItemDragStarted(position)

    /**
     * Not an interface callback; returns whatever setItemSelected reports for this item and
     * position.
     */
    fun onItemChecked(isChecked: Boolean, adapterPosition: Int, item: ShortcutInfoWrapper?): Boolean =
            super<AbsShortcutAdapter>.setItemSelected(isChecked, adapterPosition, item)

}
