package com.normevia.withu.weather

import com.normevia.launcher.R
import com.normevia.withu.app.adapter.QuickAdapter

/** The saved cities of the weather screen, one name a row. */
class LauncherWeatherCityAdapter : QuickAdapter<String?, Any, Any, QuickAdapter.QuickViewHolder>(R.layout.weather_item_city) {
    override fun convert(holder: QuickViewHolder, item: String?) {
        holder.setText(R.id.tvCity, item)
    }
}
