/*
 * Binds shortcut entries to list item views, loads their icons, launches a shortcut when its row
 * is clicked, and enforces the drag-and-drop rules for reordering. The implementing adapter
 * supplies the context, lifecycle scope, RecyclerView, the mutable shortcut list and a count of
 * extra trailing positions. The default methods read and reorder that shared list, then call back
 * through onItemMoved and notifyDataSetChanged. Drag checks treat the adapter position
 * shortcuts.size + extraCount - 1 as fixed, so it can be neither picked up nor dropped onto.
 */
package com.normevia.withu.shortcuts

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evtaza.app.FilePaths
import com.evtaza.app.style.ThemeManager
import com.evtaza.ui.base.withMain
import com.normevia.withu.app.adapter.QuickAdapter
import com.normevia.withu.launcher.AppLauncher
import com.normevia.withu.launcher.LaunchableResourceHolder
import com.normevia.withu.launcher.bean.ShortcutInfoWrapper
import app.config2.ResourceConfig
import app.drawable.ShapeDrawableBuilder
import app.image.ImageLoader
import app.logging.LogUtils
import com.normevia.launcher.R.color as ColorRes2
import com.normevia.launcher.R.dimen as DimenRes2
import app.res2.DrawableIds
import app.res2.ViewIds
import app.util.FileUtils2
import app.util.StringUtils
import app.util.TimeUtils
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemState
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemViewHolder as f_2
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

interface AbsShortcutAdapter {
    val context: Context?
    fun getLifecycleScope(): LifecycleCoroutineScope?
    val recyclerView: RecyclerView?
    val extraCount: Int
    val shortcuts: MutableList<ShortcutInfoWrapper>

    /**
     * Called after the list has already been changed, with the original start and the target index
     * after clamping.
     */
    fun onItemMoved(form: Int, to: Int)

    fun notifyDataSetChanged()

    /**
     * Returns false without launching if either the item or the context is null; otherwise it
     * returns the launcher's result, passing the row view, which is null when that position is not
     * currently laid out.
     */
    fun setItemSelected(fromClick: Boolean, position: Int, drawerItem: ShortcutInfoWrapper?): Boolean {
        if (drawerItem == null || context == null) {
            return false
        }
        val holder = findViewHolder(position)
        val v = holder?.itemView
        return AppLauncher.launchShortcut(context!!, v, drawerItem, false)
    }

    private fun findViewHolder(position: Int): BaseViewHolder? {
        return recyclerView?.findViewHolderForAdapterPosition(position) as? BaseViewHolder
    }

    open class TheViewHolder(itemView: View) :  QuickAdapter.QuickViewHolder(itemView), f_2 {
        private var dragPosition = 0
        private val dragState = DraggableItemState()
        override fun getDragState(): DraggableItemState = dragState
        /**
         * The drag state flags are kept as a plain Int in dragPosition, which is only read back
         * and written by the drag framework.
         */
        override fun getDragStateFlags(): Int {
            return dragPosition
        }

        override fun setDragStateFlags(position: Int) {
            this.dragPosition = position;
        }

        init {
            // negative padding lets the icon grow past its bounds
            val padding = -ResourceConfig.getInstance().iconContentPadding / 2
            val icon = getViewOrNull(android.R.id.icon) as ImageView?
            icon?.setPadding(padding, 0, padding, padding / 2)
            // The background is fully transparent and shows only a ripple with rounded corners.
            val builder = ShapeDrawableBuilder.create()
            builder.setDark(ThemeManager.isDarkTheme())
            builder.setShape(0)
            builder.setCornerRadiusRes(DimenRes2.round_corner_radius)
            builder.setAlpha(0)
            builder.setRippleColorRes(ColorRes2.app_bg_trans_1_select)
            itemView.background = builder.buildDrawable(true)
        }
    }

    /**
     * The item is stored as a view tag so that a later async icon load can tell whether this
     * holder has since been rebound to another item.
     */
    fun convert(helper: QuickAdapter.QuickViewHolder, item: ShortcutInfoWrapper?) {
        helper.itemView.setTag(ViewIds.appNotify, item)
        if (item == null) {
            helper.setText(android.R.id.text1, "")
            helper.getImageView(android.R.id.icon).setImageResource(DrawableIds.trans_1px)
            helper.getView<View>(ViewIds.appNotify).visibility = View.GONE
            return
        }
        if (ResourceConfig.getInstance().isShowAppName) {
            helper.setVisible(android.R.id.text1, true)
            helper.setText(android.R.id.text1, if (StringUtils.isNullString(item.shortLabel)) "-" else item.shortLabel)
        } else {
            if (helper.getImageView(android.R.id.icon).layoutParams is ConstraintLayout.LayoutParams) {
                (helper.getImageView(android.R.id.icon).layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentHeight = 1.0f
            }
            helper.setGone(android.R.id.text1, true)
        }

        helper.getView<View>(ViewIds.appNotify).visibility = View.GONE

        // load icon
        var iconPath = item.replaceIconPath
        if (StringUtils.isNullString(iconPath) || !FileUtils2.exists(iconPath)) {
            iconPath = item.iconPath
        }


        if (FileUtils2.exists(iconPath)) {
            val imageLoader = ImageLoader.create()
            imageLoader.load(FilePaths.fromPath(iconPath))
            // Tagging the request with iconVersion lets a changed icon at the same path load
            // again.
            imageLoader.getOptionsBuilder().setTag(item.iconVersion).build().into(helper.getImageView(android.R.id.icon))
        } else {
            val scope = getLifecycleScope()
            if (scope != null) {
                // With no file on disk, the drawable is read on the IO dispatcher; if the scope is
                // null, no icon is loaded for this bind.
                scope.launch(Dispatchers.IO) {
                    val iconDrawable = item.iconDrawable
                    if (iconDrawable != null) {
                        withMain {
                            // Applied only if the holder is still tagged with this same item
                            // instance, so a recycled view never gets a stale icon.
                            if (helper.itemView.getTag(ViewIds.appNotify) === item) {
                                val imageLoader = ImageLoader.create()
                                imageLoader.drawable(iconDrawable)
                                imageLoader.getOptionsBuilder().setTag(TimeUtils.now()).build().into(helper.getImageView(android.R.id.icon))
                            }
                        }
                    } else {
                        // A null drawable removes the shortcut's stored icon instead of showing
                        // anything.
                        LaunchableResourceHolder.removeShortcutIcon(item)
                    }
                }
            }
        }
    }

    /**
     * Clearing the image and rebinding the loader to the icon view stops a reused holder from
     * showing the previous icon.
     */
    fun onViewRecycled(holder: QuickAdapter.QuickViewHolder) {
        (holder.getViewOrNull(android.R.id.icon) as ImageView?)?.setImageDrawable(null)
        ImageLoader.create().bindTo(holder.getViewOrNull(android.R.id.icon))
    }

    fun canDropTo(draggingPosition: Int, dropPosition: Int): Boolean {
        if (draggingPosition == shortcuts.size + extraCount - 1) {
            return false
        }
        if (dropPosition == shortcuts.size + extraCount - 1) {
            return false
        }
        return true
    }

    fun canStartDrag(holder: QuickAdapter.QuickViewHolder, pos: Int, x: Int, y: Int): Boolean {
        LogUtils.d("onCheckCanStartDrag:", pos)
        // Example: with 5 shortcuts and extraCount 1, position 5 is refused here, and positions 6
        // and above fail the next check because they are not shortcuts.
        if (pos == shortcuts.size + extraCount - 1) {
            return false
        }
        return pos < shortcuts.size
    }

    fun getItemDraggableRange(holder: QuickAdapter.QuickViewHolder, pos: Int): ItemDraggableRange? {
        LogUtils.d("onGetItemDraggableRange:", pos)
        return null
    }

    fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Clicks on positions outside the shortcut list, such as the extra slots, are ignored.
        if (position < 0 || position >= shortcuts.size) {
            return
        }
        setItemSelected(true, position, shortcuts.get(position))
    }

    fun onItemDragStarted(position: Int) {
    }

    fun onItemDragFinished(from: Int, to: Int, fromOrToChanged: Boolean) {
        // The whole list is refreshed only when the drag actually changed a position.
        if (fromOrToChanged) {
            notifyDataSetChanged()
        }
    }

    /**
     * Moves one entry within shortcuts. Example: size 4, start 1, to 6 clamps t to 3; removing
     * index 1 leaves 3 entries, and inserting at 3 appends the entry at the end.
     */
    fun onItemMove(start: Int, to: Int) {
        LogUtils.d("onMoveItem:", start, " tooPosition:", to)
        var f = start
        var t = to
        if(f == t) {
            return
        }
        if (t >= this.shortcuts.size) {
            t = this.shortcuts.size - 1
        }
        val shortcut = this.shortcuts.removeAt(f)
        // Only reached when the list was empty before removal; the entry is then appended.
        if(t < 0) {
            this.shortcuts.add(shortcut)
        } else {
            this.shortcuts.add(t, shortcut)
        }
        onItemMoved(start, t)
    }
}
