/*
 * Shows launchable entries as grid cells in the dock editor and adds a tapped entry to the dock.
 * It reuses the cell sizes computed by FakeLaunchInfoAdapter, but its label is visible in every
 * regular cell. The adapter is its own item click listener. A tap wraps the item in a Dockable,
 * passes it to the hosting DockerEditActivity, forces a data-changed notification and then shows
 * the settings-changed snackbar.
 */
package com.normevia.launcher.docker

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.normevia.launcher.R
import ui.livedata.forceNotify
import app.drawable.ShapeDrawableBuilder
import app.util.ResourceUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener as d_2
import com.evtaza.app.style.ThemeManager
import app.config2.ResourceConfig as LauncherConfig
import com.normevia.launcher.launcher.FakeLaunchInfoAdapter
import com.normevia.withu.app.adapter.QuickAdapter
import com.normevia.withu.docker.Dockable
import com.normevia.withu.launcher.LaunchableLoader
import com.normevia.withu.launcher.bean.LaunchableInfo

class DockableLaunchInfoEditAdapter : FakeLaunchInfoAdapter(), d_2 {
    /**
     * Bottom margin for the label in regular cells. It is read from config once, at construction.
     * The base class sets this margin to 0 when app names are hidden.
     */
    var bottomMargin = 0

    init {
        bottomMargin = LauncherConfig.getInstance().appTextBottomMargin
        // Without this registration, taps would never reach onItemClick below.
        setOnItemClickListener(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickAdapter.QuickViewHolder {
        val vh = super.onCreateViewHolder(parent, viewType)
        // special view types of the base adapter are left untouched
        if (viewType !in arrayOf(268435729, 268436002, 268436275, 268436821)) {
            vh.itemView.layoutParams.height = itemHeight
            vh.itemView.layoutParams.width = itemWidth
            vh.getImageView(android.R.id.icon).layoutParams.width = iconSize
            vh.getImageView(android.R.id.icon).layoutParams.height = iconSize
            (vh.getImageView(android.R.id.icon).layoutParams as RelativeLayout.LayoutParams).topMargin = iconTopMargin
            // The label is shown whatever isShowAppName says, so the base class's hiding branch
            // does not apply here.
            vh.getTextView(android.R.id.text1).visibility = View.VISIBLE
            vh.getTextView(android.R.id.text1).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            vh.getTextView(android.R.id.text1).setTextColor(ResourceUtils.getColor(R.color.text_color1))
            (vh.getTextView(android.R.id.text1).layoutParams as RelativeLayout.LayoutParams).bottomMargin = bottomMargin
        }
        // The ripple background is set on every view holder, including the special view types
        // skipped above.
        vh.itemView.background = (ShapeDrawableBuilder.create().setDark(ThemeManager.isDarkTheme())
                .setShape(GradientDrawable.RECTANGLE).setCornerRadiusRes(R.dimen.round_corner_radius)
                .setSolidColor(Color.TRANSPARENT).setRippleColorRes(R.color.app_bg_trans_1_select).buildDrawable(true))
        return vh
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A null item at this position makes the tap do nothing.
        val info = adapter.getItem(position) as LaunchableInfo?
        if (info != null) {
            // If no DockerEditActivity host is found, the add is skipped, but the notification on
            // the next line still fires.
            getHostActivity<DockerEditActivity>()?.addDockable(Dockable(info))
            LaunchableLoader.getDataChangedLiveData().forceNotify()
            getHostActivity<DockerEditActivity>()?.showSettingsChangedSnackbar()
        }
    }
}
