/*
 * Binds LaunchableInfo items into grid cells sized from launcher config and the screen width. The
 * sizes are computed once in init. Regular view types get them in onCreateViewHolder, and convert
 * fills each cell's label and icon. Subclasses read the public size fields to lay out their own
 * cells.
 */
package com.normevia.launcher.launcher

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import android.view.ViewGroup
import com.normevia.launcher.R
import app.drawable.ShapeDrawableBuilder
import app.image.ImageLoader
import app.util.FileUtils2 as FileUtils
import app.util.ResourceUtils
import app.util.ScreenUtils
import app.util.StringUtils
import com.evtaza.app.ActivityManager
import com.evtaza.app.FilePaths
import com.evtaza.app.style.ThemeManager
import app.config2.ResourceConfig as LauncherConfig
import com.normevia.withu.app.adapter.QuickAdapter
import com.normevia.withu.launcher.bean.LaunchableInfo

open class FakeLaunchInfoAdapter : QuickAdapter<LaunchableInfo, Any?, Any?, QuickAdapter.QuickViewHolder> (R.layout.app_item_fake) {
    /**
     * These defaults are overwritten in init.
     */
    var iconSize = 120
    var textSize = 13f
        /**
         * Subclasses can read textSize but not change it.
         */
        private set
    var iconTopMargin = 0
    /**
     * -1 is ViewGroup.LayoutParams.MATCH_PARENT, so cells fill their column.
     */
    var itemWidth = -1
    var itemHeight = 180

    init {
        iconTopMargin = LauncherConfig.getInstance().appIconTopMargin
        val pWidth: Int = ScreenUtils.getScreenWidth(ActivityManager.getInstance().getCurrActivity())
        // Integer division. For example, a 1080 px screen with 5 columns gives a column width of
        // 216.
        val columnWidth = pWidth / LauncherConfig.getInstance().desktopColumnCount
        // If the configured height is 0, it is derived from the column width. For example, with
        // names shown, 216 × 1.1 = 237.6 truncates to 237; without names it stays 216.
        itemHeight = if (LauncherConfig.getInstance().appItemHeight == 0)
            (columnWidth * (if (LauncherConfig.getInstance().isShowAppName) 1.1f else 1f)).toInt() else LauncherConfig.getInstance().appItemHeight
        // If the configured size is 0, a width of 216 gives 216 × 0.52 = 112.32, which becomes
        // 112.
        iconSize = if (LauncherConfig.getInstance().appIconSize != 0) LauncherConfig.getInstance().appIconSize else (columnWidth * .52f).toInt()
        textSize = LauncherConfig.getInstance().appTextSize.toFloat()
        // iconTopMargin was already read at the top of init. The value written here (216 × 0.25 =
        // 54) only affects adapters created after this one.
        if (LauncherConfig.getInstance().appIconTopMargin == 0) {
            LauncherConfig.getInstance().setAppIconTopMargin((columnWidth * .25f).toInt())
        }
    }


    override fun convert(vh: QuickAdapter.QuickViewHolder, info: LaunchableInfo?) {
        // For a null item, the label and icon are cleared so a recycled cell shows no leftover
        // content.
        if(info==null) {
            vh.setText(android.R.id.text1, "")
            vh.getImageView(android.R.id.icon).setImageResource(R.drawable.trans_1px)
            return
        }
        // The label is only set when names are shown. replaceName wins unless it is a null string.
        if (LauncherConfig.getInstance().isShowAppName) vh.setText(android.R.id.text1, if (StringUtils.isNullString(info.replaceName)) info.name else info.replaceName)
        // The replacement icon is used only when its path is non-empty and the file exists.
        // Otherwise iconPath is used.
        val icon = if (!StringUtils.isNullString(info.replaceIconPath) && FileUtils.exists(info.replaceIconPath)) info.replaceIconPath else info.iconPath
        val imageLoader = ImageLoader.create()
        imageLoader.load(FilePaths.fromPath(icon))
        val options = imageLoader.optionsBuilder
        options.setTag(info.iconVersion)
        // The icon is decoded at the cell's icon size rather than its full size.
        options.resize(iconSize, iconSize)
        options.build().into(vh.getImageView(android.R.id.icon))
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
            // When names are hidden, the label is collapsed: it is set to GONE, its text size to 0
            // and its margin to 0.
            if (LauncherConfig.getInstance().isShowAppName) {
                vh.getTextView(android.R.id.text1).visibility = View.VISIBLE
                vh.getTextView(android.R.id.text1).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                vh.getTextView(android.R.id.text1).setTextColor(ResourceUtils.getColor(R.color.text_color1))
                (vh.getTextView(android.R.id.text1).layoutParams as RelativeLayout.LayoutParams).bottomMargin = LauncherConfig.getInstance().appTextBottomMargin
            } else {
                vh.getTextView(android.R.id.text1).visibility = View.GONE
                vh.getTextView(android.R.id.text1).setTextSize(0f)
                (vh.getTextView(android.R.id.text1).layoutParams as RelativeLayout.LayoutParams).bottomMargin = 0
            }
        }
        // Every view holder, special types included, gets a transparent rounded background with a
        // themed ripple.
        vh.itemView.background = (ShapeDrawableBuilder.create().setDark(ThemeManager.isDarkTheme())
                .setShape(GradientDrawable.RECTANGLE).setCornerRadiusRes(R.dimen.round_corner_radius)
                .setSolidColor(Color.TRANSPARENT).setRippleColorRes(R.color.app_bg_trans_1_select).buildDrawable(true))
        return vh
    }

}
