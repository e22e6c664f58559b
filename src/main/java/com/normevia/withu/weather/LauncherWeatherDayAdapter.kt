/*
 * Shows one forecast day per RecyclerView item, with an icon, date, weather, temperature range and
 * wind taken from WeatherData. Each ViewHolder fixes its item width when it is created, so the day
 * count and screen width are read at inflation time, not on bind.
 */
package com.normevia.withu.weather

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import com.normevia.launcher.R.dimen as DimenRes2
import com.normevia.launcher.R.layout as LayoutRes2
import app.res2.ViewIds
import app.util.DisplayUtils
import app.util.ResourceUtils
import app.util.ScreenUtils
import com.evtaza.app.style.ThemeManager

class LauncherWeatherDayAdapter(val activity: Activity, val weatherDays: List<BaiduWeatherEntity.WeatherData>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView
        val weatherText: TextView
        val tempText: TextView
        val windText: TextView
        val dayText: TextView

        init {
            this.icon = itemView.findViewById(ViewIds.ivWeather)
            this.weatherText = itemView.findViewById(ViewIds.tvWeather)
            this.tempText = itemView.findViewById(ViewIds.tvTemp)
            this.windText = itemView.findViewById(ViewIds.tvWind)
            this.dayText = itemView.findViewById(ViewIds.tvDay)

            // spread the days over the screen width, but keep each item at least 120dp wide
            var width = ScreenUtils.getScreenWidth(activity).toFloat() - ResourceUtils.getDimension(DimenRes2.activity_horizontal_margin) * 2
            // A null list divides by 6. For example, a 1080px screen with 32px margins and 4 days
            // gives (1080 - 64) / 4 = 254px.
            width /= (weatherDays?.size ?: 6).toFloat()

            // This is non-null because onCreateViewHolder inflates with parent as root, which
            // attaches layout params.
            val lp = itemView.layoutParams
            var i = width.toInt()
            // Because of the 120dp floor, many days together can exceed the available width.
            if (i < DisplayUtils.dpToPxInt(120)) {
                i = DisplayUtils.dpToPxInt(120)
            }
            lp.width = i
        }
    }

    override fun getItemCount(): Int {
        return weatherDays?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        // The !! holds because getItemCount is 0 for a null list, so bind is never reached in that
        // case.
        val weatherDay = weatherDays!![position]

        val imageLoader = ImageLoader.create()
        // The dark theme shows the night icon; any other theme shows the day icon.
        imageLoader.load(if (ThemeManager.isDarkTheme()) weatherDay.nightPictureUrl else weatherDay.dayPictureUrl)
        imageLoader.into(viewHolder.icon)

        viewHolder.dayText.text = weatherDay.date
        viewHolder.weatherText.text = weatherDay.weather
        viewHolder.tempText.text = weatherDay.temperature
        viewHolder.windText.text = weatherDay.wind
        viewHolder.itemView.setOnClickListener { }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutRes2.weather_item_day, parent, false)
        return ViewHolder(view)
    }

}
