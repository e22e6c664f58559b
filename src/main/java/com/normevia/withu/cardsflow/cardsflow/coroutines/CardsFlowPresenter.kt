/*
 * Drives a launcher's card feed: it keeps the ordered list of card types, loaded from saved
 * settings or, when none are saved, from a bundled default asset, and asks the view to redraw
 * either every card or only the live children, depending on whether that list changed. It also
 * listens to the notification holder to keep two notification lists in sync, and fills the date,
 * stock and weather cards. As the widget converter it creates, caches, saves and removes app
 * widget cards. Blocking reads run on the IO dispatcher and view updates hop back through
 * withMain, and a flag set during a card-list refresh makes widget updates wait briefly.
 */
package com.normevia.withu.cardsflow.cardsflow.coroutines

import android.app.Activity
import android.util.SparseArray
import android.view.View
import android.widget.TextView
import com.baidu.location.BDLocation
import com.google.gson.reflect.TypeToken
import com.evtaza.app.callback.ArgsAction
import com.evtaza.app.context.AppMasterProxy as AppMaster
import com.evtaza.ui.base.withMain
import com.normevia.withu.app.mvpbase.BasePresenter
import com.normevia.withu.cardsflow.cardsflow.coroutines2.CardsFlowFragment
import com.normevia.withu.cardsflow.cardsflow.contract.CardsFlowView
import com.normevia.withu.data.cache.UserCache
import com.normevia.withu.data.setting.SettingData
import com.normevia.withu.launcher.bean.LaunchableInfo
import com.normevia.withu.launcherwidget.ILauncherAppWidgetsConverter
import com.normevia.withu.launcherwidget.LauncherAppWidgetManager as WidgetProviderSource
import com.normevia.withu.launcherwidget.bean.AppWidgetProviderInfoWrapper
import com.normevia.withu.launcherwidget.widget.LauncherAppWidgetHostView
import com.normevia.withu.launcherwidget.widget.LauncherAppWidgetHost as LauncherAppWidgetManager
import com.normevia.withu.notification.NotificationListenerManager
import com.normevia.withu.notification.StatusNotificationAdapter
import com.normevia.withu.notification.StatusNotificationHolder
import com.normevia.withu.notification.StatusRemoteViewsNotificationAdapter
import com.normevia.withu.notification.bean.StatusBarNotificationWrapper
import com.normevia.withu.tinytools.stock.StockInfo as StockIndex
import com.normevia.withu.weather.BaiduWeather
import com.normevia.withu.weather.BaiduWeatherEntity
import app.cards.model.CardsFlowType
import app.cards.model.CardsType as DateInfo
import app.launchable.DBLauncherAppWidgetManager
import app.text.util.TextHelper as PingYinUtils
import lunar.LunarDay as LunarCalendar
import app.location.LocationHelper
import com.normevia.launcher.R
import app.util.AssetUtils
import app.util.JsonHelper
import app.util.ListUtils
import app.util.ResourceUtils as ResWrapper
import app.util.StringUtils
import app.util.TimeUtils
import app.util.ValueConverter as ValueUtils
import app.logging.LogUtils
import app.util.ValueConverter as ValueOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the card-type list and widget host views shared by the refresh paths below, and acts as
 * the widget converter whose launcherType number, turned into text, is also the card type that
 * marks widget cards.
 */
open class CardsFlowPresenter : BasePresenter<CardsFlowView>(), ILauncherAppWidgetsConverter {
    /**
     * Stays null until defaults or saved settings are loaded; the copy-on-write list lets
     * refreshAllCardsTypes iterate it while removeLauncherAppWidget removes from it on another
     * thread.
     */
    private var cardsTypes: CopyOnWriteArrayList<CardsFlowType>? = null

    /**
     * Keyed by appWidgetId; weak references let host views be collected once the view tree drops
     * them, after which createHostView builds a new one.
     */
    private val widgetViews = SparseArray<WeakReference<LauncherAppWidgetHostView>>()
    /**
     * True only while refreshCardsFlowTypesIfNeed runs, and read by updateWidgetView to delay
     * widget redraws.
     */
    private var refreshingCardsFlowTypes: Boolean = false

    /**
     * Timestamps from TimeUtils.now, compared against 300000, which makes both five-minute
     * throttles.
     */
    private var beneMindTime: Long = 0
    private var weatherRefreshTime: Long = 0

    /**
     * Null when no view is attached; the cast throws if a different CardsFlowView type is
     * attached.
     */
    val fragment: CardsFlowFragment?
        get() = view as CardsFlowFragment?

    private val notificationListener = object : StatusNotificationHolder.StatusNotificationChangedListener {
        // An empty list hides the remote-views list entirely instead of showing an empty adapter.
        override fun onRemoteViewsChanged(remotes: List<StatusBarNotificationWrapper>) {
            if (fragment?.isAlive() == true) {
                fragment?.remoteViewsRecyclerView?.run {
                    if (ListUtils.isEmpty(remotes)) {
                        visibility = View.GONE
                    } else {
                        visibility = View.VISIBLE
                        // Passes a fresh list rather than the holder's own instance to the diffing
                        // adapter.
                        val copiedList = ArrayList<StatusBarNotificationWrapper>()
                        copiedList.addAll(remotes)
                        (adapter as StatusRemoteViewsNotificationAdapter?)?.setDiffNewData(copiedList)
                    }
                }
            }
        }

        // Without notification access the empty view shows a hint and becomes a button; with
        // access it starts listening and shows either a "none" hint or the recent notifications.
        override fun onTinyViewsChanged(recently: List<StatusBarNotificationWrapper>) {
            if (fragment?.isAlive() == true) {
                if (!NotificationListenerManager.isServiceEnabled()) {
                    val adapter = fragment?.notificationRecyclerView?.adapter as StatusNotificationAdapter? ?: return
                    adapter.emptyLayout?.run {
                        findViewById<TextView>(R.id.text)?.setText(R.string.emtpyview_notification_desc)
                    }
                    adapter.emptyLayout?.run {
                        setOnClickListener {
                            // Listening starts off the main thread, and the service restart then
                            // runs on the main thread with the fragment's context.
                            scope?.launch {
                                NotificationListenerManager.startListenIfNeeded()
                                withMain {
                                    NotificationListenerManager.restartService(fragment?.context)
                                }
                            }
                        }
                    }
                    // Clearing the data makes the adapter show the empty layout configured above.
                    adapter.setList(null)
                } else {
                    // Listening is requested on each update while access is granted; this branch
                    // does not wait for it before updating the list.
                    scope?.launch {
                        NotificationListenerManager.startListenIfNeeded()
                    }
                    val adapter = fragment?.notificationRecyclerView?.adapter as StatusNotificationAdapter? ?: return
                    if (ListUtils.isEmpty(recently)) {
                        adapter.emptyLayout?.run {
                            findViewById<TextView>(R.id.text)?.setText(R.string.emtpyview_notification_none_desc)
                        }
                        adapter.emptyLayout?.run {
                            // Removes the click handler set while access was missing, so the empty
                            // view stops reopening the service.
                            setOnClickListener(null)
                        }
                        adapter.setList(null)
                    } else {
                        val copiedList = ArrayList<StatusBarNotificationWrapper>()
                        copiedList.addAll(recently)
                        adapter.setDiffNewData(copiedList)
                    }
                }
            }
        }

        override fun onRemoteViewsVisibilityChanged(updateIndex: Int, allChanged: Boolean) {
            if (fragment?.isAlive() == true) {
                (fragment?.notificationRecyclerView?.adapter as StatusNotificationAdapter?)?.run {
                    // The adapter holds a copy, so both a removal and a change are rebuilt from the
                    // holder's current list.
                    this.setDiffNewData(ArrayList(StatusNotificationHolder.getRecentlyNotifications()))
                }
            }
        }

        // With allChanged the whole remote-views list is reset from the holder and hidden when
        // empty; otherwise only the entry at updateIndex is replaced and the list is made visible.
        override fun onTinyViewsVisibilityChanged(updateIndex: Int, allChanged: Boolean) {
            if (fragment?.isAlive() == true) {
                fragment?.remoteViewsRecyclerView?.run {
                    if (allChanged) {
                        val oldAdapter = adapter as StatusRemoteViewsNotificationAdapter? ?: return
                        oldAdapter.setList(ArrayList(StatusNotificationHolder.getRemoteViewsNotifications()))

                        // Reads the adapter's data after setList so the visibility check sees the
                        // new contents.
                        val adapterNew = adapter as StatusRemoteViewsNotificationAdapter?
                        if (adapterNew?.data?.isEmpty() == true) {
                            visibility = View.GONE
                        }
                    } else {
                        visibility = View.VISIBLE
                        (adapter as StatusRemoteViewsNotificationAdapter?)?.setData(updateIndex, StatusNotificationHolder.getRemoteViewsNotifications()[updateIndex])
                    }
                }
            }
        }
    }

    /**
     * On a Chinese locale the title is month, day and weekday, and the subtitle is a lunar label;
     * on other locales the title is the formatted date and the subtitle is the weekday.
     */
    private fun updateDate() {
        scope?.launch {
            val dateInfo = DateInfo()
            val local = ResWrapper.getResources().configuration.locale
            val isZH = "zh" == local.language
            val title = if (isZH) {
                val calendar = Calendar.getInstance()
                val year = calendar.get(Calendar.YEAR)
                // Calendar.MONTH is zero-based, so January yields 0 and becomes 1.
                val month = calendar.get(Calendar.MONTH) + 1
                val day = calendar.get(Calendar.DAY_OF_MONTH)
                dateInfo.title = "${month}月${day}日  ${TimeUtils.format(TimeUtils.FORMAT_WEEK)}"
                val lunarDay = LunarCalendar.getLunarDay(year, month, day)
                // When the festivals object exists but its list is empty and there is no solar
                // term, the last branch falls back to the lunar month and day.
                if (lunarDay.festivals == null && StringUtils.isNullString(lunarDay.solarTerm)) {
                    // 显示农历月日
                    "${lunarDay.monthName}月${lunarDay.dayName}"
                } else if (lunarDay.festivals != null && !lunarDay.festivals.festivals.isNullOrEmpty()) {
                    // 优先显示节日、节气
                    lunarDay.festivals.festivals.iterator().next()
                } else if (!StringUtils.isNullString(lunarDay.solarTerm)) {
                    lunarDay.solarTerm.trim()
                } else {
                    "${lunarDay.monthName}月${lunarDay.dayName}"
                }
            } else {
                var dateStr: String = TimeUtils.format(TimeUtils.FORMAT_DATE)
                // A result beginning with 0 loses that one character: indexOf finds index 0, so
                // the substring starts at 1.
                if (dateStr.startsWith("0")) {
                    dateStr = dateStr.substring(dateStr.indexOf("0") + 1, dateStr.length)
                }
                dateInfo.title = dateStr
                TimeUtils.format(TimeUtils.FORMAT_WEEK)
            }
            // The value of the locale branch becomes the subtitle, while each branch has already
            // set the title.
            dateInfo.subTitle = title
            withMain {
                view?.updateCardsType(dateInfo)
            }
        }
    }

    /**
     * Parses the bundled default JSON into cardsTypes and saves it, or an empty list when parsing
     * yields null, so later refreshes read it from settings.
     */
    suspend fun loadCardsFlowDefault() {
        withContext(Dispatchers.IO) {
            val json = AssetUtils.readAsset("config_cardsflow_default.json")
            val jsonHelper = JsonHelper.create()
            jsonHelper.setJson(json)
            cardsTypes = jsonHelper.fromJson(
                object : TypeToken<CopyOnWriteArrayList<CardsFlowType>>() {}.type
            ) as CopyOnWriteArrayList<CardsFlowType>?
            val defaultFlow = cardsTypes ?: CopyOnWriteArrayList()
            SettingData.saveCardsFlow(defaultFlow)
            // Both refreshes touch views, so they run on the main thread after the data is stored.
            withMain {
                refreshAllCardsTypes()
                refreshChildrenIfNeed()
            }
        }
    }

    fun reloadWidgets() {
        loadWidgets(null)
    }

    fun releaseWidgets() {
        loadWidgetsNoDb(null)
    }

    /**
     * Loads the saved weather city, or falls back to the device's current location, and then
     * fetches weather text for the second header line.
     */
    open fun locationAndWeatherIfNeed() {
        val defaultText = ResWrapper.getString(R.string.default_weather_cards_flow)
        val textVal = fragment?.line2View?.text
        // Skips the fetch only when real weather is already shown and the last attempt was under
        // five minutes ago; while the default text is shown, every call fetches again.
        if (defaultText != textVal.toString() && TimeUtils.now() - weatherRefreshTime < 300000) { // 5min
            return
        }
        // The timestamp is taken before the fetch, so a failed fetch still counts toward the
        // five-minute throttle unless the default text remains.
        weatherRefreshTime = TimeUtils.now()

        scope?.launch(Dispatchers.IO) {
            val cityList = UserCache.getByType(
                "weatherCity",
                object : TypeToken<MutableList<String>>() {}.type
            ) as List<String>?
            withMain {
                // Only the first saved city is used; with none saved, the location callback
                // supplies the city.
                if (cityList.isNullOrEmpty()) {
                    LocationHelper.start(object : ArgsAction {
                        override fun invoke(params: Array<out Any?>?) {
                            // The callback is ignored unless its first argument is a location
                            // object.
                            if (params != null && params.isNotEmpty() && params[0] is BDLocation) {
                                val location = params[0] as BDLocation
                                val currentCity = location.city
                                updateWeatherCity(currentCity)
                            }
                        }
                    })
                } else {
                    updateWeatherCity(cityList[0])
                }
            }
        }
    }

    /**
     * When the tile view has not been created yet, the fragment builds it on the IO dispatcher;
     * otherwise the existing view refreshes itself.
     */
    open fun refreshAppGroupTileViewIfNeed() {
        if (fragment?.displayWindowView == null) {
            scope?.launch(Dispatchers.IO) {
                fragment?.refreshAppTileView()
            }
        } else {
            fragment?.displayWindowView?.refresh()
        }
    }

    /**
     * Same pattern as the tile view: build the group view when absent, else refresh it in place.
     */
    open fun refreshAppGroupViewIfNeed() {
        if (fragment?.groupView == null) {
            scope?.launch(Dispatchers.IO) {
                fragment?.refreshAppGroupView()
            }
        } else {
            fragment?.groupView?.refresh()
        }
    }

    /**
     * The existing shortcut view uses refreshIfNeeded, so it may skip work that the other views
     * would redo.
     */
    open fun refreshAppShortcutViewIfNeed() {
        if (fragment?.shortcutView == null) {
            scope?.launch(Dispatchers.IO) {
                fragment?.refreshAppShortcutView()
            }
        } else {
            fragment?.shortcutView?.refreshIfNeeded()
        }
    }

    /**
     * Refreshes the suggestion card when it has no content or its last refresh was over five
     * minutes ago.
     */
    open fun refreshBeneMindIfNeed() {
        if (fragment?.isAlive() != true) {
            return
        }
        val now = TimeUtils.now()
        if (fragment?.beneMindView != null) {
            if (fragment?.beneMindView!!.isEmpty || (now - beneMindTime) > 300000) { // 300s
                fragment?.beneMindView?.refresh()
                beneMindTime = now
            }
        }
    }

    /**
     * 刷新界面一定是在数据之后.
     */
    suspend fun refreshCardsFlowTypesIfNeed(force: Boolean) {
        // The card list is not reloaded while the fragment is not alive.
        if (fragment?.isAlive() != true) {
            return
        }
        withContext(Dispatchers.IO) {
            refreshingCardsFlowTypes = true
            val dbList: CopyOnWriteArrayList<CardsFlowType>? = SettingData.getCardsFlow()
            val oldList = cardsTypes
            // With nothing saved, defaults are loaded only on first use; a list already in memory
            // is left unchanged.
            if (dbList.isNullOrEmpty()) {
                if (oldList == null) {
                    loadCardsFlowDefault()
                }
                refreshingCardsFlowTypes = false
                return@withContext
            }
            var isDiffEnv = true
            // The lists match only when sizes are equal and each pair at the same index passes
            // isSameAs; for example, three saved and three held types whose second entries differ
            // force a full refresh.
            if (oldList != null && oldList.size == dbList.size) {
                isDiffEnv = false
                for ((i, type) in dbList.withIndex()) {
                    if (i >= oldList.size || !oldList[i].isSameAs(type)) {
                        isDiffEnv = true
                        break
                    }
                }
            }
            // 刷新顺序
            cardsTypes = dbList
            // An unchanged list without force only updates live children, which is cheaper than
            // rebuilding every card.
            if (!isDiffEnv && !force) {
                refreshChildrenIfNeed()
            } else {
                refreshAllCardsTypes()
            }
            refreshingCardsFlowTypes = false
        }
    }

    open fun refreshCardsFlowTypes() {
        scope?.launch(Dispatchers.IO) {
            refreshCardsFlowTypesIfNeed(false)
        }
    }

    /**
     * Redraws the date first, then each card type in list order, then the stock layout.
     */
    protected open suspend fun refreshAllCardsTypes() {
        withMain {
            updateDate()
        }
        cardsTypes?.let { types ->
            for (cardsType in types) {
                refreshCardsType(cardsType)
            }
        }
        withMain {
            refreshStockLayoutIfNeed()
        }
    }

    /**
     * Dispatches on the type string; unknown types are ignored, and widget cards pass their
     * entityId, which holds the appWidgetId.
     */
    protected open suspend fun refreshCardsType(cardsType: CardsFlowType) {
        when (cardsType.type) {
            "TINY_TOOLS_STOCK" -> view?.refreshStockLayout()
            "TINY_TOOLS_BRIGHTNESS" -> view?.refreshBrightnessView()
            "TINY_TOOLS_VOLUME" -> view?.refreshVolumeView()
            "APPLICATION_SHORTCUT" -> view?.refreshAppShortcutView()
            "APPLICATION_GROUP_TILE" -> view?.refreshAppTileView()
            "APPLICATION_GROUP" -> view?.refreshAppGroupView()
            "ASSISTANT_SUGGEST" -> view?.refreshBeneMindView()
            "NOTIFICATION_REMOTE_VIEWS" -> view?.refreshRemoteViewsView()
            "NOTIFICATION_RECENTLY" -> view?.refreshRecentView()
            // The same number is returned by launcherType and written as the type when
            // saveOrUpdateBlock adds a widget card.
            ValueUtils.toText(60007) -> view?.refreshLauncherWidgets(cardsType.entityId)
        }
    }

    /**
     * Updates the suggestion card, the stock tools and the notification cards without rebuilding
     * the card list.
     */
    protected suspend fun refreshChildrenIfNeed() {
        refreshBeneMindIfNeed()
        refreshTinyTools()
        refreshNotificationCards()
    }

    /**
     * The refresh itself runs on the main thread, and only for a fragment captured as alive.
     */
    open suspend fun refreshTopCards() {
        val cardsFlowFragment = fragment
        if (cardsFlowFragment != null && cardsFlowFragment.isAlive()) {
            withContext(Dispatchers.IO) {
                withMain {
                    cardsFlowFragment.displayWindowView?.refresh()
                }
            }
        }
    }

    /**
     * Uses the saved stock list, or else the bundled default, and rebinds the layout only when the
     * titles changed.
     */
    open fun refreshStockLayoutIfNeed() {
        scope?.launch(Dispatchers.IO) {
            // Get from db.
            val savedList = SettingData.getTypedObject(
                "stock",
                object : TypeToken<MutableList<StockIndex>>() {}.type
            ) as MutableList<StockIndex>?
            val indexList: MutableList<StockIndex>
            if (savedList.isNullOrEmpty()) {
                // Get locally.
                val stockIndex = AssetUtils.readAsset("stock_index_default.json")
                val jsonHelper = JsonHelper.create()
                jsonHelper.setJson(stockIndex)
                var defaultList = jsonHelper.fromJson(
                    object : TypeToken<MutableList<StockIndex>>() {}.type
                ) as MutableList<StockIndex>?
                if (defaultList == null) {
                    defaultList = mutableListOf()
                } else if (defaultList.size >= 4) {
                    defaultList = defaultList.subList(0, 3)
                    // Save to db.
                    SettingData.putData("stock", defaultList)
                }
                indexList = defaultList
            } else {
                indexList = savedList
            }
            val oldIndexList = fragment?.stockIndexLayout?.indexList
            // Titles are compared in order: an old list A, B, C against a new list A, B, D is not
            // the same, so indexes are rebound rather than resumed.
            var same: Boolean
            if (oldIndexList == null) {
                same = false
            } else {
                same = oldIndexList.size == indexList.size
                if (same) {
                    for ((index, i) in oldIndexList.withIndex()) {
                        same = same && (i.title == indexList[index].title)
                    }
                }
            }
            withMain {
                if (fragment?.isAlive() == true) {
                    if (fragment?.stockIndexLayout != null) {
                        if (same) {
                            fragment?.stockIndexLayout?.resumeAll()
                        } else {
                            fragment?.stockIndexLayout?.bindIndexes(indexList)
                        }
                    }
                }
            }
        }
    }

    /**
     * Resumes the stock layout's updates on the main thread; refreshStockIndex pauses them.
     */
    open suspend fun refreshTinyTools() {
        if (fragment?.isAlive() == true) {
            withContext(Dispatchers.IO) {
                withMain {
                    fragment?.stockIndexLayout?.resumeAll()
                }
            }
        }
    }

    /** The notification cards: each asks the holder to load the posted notifications (the page now listens to it), and redraws. */
    open suspend fun refreshNotificationCards() {
        // The notification card step runs only with a fragment present; the remote-views step runs
        // either way, and the adapter is redrawn afterwards.
        fragment?.let { NotificationCardsCoroutine(this, it).invokeSuspend() }
        RemoteViewsCardsIfNeedCoroutine(this).invokeSuspend()
        withContext(Dispatchers.IO) {
            withMain {
                fragment?.notificationRecyclerView?.adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Pauses stock updates, and does nothing when the fragment is missing or not alive.
     */
    open fun refreshStockIndex() {
        fragment ?: return
        if (fragment?.isAlive() != true) {
            return
        }
        if (fragment?.stockIndexLayout != null) {
            fragment?.stockIndexLayout?.pauseAll()
        }
    }

    /**
     * Adds and removes the same listener instance, so removeNotificationListener undoes an earlier
     * add.
     */
    fun addNotificationListener() {
        StatusNotificationHolder.addListener(notificationListener)
    }

    open fun refreshDate() {
        updateDate()
    }

    fun removeNotificationListener() {
        StatusNotificationHolder.removeListener(notificationListener)
    }

    /**
     * Deletes the widget id from the host and the database, drops the first card whose entityId
     * matches, saves the list, then reloads widgets on the main thread.
     */
    open fun removeLauncherAppWidget(appWidgetWrapper: AppWidgetProviderInfoWrapper) {
        scope?.launch(Dispatchers.IO) {
            LauncherAppWidgetManager.getInstance().deleteAppWidgetId(appWidgetWrapper.appWidgetId)
            DBLauncherAppWidgetManager.removeByAppWidgetId(appWidgetWrapper.appWidgetId)
            val flow: CopyOnWriteArrayList<CardsFlowType>? = this@CardsFlowPresenter.cardsTypes
            if (flow != null) {
                for (b in flow) {
                    // Only the first matching card is removed; the copy-on-write list allows
                    // removing during this loop.
                    if (b.entityId == appWidgetWrapper.appWidgetId) {
                        flow.remove(b)
                        break
                    }
                }
                SettingData.saveCardsFlow(flow)
                this@CardsFlowPresenter.cardsTypes = flow
            }
            withMain {
                reloadWidgets()
            }
        }
    }

    override val widgetProviderSource: WidgetProviderSource?
        get() = view?.getWidgetProviderSource()

    /**
     * This number selects this feed's widgets in the database and, turned into text, marks widget
     * cards.
     */
    override val launcherType: Int
        get() = 60007

    /**
     * Saves the widget when a provider source is available; without one it returns without saving.
     */
    override suspend fun prepareWidget(appWidget: AppWidgetProviderInfoWrapper) {
        withContext(Dispatchers.IO) {
            val widgetManager: WidgetProviderSource = widgetProviderSource ?: return@withContext
            saveOrUpdateBlock(appWidget)
        }
    }

    /**
     * Returns the cached host view for the widget id while it is still reachable; otherwise it
     * asks the host for one, falls back to a plain view bound to the widget's package, and caches
     * the result.
     */
    override fun createHostView(appWidgetWrapper: AppWidgetProviderInfoWrapper): LauncherAppWidgetHostView? {
        val widgetId = appWidgetWrapper.appWidgetId
        val ref = widgetViews[widgetId]
        var hostView: LauncherAppWidgetHostView? = ref?.get()
        if (hostView == null) {
            hostView = LauncherAppWidgetManager.getInstance().createHostView(appWidgetWrapper)
            if (hostView == null) {
                val context = AppMaster.getInstance().context
                hostView = LauncherAppWidgetHostView(context)
                hostView.bindPackage(appWidgetWrapper.packageName)
            }
            widgetViews.put(widgetId, WeakReference(hostView))
        }
        return hostView
    }

    /**
     * A running card-list refresh delays the redraw once by 500 ms; the flag is not checked again
     * afterwards.
     */
    override suspend fun updateWidgetView(appWidget: AppWidgetProviderInfoWrapper) {
        if (refreshingCardsFlowTypes) {
            LogUtils.d("widgetCreated", "widgetCreated refreshingCardsFlowTypes:$refreshingCardsFlowTypes")
            delay(500)
        }
        view?.refreshLauncherWidgets(appWidget.appWidgetId)
    }

    override suspend fun configureWidget(activity: Activity?, appWidgetId: Int) = widgetBound(activity, appWidgetId)

    /**
     * The argument is ignored; every stored widget with this launcherType is returned.
     */
    override suspend fun loadWidgetList(launchableInfo: LaunchableInfo?): MutableList<AppWidgetProviderInfoWrapper> {
        return DBLauncherAppWidgetManager.findAllByType(launcherType).toMutableList()
    }

    /**
     * A nonzero request code hands the list to the view; code 0 with widgets starts the host
     * listening; code 0 with an empty list does nothing.
     */
    override fun showWidgetList(widgetList: List<AppWidgetProviderInfoWrapper>, requestCode: Int) {
        if (requestCode != 0) {
            view?.onAppWidgetsLoaded(widgetList, requestCode)
        } else if (!widgetList.isEmpty()) {
            LogUtils.d("cards flow widget list:${widgetList.size}")
            LauncherAppWidgetManager.getInstance().startListening()
        }
    }

    /**
     * Drops a trailing 市 character, shows the default text for a blank name, and otherwise fetches
     * weather using the name passed through cleanText and lowercased.
     */
    private fun updateWeatherCity(cityName: String?) {
        var newCityName = cityName
        if (newCityName != null && newCityName.endsWith("市")) {
            newCityName = newCityName.substring(0, newCityName.length - 1)
        }
        if (newCityName.isNullOrBlank()) {
            if (fragment?.isAlive() != true) {
                return
            }
            fragment?.run {
                line2View?.text = ResWrapper.getString(R.string.default_weather_cards_flow)
            }
            return
        }
        val weather = BaiduWeather.instance
        val pingYin: String = PingYinUtils.cleanText(newCityName)
        weather.fetchWeather(
            pingYin.lowercase(Locale.getDefault()),
            object : BaiduWeather.WeatherCallback {
                override fun onResult(entity: BaiduWeatherEntity?) {
                    if (fragment?.isAlive() != true || entity == null) {
                        return
                    }
                    // Only the first result's first weather entry is shown, with empty strings in
                    // place of a missing date or temperature.
                    if (!ListUtils.isEmpty(entity.results) && !entity.results.isNullOrEmpty() && entity.results!![0].weatherData != null) {
                        val weatherData = entity.results!![0].weatherData
                        val todayWeather: BaiduWeatherEntity.WeatherData? = weatherData?.get(0)
                        fragment?.line2View?.text = ResWrapper.getString(
                            R.string.weather_and_wendu,
                            todayWeather?.date ?: "",
                            todayWeather?.temperature ?: ""
                        )
                    }
                }
            })
    }


    private suspend fun createChildrenIfNeedBlock() = view?.onViewsRefreshed()

    private suspend fun createChildrenStepBlock() = refreshChildrenIfNeed()

    private suspend fun notificationCardsBlock() = NotificationListenerManager.startListenIfNeeded()

    /**
     * Always saves the widget record; only with a provider source, a loaded card list and status 2
     * does it append a widget card and persist the list.
     */
    private suspend fun saveOrUpdateBlock(info: AppWidgetProviderInfoWrapper) {
        val temp = cardsTypes

        DBLauncherAppWidgetManager.save(info)
        val source = widgetProviderSource ?: return
        if (temp != null && info.status == 2) {
            // The new card's position is the current list size, so a list of five cards gets
            // position 5 and lands at the end.
            temp.add(CardsFlowType(
                // launcher widget type of the cards flow
                ValueOf.toText(60007),
                info.loadLabel(source),
                info.loadLabel(source),
                true,
                temp.size,
                info.appWidgetId))
            SettingData.putCardsFlow(temp)
            cardsTypes = temp
        }
    }
}
