/*
 * Fetches weather for a location from Baidu's weather endpoint on an IO coroutine and parses the
 * JSON into BaiduWeatherEntity. It stamps the result with the load time and caches it under
 * "weatherLast". The result, or null, is passed to the callback on the main thread. Callers share
 * one instance through the lazy companion property.
 */
package com.normevia.withu.weather

import app.config2.AppHelper
import net.jalvovia.HttpClient
import app.res2.StringIds
import app.util.JsonHelper
import app.util.JsonHelper2
import app.util.StringUtils
import app.util.ToastUtils
import app.util.TimeUtils
import com.evtaza.ui.base.withMain
import com.normevia.withu.data.cache.CacheData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BaiduWeather {

    private fun buildUrl(location: String?): String? {
        // A null or blank location yields no URL, which fetchWeather treats as a failure to get
        // the location.
        if (location.isNullOrBlank()) {
            return null
        }
        return  "https://api.map.baidu.com/telematics/v3/weather?location=$location&output=json&ak=" + AppHelper.appData?.className
    }

    companion object {
        /**
         * The default lazy initializer is synchronized, so only one instance is created, on first
         * access.
         */
        private val Instance: Lazy<BaiduWeather> = lazy { BaiduWeather() }

        val instance: BaiduWeather
            get() = Instance.value
    }

    interface WeatherCallback {
        fun onResult(data: BaiduWeatherEntity?)
    }

    fun fetchWeather(location: String?, callback: WeatherCallback?) {
        GlobalScope.launch(Dispatchers.IO) {
            val url = buildUrl(location)
            if (url.isNullOrBlank()) {
                // On this path the toast is issued from the IO dispatcher and the callback
                // receives null.
                ToastUtils.showResToast(StringIds.get_location_fail)
                withMain {
                    callback?.onResult(null)
                }
            }else {
                // A null HTTP response becomes an empty string, so the parse below is skipped and
                // the callback receives null.
                val responseStr =
                    HttpClient.getInstance().get(url, null).let {
                        if (it != null)  {
                            it
                        } else {
                            ""
                        }
                    }
                var result: BaiduWeatherEntity? = null
                if (!StringUtils.isNullString(responseStr)) {
                    result = JsonHelper2.fromJson(responseStr, BaiduWeatherEntity::class.java)
                }
                // The time is set before caching, so the stored JSON records when it was fetched.
                result?.loadTime = TimeUtils.now()
                //缓存
                if (result != null) {
                    CacheData.saveData("weatherLast", JsonHelper.create().toJson(result))
                }
                //返回结果
                withMain {
                    callback?.onResult(result)
                }
            }
        }
    }
}
