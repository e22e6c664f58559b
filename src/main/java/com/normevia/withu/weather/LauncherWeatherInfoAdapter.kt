/*
 * Lists WeatherIndex entries in a RecyclerView as pairs of title and zs text. Each ViewHolder
 * gives its content view a rounded, semi-transparent background, built from the theme that is
 * current when the holder is created.
 */
package com.normevia.withu.weather

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.drawable.ShapeDrawableBuilder
import com.normevia.launcher.R.color as ColorRes2
import com.normevia.launcher.R.layout as LayoutRes2
import app.res2.ViewIds
import app.util.DisplayUtils
import com.evtaza.app.style.ThemeManager

class LauncherWeatherInfoAdapter(context: Activity, private val infos: List<BaiduWeatherEntity.WeatherIndex>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView
        val contentView: TextView

        init {
            titleView = itemView.findViewById(ViewIds.tvTitle)
            contentView = itemView.findViewById(ViewIds.tvContent)

            val builder = ShapeDrawableBuilder.create()
            // The theme is read once per holder, so a later theme change shows only in holders
            // created afterwards.
            builder.setDark(ThemeManager.isDarkTheme())
            builder.setShape(0)
            // The 5dp radius is converted to pixels and passed as a float.
            builder.setCornerRadius(DisplayUtils.dpToPxInt(5).toFloat())
            builder.setSolidColorRes(ColorRes2.app_bg_trans_1)
            builder.setAlpha(125)
            contentView.background = builder.buildDrawable(true)

        }
    }

    override fun getItemCount(): Int {
        return infos?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // infos!! is reached only when getItemCount is nonzero, which requires a non-null list.
        val info = infos!![position]
        val viewHolder = holder as ViewHolder
        viewHolder.titleView.text = info.title
        viewHolder.contentView.text = info.zs
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutRes2.weather_item_info, parent, false)
        return ViewHolder(view)
    }
}
