/*
 * Shows a full-screen weather page with today's date, the lunar day and festivals, a multi-day
 * forecast, detail indices, a temperature suggestion and a saved city list. On each resume it
 * rebuilds the lunar labels and either reuses the cached "weatherLast" entity or fetches weather
 * for the newest saved city or the located city. Every fetch ends in setWeatherData, which stores
 * weatherDetail and dailyList and then binds the header, day list, info list and suggestion. Saved
 * city names live in UserCache under "weatherCity": the input dialog appends to them and a long
 * press in the list removes one. Cache work runs inside launch blocks, and view changes are made
 * inside withMain.
 */
package com.normevia.withu.weather

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.InputType
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.getInputField
import com.afollestad.materialdialogs.input.input
import com.baidu.location.BDLocation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener as d_2
import com.chad.library.adapter.base.listener.OnItemLongClickListener as e_2
import com.google.gson.reflect.TypeToken
import com.evtaza.app.Callback
import com.evtaza.app.callback.ArgsAction
import com.evtaza.app.style.ThemeManager
import com.evtaza.ui.base.launch
import com.evtaza.ui.base.withMain
import com.normevia.withu.app.ui.SimpleActivity
import com.normevia.withu.app.widget.recyclerview.LauncherLinearLayoutManager
import com.normevia.withu.data.cache.CacheData
import com.normevia.withu.data.cache.UserCache
import com.normevia.withu.weather.BaiduWeatherEntity.BDWeatherContent
import com.normevia.withu.weather.BaiduWeatherEntity.WeatherData
import app.text.util.TextHelper as PingYinUtils
import app.config2.WallpaperResourceHolder
import app.image.ImageLoader
import app.location.LocationHelper
import com.normevia.launcher.R
import app.util.AppConfig
import app.util.ColorUtils
import app.util.CursorTintUtils
import android.text.format.DateUtils
import app.util.TimeUtils
import app.util.DisplayUtils
import app.util.JsonHelper
import app.util.ListUtils
import app.util.ResourceUtils
import app.util.ScreenUtils
import app.util.StringUtils
import app.util.ValueConverter
import lunar.LunarDay
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Declared open, and updateBackground is open, so a subclass can change how the page background is
 * drawn.
 */
open class LauncherWeatherActivity : SimpleActivity() {

    /**
     * Keeps the most recently built dialog so that showCityDialog can return early while that
     * dialog is still showing.
     */
    private var cityDialog: MaterialDialog? = null

    @SuppressLint("SimpleDateFormat")
    private fun formatToday(): String {
        val timestamp = System.currentTimeMillis()
        val date = Date(timestamp)
        val dfMonth = SimpleDateFormat("MM")
        val dfDay = SimpleDateFormat("dd")
        val dfWeek = SimpleDateFormat("EEE")
        return "${ValueConverter.toInt(dfMonth.format(date))}月${
            ValueConverter.toInt(
                dfDay.format(
                    date
                )
            )
        }日 ${dfWeek.format(date)}"
    }

    /**
     * Example of the cache rule: weather saved at 10:00 today is shown again at 10:04, but at
     * 10:06 or on a later day a new fetch starts.
     */
    private fun loadWeatherIfNeed() {
        launch {
            val localWeather =
                CacheData.getObject("weatherLast", BaiduWeatherEntity::class.java)
            // cached weather is reused only when it was loaded today and less than five minutes ago
            if (localWeather == null || !DateUtils.isToday(localWeather.loadTime)
                || TimeUtils.now() - localWeather.loadTime >= 5 * 60 * 1000
            ) {
                // The last city is the newest, because the city dialog appends new names to the
                // end of the list.
                val lastCityNames = UserCache.getByType<List<String?>?>(
                    "weatherCity",
                    object : TypeToken<MutableList<String>>() {}.type
                )
                // The branches below change the city TextView, so they run on the main thread.
                withMain {
                    if (lastCityNames.isNullOrEmpty()) {
                        // With no saved city, the device location decides the city. A null city is
                        // replaced with "" before the fetch, so the fetch still runs.
                        startLocating(object : Callback<String> {
                            override fun onResult(result: String?) {
                                updateCityText(result)
                                loadWeatherForCity(result ?: "")
                            }
                        })
                    } else {
                        loadWeatherForCity(lastCityNames.last())
                    }
                }
            } else {
                // Fresh cached weather is bound at once. The saved city list is then used only to
                // set the title, not to fetch again.
                setWeatherData(localWeather)
                val lastCityNames = UserCache.getByType<List<String?>?>(
                    "weatherCity",
                    object : TypeToken<MutableList<String>>() {}.type
                )
                if (lastCityNames != null && !lastCityNames.isEmpty()) {
                    withMain {
                        updateCityText(lastCityNames.last())
                    }
                } else {
                    // When weather is cached but no city was ever saved, the located city is
                    // fetched and its result replaces the cached display.
                    startLocating(object : Callback<String> {
                        override fun onResult(result: String?) {
                            updateCityText(result)
                            loadWeatherForCity(result ?: "")
                        }
                    })
                }
            }
        }
    }

    /**
     * Passes on the city name only when the first argument is a BDLocation. If the activity is no
     * longer alive, or any other argument arrives, the callback is not called.
     */
    private fun startLocating(callback: Callback<String>?) {
        LocationHelper.start(object : ArgsAction {
            override fun invoke(args: Array<out Any?>?) {
                if (!isAlive()) {
                    return
                }
                if (args != null && args.isNotEmpty()) {
                    if (args[0] is BDLocation) {
                        val city = (args[0] as BDLocation).city
                        callback?.onResult(city)
                    }
                }
            }
        })
    }

    private fun loadLunar() {
        launch {
            val date = Calendar.getInstance()
            // Calendar.MONTH counts from zero, so 1 is added; March is passed as 3.
            val lunarDay = LunarDay.getLunarDay(
                date[Calendar.YEAR],
                date[Calendar.MONTH] + 1,
                date[Calendar.DAY_OF_MONTH]
            )
            // The Gregorian date label is set here as well, so both date rows change together on
            // each resume.
            withMain {
                getView<TextView>(R.id.tvDate).text = formatToday()
                // Joins the month and day names into one label such as month name + "月" + day
                // name.
                val dayName = lunarDay.monthName + "月" +
                            lunarDay.dayName
                if (!StringUtils.isNullString(dayName)) {
                    getView<View>(R.id.tvLunar).visibility = View.VISIBLE
                    getView<TextView>(R.id.tvLunar).text = dayName
                } else {
                    getView<View>(R.id.tvLunar).visibility = View.GONE
                }
                // the solar term wins over the first festival of the day
                val festival = if (!StringUtils.isNullString(lunarDay.solarTerm))
                    lunarDay.solarTerm.trim()
                else lunarDay.festivals?.festivals
                    ?.let { if (it.isNotEmpty()) it.iterator().next() else "" } ?: ""
                if (!StringUtils.isNullString(festival)) {
                    getView<View>(R.id.tvFestival).visibility = View.VISIBLE
                    getView<TextView>(R.id.tvFestival).text = festival
                } else {
                    getView<View>(R.id.tvFestival).visibility = View.GONE
                }
                // tvFestivalLunar gets the first festival of the day whether or not a solar term
                // took tvFestival above.
                val festival2 = lunarDay.festivals?.festivals?.takeIf { it.isNotEmpty() }
                if (festival2 != null) {
                    getView<View>(R.id.tvFestivalLunar).visibility = View.VISIBLE
                    getView<TextView>(R.id.tvFestivalLunar).text = festival2.iterator().next()
                } else {
                    getView<View>(R.id.tvFestivalLunar).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Removes one trailing "市", so "北京市" becomes "北京". A blank name shows the tips string, but the
     * blank name is still returned, so callers never fetch with the tip text.
     */
    private fun updateCityText(city: String?): String {
        var city = city ?: ""
        if (city.endsWith("市")) {
            city = city.substring(0, city.length - 1)
        }
        getTextView(R.id.tvCity).visibility = View.VISIBLE
        getTextView(R.id.tvCity)
            .text = if (city.isBlank()) ResourceUtils.getString(R.string.weather_city_tips) else city
        return city
    }

    /**
     * Returns early if the previous dialog is still showing, so repeated taps do not stack
     * dialogs.
     */
    private fun showCityDialog() {
        if (cityDialog != null && cityDialog!!.isShowing) {
            return
        }
        val paddingLeft = ScreenUtils.getScreenWidth(this) / 2
        val paddingRight = ScreenUtils.getScreenWidth(this) / 10
        val newDialog = MaterialDialog(this)
        newDialog.title(R.string.weather_city)
        newDialog.cancelOnTouchOutside(true)
        // Button presses no longer close the dialog on their own. The cancel button and both input
        // branches each call dismiss themselves.
        newDialog.noAutoDismiss()
        newDialog.negativeButton(
            R.string.cancel, null
        ) { dialog -> dialog.dismiss() }
        // A non-empty name is appended to the end of the saved list, without a duplicate check,
        // and saved. It is then fetched and the dialog is closed on the main thread. Empty input
        // just closes the dialog.
        newDialog.input(
            hint = ResourceUtils.getString(R.string.weather_city_desc),
            inputType = InputType.TYPE_CLASS_TEXT
        ) { dialog, text ->
            val citys = text.toString()
            if (!StringUtils.isNullString(citys)) {
                launch {
                    val lastCityNames = UserCache.getByType<MutableList<String?>?>(
                        "weatherCity",
                        object : TypeToken<MutableList<String>>() {
                        }.type
                    ) ?: ArrayList<String?>()
                    lastCityNames.add(citys)
                    UserCache.saveDataSync("weatherCity", lastCityNames)
                    withMain {
                        loadWeatherForCity(citys)
                        dialog.dismiss()
                    }
                }
            } else {
                dialog.dismiss()
            }
        }
        newDialog.show()
        cityDialog = newDialog
        // The input field only exists once the dialog has been built, so the cursor is shown and
        // tinted light grey after show().
        cityDialog?.getInputField()?.isCursorVisible = true
        CursorTintUtils.tintCursor(
            cityDialog?.getInputField(),
            Color.LTGRAY
        )

        cityDialog?.show()
    }

    /**
     * Reads the saved names into a CopyOnWriteArrayList, the same instance the click handlers
     * below read and change later. An empty or missing list opens the input dialog instead of the
     * list.
     */
    private fun loadCityList() {
        launch {
            val lastCityNames = UserCache.getByType<CopyOnWriteArrayList<String?>?>(
                "weatherCity",
                object : TypeToken<CopyOnWriteArrayList<String>>() {
                }.type
            )
            if (lastCityNames == null || lastCityNames.isEmpty()) {
                withMain {
                    showCityDialog()
                }
            } else {
                withMain {
                    getView<RecyclerView>(R.id.rvCity).visibility = View.VISIBLE
                    val cityAdapter = LauncherWeatherCityAdapter()
                    getView<RecyclerView>(R.id.rvCity).adapter = cityAdapter
                    cityAdapter.setList(lastCityNames)
                    // Removes the pressed entry from the shared list, saves the list and hides it.
                    // The adapter is not refreshed; the next tap on the city reloads the list from
                    // cache.
                    cityAdapter.setOnItemLongClickListener(object : e_2 {
                        override fun onItemLongClick(
                            adapter: BaseQuickAdapter<*, *>,
                            view: View,
                            position: Int
                        ): Boolean {
                            launch {
                                lastCityNames.removeAt(position)
                                UserCache.saveDataSync(
                                    "weatherCity",
                                    lastCityNames
                                )
                            }
                            getView<RecyclerView>(R.id.rvCity).visibility = View.GONE
                            return true
                        }
                    })
                    // A position outside the list passes null, which shows the tips text. The
                    // saved order is not changed by a tap.
                    cityAdapter.setOnItemClickListener(object : d_2 {
                        override fun onItemClick(
                            adapter: BaseQuickAdapter<*, *>,
                            view: View,
                            position: Int
                        ) {
                            loadWeatherForCity(
                                if (position < lastCityNames.size
                                    && position >= 0
                                ) lastCityNames[position]
                                else null
                            )
                            getView<RecyclerView>(R.id.rvCity).visibility = View.GONE
                        }
                    })
                }
            }
        }
    }

    private fun setDayAdapter(weatherList: List<WeatherData>) {
        // Uses the horizontal layout manager set in initWidget, which gives one column per
        // forecast day.
        getView<RecyclerView>(R.id.recyclerView).adapter = LauncherWeatherDayAdapter(
            this,
            weatherList
        )
    }

    /**
     * Keeps a one-day history. For example, if "todayWeather" is dated 03月07日 and today is 03月08日,
     * it is copied to "yesterdayWeather" before being overwritten with the new day.
     */
    private fun updateSuggestion(weather: WeatherData?) {
        launch {
            val yesterdayTime = (TimeUtils.now() - 24 * 60 * 60 * 1000)
            val local =
                CacheData.getObject<WeatherData>("todayWeather", WeatherData::class.java)
            if (local != null) {
                val date = local.date
                if (date != null) {
                    // the stored "today" weather is from yesterday, keep it for the comparison
                    if (date.contains(
                            TimeUtils.format(
                                yesterdayTime,
                                "MM月dd日"
                            )
                        )
                    ) {
                        CacheData.saveDataSync(
                            "yesterdayWeather", CacheData.getString(
                            "todayWeather")
                        )
                    }
                }
            }
            CacheData.saveDataSync(
                "todayWeather", JsonHelper.create()
                    .toJson(weather)
            )
            // The stored yesterday value is used only when its date still matches yesterday, so
            // older history is ignored.
            val y = CacheData.getObject<WeatherData>(
                "yesterdayWeather", WeatherData::class.java
            )?.takeIf { it.date?.contains(TimeUtils.format(yesterdayTime, "MM月dd日")) == true }
            withMain {
                // With no matching yesterday, or a low of -999 or less, only today's description
                // is shown, or the error text if today's low is also -999 or less.
                if (y == null || BaiduWeatherEntity.HELPER.getLowTemperature(weather) <= -999) {
                    val today = BaiduWeatherEntity.HELPER.getLowTemperature(weather)
                    if (today > -999) {
                        getView<TextView>(R.id.tvSuggestion)
                            .text = BaiduWeatherEntity.HELPER.getTemperatureDescription(today)
                    } else {
                        getView<TextView>(R.id.tvSuggestion)
                            .text = ResourceUtils.getString(R.string.error_widget)
                    }
                } else {
                    val yesterday = BaiduWeatherEntity.HELPER.getLowTemperature(y)
                    val today = BaiduWeatherEntity.HELPER.getLowTemperature(weather)
                    val intTemp = BaiduWeatherEntity.HELPER.getLowTemperature(weather)
                    // Compares the daily lows. Today 12 and yesterday 9 gives
                    // weather_than_yesterday with 3; today 7 gives weather_than_yesterday2 with 2;
                    // equal lows show only the description.
                    getView<TextView>(R.id.tvSuggestion).text =
                            if (intTemp - yesterday == 0) BaiduWeatherEntity.HELPER.getTemperatureDescription(
                                today
                            )
                            else if (intTemp - yesterday > 0) ResourceUtils.getString(
                                R.string.weather_than_yesterday,
                                (intTemp - yesterday),
                                BaiduWeatherEntity.HELPER.getTemperatureDescription(today)
                            )
                            else ResourceUtils.getString(
                                R.string.weather_than_yesterday2,
                                yesterday - intTemp,
                                BaiduWeatherEntity.HELPER.getTemperatureDescription(
                                    today
                                )
                            )
                }
            }
        }
    }

    /**
     * Reads pm25 and index from the weatherDetail field, so the field must already hold the same
     * response as weather. setWeatherData assigns it before calling here.
     */
    private fun bindWeatherViews(weather: WeatherData?) {
        val imageLoader = ImageLoader.create()
        // The night picture is used under the dark theme and the day picture otherwise.
        imageLoader.load(if (weather == null) "" else (if (ThemeManager.isDarkTheme()) weather.nightPictureUrl else weather.dayPictureUrl))
        imageLoader.into(getView<ImageView>(R.id.ivWeather))
        getTextView(R.id.tvWeatherWendu)
            .text = BaiduWeatherEntity.HELPER.getRealtimeTemperature(weather)
        getTextView(R.id.tvWeather).text = if (weather == null) "" else weather.weather
        getTextView(R.id.tvWeatherKongqi).text = if (weatherDetail == null) ""
            else ResourceUtils.getString(R.string.pm25, weatherDetail?.pm25)
        getTextView(R.id.tvWeatherTempRange).text = if (weather == null) "" else weather.temperature
        getTextView(R.id.tvWeatherOtherInfo).text = if (weather == null) "" else weather.wind
        getView<RecyclerView>(R.id.recyclerViewInfo).adapter = (
            LauncherWeatherInfoAdapter(
                this, weatherDetail?.index
            )
        )
        updateSuggestion(weather)
    }

    /**
     * Holds every day of the first result, including today; setWeatherData drops the first day
     * before filling the day list.
     */
    var dailyList: List<WeatherData>? = null
    /**
     * Ignores null entities and calls that arrive after the activity is gone. Only the first
     * result is used, and only when it has weatherData; otherwise both fields are cleared and the
     * views are bound with null.
     */
    fun setWeatherData(entity: BaiduWeatherEntity?) {
        if (!isAlive()) {
            return
        }
        if (entity == null) {
            return
        }
        launch {
            val r = entity.results
            if (r != null
                && !ListUtils.isEmpty(r)
                && r.get(0).weatherData != null
            ) {
                weatherDetail = r.get(0)
                dailyList = weatherDetail?.weatherData ?: mutableListOf<WeatherData>()
            } else {
                weatherDetail = null
                dailyList = null
            }
            withMain {
                // the first day is shown in the header, the rest in the day list
                val dailyList = ArrayList<WeatherData>()
                if (this@LauncherWeatherActivity.dailyList?.isNotEmpty() == true) {
                    dailyList.addAll(this@LauncherWeatherActivity.dailyList!!.drop(1))
                }
                bindWeatherViews(this@LauncherWeatherActivity.weatherDetail?.weatherData?.firstOrNull())
                setDayAdapter(dailyList)
            }
        }
    }

    /**
     * Holds the first result of the last response, read by bindWeatherViews for PM2.5 and the info
     * list.
     */
    var weatherDetail: BDWeatherContent? = null

    @SuppressLint("DefaultLocale")
    fun loadWeatherForCity(cityName: String?) {
        val city = updateCityText(cityName)
        val weatherLoader = BaiduWeather.instance
        val city2 = PingYinUtils.cleanText(city).lowercase()
        weatherLoader
            .fetchWeather(
                city2,
                object : BaiduWeather.WeatherCallback {
                    override fun onResult(entity: BaiduWeatherEntity?) {
                        setWeatherData(entity)
                    }
                })
    }

    /**
     * Uses the blurred wallpaper when one exists. Otherwise it shows a 1px transparent image over
     * a solid colour, which is the text colour under the dark theme and the background colour
     * otherwise.
     */
    open fun updateBackground() {
        if (WallpaperResourceHolder.hasBlur()) {
            val ivBg: ImageView = getImageView(R.id.ivBg)
            WallpaperResourceHolder.showWallpaperBlur(this, ivBg)
        } else {
            getImageView(R.id.ivBg).setImageResource(R.drawable.trans_1px)
            val isDark = ThemeManager.isDarkTheme()
            getImageView(R.id.ivBg).setBackgroundColor(
                if (isDark) ThemeManager.getTextColor() else ThemeManager.getBackgroundColor()
            )
        }
    }

    override fun finish() {
        // The transition is set after super.finish() so that the page slides out downward with no
        // enter animation.
        super.finish()
        overridePendingTransition(R.anim.no_anim, R.anim.slide_bottom_out)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_weather_baidu
    }

    override fun initWidget() {
        super.initWidget()
        val titleView = findViewById<View>(R.id.titleView) as TextView
        val appBarLayout = findViewById<View>(R.id.appBarLayout)
        appBarLayout.setBackgroundColor(Color.TRANSPARENT)
        val layoutParams =
            appBarLayout.layoutParams as RelativeLayout.LayoutParams
        // The bottom margin equals the navigation bar height, so the app bar content stays above
        // the navigation bar.
        layoutParams.bottomMargin = ScreenUtils.getNavigationBarHeight(this)
        titleView.text = ""
        getTextView(R.id.tvWeather).paint.strokeWidth = 1f
        getView<RecyclerView>(R.id.recyclerView).layoutManager = LauncherLinearLayoutManager(
            this, RecyclerView.HORIZONTAL, false
        )
        getView<RecyclerView>(R.id.recyclerViewInfo).layoutManager =
            LauncherLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Reverse layout places the last saved city, the newest, at the top of the list.
        getView<RecyclerView>(R.id.rvCity).layoutManager = LauncherLinearLayoutManager(
            this, RecyclerView.VERTICAL, true
        )
        updateBackground()
        getView<View>(R.id.layoutRoot).setBackgroundColor(
            ThemeManager.getPrimaryColor()
        )
        (getView<View>(R.id.baseLineTop).layoutParams as RelativeLayout.LayoutParams)
            .topMargin = ScreenUtils.getStatusBarHeight(this) + DisplayUtils.dpToPxInt(10)
        val tvCity = getTextView(R.id.tvCity)
        // A tap hides the city list when it is visible and otherwise reloads it from cache; a long
        // press hides it and opens the input dialog.
        tvCity.clickWithQuickCheck {
            val rvCity = getView<RecyclerView>(R.id.rvCity)
            if (rvCity.visibility != View.GONE) {
                rvCity.visibility = View.GONE
            } else {
                loadCityList()
            }
        }
        tvCity.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                getView<RecyclerView>(R.id.rvCity).visibility = View.GONE
                showCityDialog()
                return true
            }
        })
    }

    override fun initWindow() {
        // Shows the system wallpaper behind this window, under the background drawn by
        // updateBackground.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER,
            WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER
        )
        val hasDark = ColorUtils.isDarkColor(ThemeManager.getPrimaryColor())
        // Dark status bar icons are used only when four conditions hold: the theme is not dark,
        // the primary colour is dark, there is no navigation bar and AppConfig.useLightStatusBar
        // is set.
        if (!ThemeManager.isDarkTheme()
            && hasDark && ScreenUtils.getNavigationBarHeight(this) <= 0
            && AppConfig.useLightStatusBar
        ) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        // Edge-to-edge mode drops the translucent bar flags and lets the window draw transparent
        // bar backgrounds over the content.
        if (AppConfig.useEdgeToEdge) {
            window.clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            )
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
        }
    }

    /**
     * Runs on every return to the page. The five-minute cache rule in loadWeatherIfNeed keeps
     * quick returns from fetching again.
     */
    override fun onResume() {
        super.onResume()
        loadWeatherIfNeed()
        loadLunar()
    }
}
