/*
 * Grid adapter for launchable items that works out cell, icon and text sizes once from the column
 * count and settings, then applies them to each new item view. Binding, launching, recycling and
 * click handling are forwarded to LaunchAdapterContract.LaunchAdapterDefaults with this adapter as
 * the contract. The open bind and recycle methods let subclasses change that path. The adapter
 * registers itself as its own click and long-click listener.
 */
package com.normevia.withu.launcher

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import app.config2.ResourceConfig as LauncherSettings
import app.drawable.ShapeDrawableBuilder
import com.normevia.launcher.R.color as ColorRes2
import com.normevia.launcher.R.dimen as DimenRes2
import com.normevia.launcher.R.layout as LayoutRes2
import app.res2.ViewIds
import app.util.DisplayUtils
import app.util.ResourceUtils
import app.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.evtaza.app.style.ThemeManager
import com.normevia.withu.app.adapter.QuickAdapter
import com.normevia.withu.app.adapter.QuickAdapter.QuickViewHolder
import com.normevia.withu.launcher.bean.LaunchableInfo
import com.normevia.withu.quickapp.QuickAppFragment

/**
 * 类说明：AppInfo adapter
 *
 */
open class LaunchInfoAdapter
    (columnCount: Int) :
    QuickAdapter<LaunchableInfo, Any, Any, QuickViewHolder>(LayoutRes2.app_item),
        LaunchAdapterContract,
    OnItemClickListener,
    OnItemLongClickListener {
    // The constructor's columnCount replaces this in init, so the settings value is only a
    // starting value.
    private var spanCount: Int = LauncherSettings.getInstance().desktopColumnCount
    // These defaults are overwritten by initSizes before any view holder is created.
    private var iconSize = 120
    private var textSize = 13f
    private var itemHeight = DisplayUtils.dpToPxInt(180)
    // spanCount must be set before initSizes, which divides the display width by it; a columnCount
    // of 0 makes that integer division throw ArithmeticException.
    init {
        spanCount = columnCount
        initSizes()
    }

    override fun getIconSize(): Int = iconSize

    override fun getContext2(): Context? = context

    fun getItemHeight(): Int = itemHeight

    // The base adapter's header count, which the contract defaults add to data indices.
    override fun getHeaderCount(): Int = headerLayoutCount

    override fun convert(holder: QuickViewHolder?, lunchableInfo: LaunchableInfo?) {
        bindLaunchInfo(holder, lunchableInfo)
    }

    // Called for partial updates and passes the payload list to the badge-only bind.
    override fun convert(holder: QuickViewHolder?, lunchableInfo: LaunchableInfo?, payloads: List<Any>) {
        bindLaunchInfoPayloads(holder, lunchableInfo, payloads)
    }

    open fun bindLaunchInfo(holder: QuickViewHolder?, info: LaunchableInfo?) {
        LaunchAdapterContract.LaunchAdapterDefaults.bindLaunchInfo(this, holder, info)
    }

    open fun bindLaunchInfoPayloads(
        holder: QuickViewHolder?,
        info: LaunchableInfo?,
        payloads: List<Any>,
    ) {
        LaunchAdapterContract.LaunchAdapterDefaults.bindLaunchInfoPayloads(this, holder, info, payloads)
    }

    // Width used for sizing: the spare screen width from settings when orientation is unlocked,
    // otherwise the screen width.
    fun getDisplayWidth(): Int {
        return if (LauncherSettings.getInstance().isOrientationUnlocked) LauncherSettings.getInstance().getSpareScreenWidth(null) else ScreenUtils.getScreenWidth(null)
    }

    // Example: width 1080 with 4 columns gives itemWidth 270, iconSize 140, itemHeight 297 with
    // names shown (270 with names hidden) and a top margin of 67 if none is set. Non-zero settings
    // for item height or icon size replace the computed values.
    private fun initSizes() {
        setOnItemClickListener(this)
        setOnItemLongClickListener(this)
        val itemWidth = getDisplayWidth() / spanCount
        iconSize = (itemWidth * 0.52f).toInt()
        itemHeight = if (LauncherSettings.getInstance().appItemHeight == 0) {
            ((if (LauncherSettings.getInstance().isShowAppName) 1.1f else 1.0f) * itemWidth).toInt()
        } else {
            LauncherSettings.getInstance().appItemHeight
        }
        iconSize = if (LauncherSettings.getInstance().appIconSize == 0) iconSize else LauncherSettings.getInstance().appIconSize
        textSize = LauncherSettings.getInstance().appTextSize.toFloat()
        if (LauncherSettings.getInstance().appIconTopMargin == 0) {
            // A zero top margin is replaced in settings by a quarter of the item width, and
            // onCreateViewHolder reads it from there.
            LauncherSettings.getInstance().setAppIconTopMargin((itemWidth * 0.25f).toInt())
        }
    }

    open fun recycleIcon(holder: QuickViewHolder) {
        LaunchAdapterContract.LaunchAdapterDefaults.recycleIcon(this, holder)
    }

    // Sizes are applied only to view types outside the listed set, but every holder gets the
    // rounded transparent ripple background.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickViewHolder {
        val onCreateViewHolder: QuickViewHolder = super.onCreateViewHolder(parent, viewType)
        // 跳过 header、load more、footer、empty item
        if (!(arrayOf(
                268435729,
                268436002,
                268436275,
                268436821
            ).contains(viewType))) {
            onCreateViewHolder.itemView.layoutParams.height = itemHeight
            onCreateViewHolder.getImageView(android.R.id.icon).layoutParams.width = iconSize
            onCreateViewHolder.getImageView(android.R.id.icon).layoutParams.height = iconSize
            (onCreateViewHolder.getImageView(android.R.id.icon).layoutParams as RelativeLayout.LayoutParams).topMargin = LauncherSettings.getInstance().appIconTopMargin
            // The badge is a square one fifth the icon's size, e.g. iconSize 140 gives 28 px.
            onCreateViewHolder.getView<View>(ViewIds.appNotify).layoutParams.width = (iconSize * .2).toInt()
            onCreateViewHolder.getView<View>(ViewIds.appNotify).layoutParams.height = (iconSize * .2).toInt()
            // 显示或隐藏标题（文字）
            if (LauncherSettings.getInstance().isShowAppName) {
                onCreateViewHolder.getTextView(android.R.id.text1).visibility = View.VISIBLE
                // textSize is used as pixels, taken unchanged from appTextSize.
                onCreateViewHolder.getTextView(android.R.id.text1).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                onCreateViewHolder.getTextView(android.R.id.text1).setTextColor(ResourceUtils.getColor(ColorRes2.text_color1))
                (onCreateViewHolder.getTextView(android.R.id.text1).layoutParams as RelativeLayout.LayoutParams).bottomMargin = LauncherSettings.getInstance().appTextBottomMargin
            } else {
                onCreateViewHolder.getTextView(android.R.id.text1).visibility = View.GONE
                // Hidden names also get a text size of zero and a bottom margin of zero.
                onCreateViewHolder.getTextView(android.R.id.text1).setTextSize(0f)
                (onCreateViewHolder.getTextView(android.R.id.text1).layoutParams as RelativeLayout.LayoutParams).bottomMargin = 0
            }
        }
        onCreateViewHolder.itemView.setBackground(ShapeDrawableBuilder.create().apply {
            setDark(ThemeManager.isDarkTheme())
            setShape(GradientDrawable.RECTANGLE)
            setCornerRadiusRes(DimenRes2.round_corner_radius)
            setSolidColor(Color.TRANSPARENT)
            setRippleColorRes(ColorRes2.app_bg_trans_1_select)
        }.buildDrawable(true))
        return onCreateViewHolder
    }

    // The icon is cleared before the base class recycles the holder.
    override fun onViewRecycled(holder: QuickViewHolder) {
        recycleIcon(holder)
        super.onViewRecycled(holder)
    }

    // position is a data index, and the default adds the header count before launching.
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        LaunchAdapterContract.LaunchAdapterDefaults.onItemClick(this, adapter, view, position)
    }

    override fun launchItem(byUser: Boolean, position: Int, info: LaunchableInfo?): Boolean {
        return LaunchAdapterContract.LaunchAdapterDefaults.launchItem(this, byUser, position, info)
    }

    override fun createQuickAppFragment(launchableInfo: LaunchableInfo): QuickAppFragment {
        return LaunchAdapterContract.LaunchAdapterDefaults.createQuickAppFragment(this, launchableInfo)
    }

    override fun onItemLongClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ): Boolean {
        return LaunchAdapterContract.LaunchAdapterDefaults.onItemLongClick(this, adapter, view, position)
    }
}
