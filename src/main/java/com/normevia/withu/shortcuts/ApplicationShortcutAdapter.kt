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

import d.d.a.a.a.a.d_2
import d.d.a.a.a.a.k
import app.base.util.defaultColor
import app.base.util.defaultPx
import app.base.util.dp2px
import app.base.util.screenWidth
import com.normevia.launcher.R.color as ColorRes2
import com.normevia.launcher.R.dimen as DimenRes2
import app.res2.ViewIds
import com.normevia.launcher.R.layout as LayoutRes2
import app.launchable.ShortcutInfoWrapperDao

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shortcut grid adapter that sizes every regular card to a square-height cell and hands drag,
 * click and check handling to AbsShortcutAdapter.
 */
open class ApplicationShortcutAdapter : QuickAdapter<ShortcutInfoWrapper, Any, Any, TheViewHolder>(LayoutRes2.app_item), AbsShortcutAdapter, d_2<TheViewHolder>, com.chad.library.adapter.base.d.d_2 {

    override fun getRecyclerView(): RecyclerView? = n0().get()


    private val cardHeight = 80.dp2px

    private var cachedCardWidth: Int = 0

    /**
     * Fits as many cardHeight-wide columns as the width allows and spreads the leftover evenly.
     * For example, 1000px available and a 240px card height gives 4 columns of 250px. The result
     * is cached, and 0 means not yet computed.
     */
    override fun getCardWidth(): Int {
        if (cachedCardWidth != 0) return cachedCardWidth
        val availableWidth = (context.screenWidth - 2 * DimenRes2.cards_flow_padding.defaultPx).toFloat()
        cachedCardWidth = (availableWidth / (availableWidth / cardHeight).toInt()).toInt()
        return cachedCardWidth
    }

    override fun onMoveItem(source: Int, target: Int) {
        notifyItemMoved(source, target)
    }

    init {
        initAdapter()
    }

    fun initAdapter() {
        P0(this)
        // RecyclerView rejects this call once observers are registered, so it must run from init
        // before the adapter is attached.
        setHasStableIds(true)
    }

    override fun onViewRecycled(holder: TheViewHolder) {
        // The adapter's own cleanup runs before the base class releases the holder.
        onHolderRecycled(holder)
        super.onViewRecycled(holder)
    }

    override fun getItemId(position: Int) = position.toLong()

    override fun E(holder: TheViewHolder, position: Int): k? = super<AbsShortcutAdapter>.E(holder, position)

    override fun convert(helper: TheViewHolder, item: ShortcutInfoWrapper?) = convertItem(helper, item)

    override val context: Context?
        get() = X()

    override val shortcuts: List<ShortcutInfoWrapper>
        get() = data

    override fun countOfItems(): Int = c0()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TheViewHolder {
        val viewHolder = super.onCreateViewHolder(parent, viewType)
        // empty, footer and header views keep their own size
        if (
            viewType != 268436821
            && viewType != 268436275
            && viewType != 268435729
        ) {
            val cardWidth = getCardWidth()
            viewHolder.itemView.layoutParams.width = cardWidth
            viewHolder.itemView.layoutParams.height = cardHeight
            viewHolder.getViewOrNull<View>(ViewIds.appNotify)?.visibility = View.GONE
            // At a 240px card height, this gives a 132px icon.
            val iconSize = (cardHeight.toDouble() * 0.55).toInt()

            viewHolder.getViewOrNull<View>(android.R.id.icon)?.layoutParams?.width = iconSize
            viewHolder.getViewOrNull<View>(android.R.id.icon)?.layoutParams?.height = iconSize
            viewHolder.getViewOrNull<TextView>(android.R.id.text1)?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10F)
            viewHolder.getViewOrNull<TextView>(android.R.id.text1)?.setTextColor(ColorRes2.text_color1.defaultColor)

            viewHolder.getViewOrNull<TextView>(android.R.id.text1)?.setShadowLayer(0.05f, 0f, 0f, ColorRes2.text_color1.defaultColor)

            ((viewHolder.getViewOrNull<View>(android.R.id.icon)?.layoutParams)
                    as RelativeLayout.LayoutParams?)?.topMargin = 8.dp2px

            (viewHolder.getViewOrNull<View>(android.R.id.text1)?.layoutParams as RelativeLayout.LayoutParams?)?.bottomMargin = 8.dp2px
        }


        return viewHolder

    }

    override fun t(sourcePosition: Int, targetPosition: Int): Boolean {
        return super<AbsShortcutAdapter>.t(sourcePosition, targetPosition)
    }

    override fun F(holder: TheViewHolder, pos: Int, x: Int, y: Int): Boolean {
        return super<AbsShortcutAdapter>.F(holder, pos, x, y)
    }

    override fun n(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) = super<AbsShortcutAdapter>.n(adapter, view, position)

    override fun e(fromPosition: Int, toPosition: Int, result: Boolean) =
            super<AbsShortcutAdapter>.e(fromPosition, toPosition, result)

    override fun s(itemFrom: Int, itemTo: Int) {
        super<AbsShortcutAdapter>.s(itemFrom, itemTo)

        // Persists the list after the base handling, so the stored order matches the adapter. If
        // lifecycleScope is null, nothing is saved.
        lifecycleScope?.launch(Dispatchers.IO) {
            ShortcutInfoWrapperDao.saveShortcutsUnique(shortcuts)
        }
    }

    override fun f(position: Int) = super<AbsShortcutAdapter>.f(position)

    override fun onItemChecked(isChecked: Boolean, adapterPosition: Int, item: ShortcutInfoWrapper?): Boolean =
            super<AbsShortcutAdapter>.onItemChecked(isChecked, adapterPosition, item)

}
