/*
 * Runs the launcher's main screen. Depending on the orientation setting, it either places the
 * cards-flow and home fragments in their own containers or pages between them in a ViewPager, with
 * cards flow at index 0 and home at 1 by default. Behind them it layers the wallpaper, a blurred
 * wallpaper band and a cover blur. onCreate registers an event-bus receiver, a package-change
 * receiver, a home-key watcher and a screen receiver, and unregisterReceivers undoes them from
 * onDestroy or release. initWidget builds the pages, clears stored widget records and loads the
 * wallpaper, whose loaded event comes back through the event-bus receiver to redraw the
 * backgrounds. Pager scroll callbacks drive the dockable fragment in R.id.replace1 and fade the
 * cover blur, while the home key, back presses and new intents close overlays and return to the
 * home page.
 */
package com.normevia.launcher.launcher

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.viewpager.widget.ViewPager

import com.evtaza.receiver.DeviceAdminManagerReceiver
import com.evtaza.ui.base.CoroutineUtils
import com.normevia.launcher.cardsflow.LauncherCardsFlowFragment
import com.normevia.withu.app.widget.edge.EdgeTransFrameLayout
import com.normevia.withu.broadcast.ZhaoBroadcastReceiver
import com.normevia.withu.cardsflow.cardsflow.coroutines2.CardsFlowFragment
import com.normevia.withu.group.HomeDockableDelegate
import com.normevia.withu.group.edit.GroupEditFragment
import com.normevia.withu.launcher.FakeLauncherActivity
import com.normevia.withu.launcher.LaunchableResourceHolder
import com.normevia.withu.launcherwidget.bean.AppWidgetProviderInfoWrapper
import com.normevia.withu.launcherwidget.bean.AppWidgetProviderInfoWrapperEntityInfo as AppWidgetProviderInfoWrapper_
import com.normevia.withu.launcherwidget.widget.LauncherAppWidgetHost as LauncherAppWidgetManager
import com.normevia.launcher.receiver.LauncherScreenReceiver
import com.normevia.withu.packagechanged.PackageChangeReceiver
import com.normevia.withu.search.AppsByAlphabetFragment
import com.normevia.withu.widget.LauncherViewPager
import com.normevia.withu.shortcuts.ShortcutInstaller
import com.evtaza.app.ActivityManager as ActivityManager2
import com.evtaza.app.callback.Step
import com.evtaza.app.style.ThemeManager
import com.evtaza.permission.PermissionRequest
import com.evtaza.utils.intent.ClearTextLongClickListener2 as IntentBuilder
import com.evtaza.utils.intent.IntentParams
import com.normevia.launcher.app.settings.LauncherSettings as LauncherConfig

import com.normevia.launcher.R as KitR
import app.receiver.EventBus
import app.image.ImageLoader
import app.util.ActionRunner
import app.location2.IntArrayStore
import app.util.DisplayUtils as DensityUtils
import app.util.ScreenUtils as DeviceUtils
import app.common.util.FragmentUtils
import app.util.ResourceUtils as ResUtils
import app.util.StringUtils
import app.util.TimeUtils
import app.imageutil.BitmapUtils
import app.util.ColorUtils
import app.util.ToastUtils
import app.logging.LogUtils
import com.normevia.launcher.R
import app.launchable.BoxStoreHolder as Persistent
import app.config2.ResourceConfig
import app.config2.WallpaperResourceHolder


open class LauncherActivity : FakeLauncherActivity() {
    /**
     * Index of the last page reported by onPageSelected. It starts at the home page index, which
     * setupViewPager also selects before attaching its listener, so the two agree from the start.
     */
    var currentPage = getHomePageIndex()

    /**
     * Overridable factory for the fragment that the ALPHABET_APPS intent action puts into
     * R.id.replace2.
     */
    open fun createAlphabetAppsFragment(): AppsByAlphabetFragment {
        return AppsByAlphabetFragment.newInstance()
    }

    open var homeWatcher: HomeWatcherReceiver? = null

    /**
     * Reacts to ACTION_CLOSE_SYSTEM_DIALOGS, which carries a reason extra. Only the home key and
     * full-screen gesture reasons are handled; a missing or other reason is ignored.
     */
    inner class HomeWatcherReceiver : BroadcastReceiver() {
        private val reasonKey = "reason"
        private val homeKeyReason = "homekey"
        private val fsGestureReason = "fs_gesture"
        override fun onReceive(context: Context, intent: Intent) {
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS == intent.action) {
                val reason = intent.getStringExtra(reasonKey)
                LogUtils.error("reason ================= $reason   ${isForeground()}")
                reason ?: return
                // Home key or home gesture: go back to the home page
                if (reason == homeKeyReason || reason == fsGestureReason) {
                    // Locking first makes onPageScrolled ignore the scroll back to home that
                    // onResumeRefresh may start, so that scroll does not move the dockable
                    // fragment or the cover blur. The lock is lifted when the user next starts a
                    // drag.
                    isScrollLocked = true
                    onResumeRefresh()
                    // If the pager is already on the home page and the activity is resumed, the
                    // home fragment is refreshed. A null pager lookup ends the handling here.
                    getView<LauncherViewPager>(R.id.viewPager)?.let { viewPager ->
                        if (viewPager.currentItem == getHomePageIndex()) {
                            if (isForeground()) {
                                refreshHomeFragment()
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * The event-bus receiver is built lazily by getOrCreateLauncherReceiver. These receiver fields
     * are set to null by unregisterReceivers, so a second call skips them.
     */
    open var launcherReceiver: ZhaoBroadcastReceiver? = null
    open var packageChangeReceiver: PackageChangeReceiver? = null

    /**
     * Set by HomeWatcherReceiver and cleared when a drag starts. While it is true, onPageScrolled
     * returns before touching any view.
     */
    open var isScrollLocked = false

    /**
     * Chooses what each background layer shows. With a live wallpaper, every image layer gets the
     * transparent pixel and the edge blur frame is hidden. Otherwise the configured blur height
     * and blur size pick one of three layouts: blur over the whole screen, a blur band of the
     * configured height with a 50dp fading edge, or no blur. Every path ends by telling the
     * dockable delegate that the configuration changed.
     */
    open fun updateWallpaperBackgrounds() {
        // The cards-flow background shows the blurred wallpaper only when the device supports
        // blur, no live wallpaper is used and a blur exists. Without blur support, or with a live
        // wallpaper, it becomes transparent. When blur is supported but none exists, it keeps its
        // current image.
        getView<ImageView>(R.id.cardsFlowBackground)?.let {
            if (DeviceUtils.isBlurSupported()) {
                if (!ResourceConfig.getInstance().isUseLiveWallpaper()) {
                    if (WallpaperResourceHolder.hasBlur()) {
                        WallpaperResourceHolder.showWallpaperBlur(this@LauncherActivity, it)
                    }
                } else {
                    it.setImageResource(R.drawable.trans_1px)
                }
            } else {
                it.setImageResource(R.drawable.trans_1px)
            }
        }
        if (ResourceConfig.getInstance().isUseLiveWallpaper()) {
            ImageLoader.create().apply {
                resource(R.drawable.trans_1px)
                into(getView<ImageView>(R.id.background))
            }
            getView<EdgeTransFrameLayout>(R.id.edgeBlurBackground).setEdgeWidth(0f)
            getView<EdgeTransFrameLayout>(R.id.edgeBlurBackground).visibility =
                View.GONE

            ImageLoader.create().apply {
                resource(R.drawable.trans_1px)
                into(getView<ImageView>(R.id.blurBackground))
            }

            ImageLoader.create().apply {
                resource(R.drawable.trans_1px)
                into(getView<ImageView>(R.id.backgroundCoverBlur))
            }
        } else {
            // The height is applied before the checks below, so a configured height of 0 also
            // collapses the edge blur frame.
            getView<View>(R.id.edgeBlurBackground).layoutParams.height =
                LauncherConfig.getInstance().getBlurWallpaperHeight()
            // A blur is drawn only when both the height and the blur size are non-zero. For
            // example, height 600 with size 0 falls through to the no-blur branch.
            if (LauncherConfig.getInstance().getBlurWallpaperHeight() > 0 && LauncherConfig.getInstance().getBlurSize() != 0) {
                // Example: a blur height of 2400 on a screen 2400 pixels tall fills the screen, so
                // no fading edge is used. The main background then takes the blur, falling back to
                // the plain wallpaper and then to the transparent pixel.
                if (LauncherConfig.getInstance().getBlurWallpaperHeight() >= DeviceUtils.getScreenHeight(this)) {
                    getView<EdgeTransFrameLayout>(R.id.edgeBlurBackground).setEdgeWidth(0f)
                    getView<EdgeTransFrameLayout>(R.id.edgeBlurBackground).visibility =
                        View.GONE
                    if (WallpaperResourceHolder.hasBlur()) {
                        WallpaperResourceHolder.showWallpaperBlur(this@LauncherActivity, getView<ImageView>(R.id.background))
                        updateBackgroundCoverBlur()
                    } else if (WallpaperResourceHolder.hasWallpaper()) {
                        WallpaperResourceHolder.showWallpaper(this@LauncherActivity, getView<ImageView>(R.id.background))
                        updateBackgroundCoverBlur()
                    } else {
                        ImageLoader.create().apply {
                            resource(R.drawable.trans_1px)
                            into(getView<ImageView>(R.id.background))
                        }
                        updateBackgroundCoverBlur()
                    }
                } else {
                    // Partial blur: a 50dp edge, converted to pixels, blends the blur band into
                    // the wallpaper shown underneath in R.id.background.
                    getView<EdgeTransFrameLayout>(R.id.edgeBlurBackground).setEdgeWidth(DensityUtils.dpToPx(50f).toFloat())
                    getView<EdgeTransFrameLayout>(R.id.edgeBlurBackground).visibility =
                        View.VISIBLE
                    if (WallpaperResourceHolder.hasBlur()) {
                        WallpaperResourceHolder.showWallpaperBlur(this@LauncherActivity, getView<ImageView>(R.id.blurBackground))
                    } else {
                        ImageLoader.create().apply {
                            resource(R.drawable.trans_1px)
                            into(getView<ImageView>(R.id.blurBackground))
                        }
                        getView<ImageView>(R.id.blurBackground).setBackgroundColor(
                            ThemeManager.getBackgroundColor()
                        )
                    }

                    // The theme background colour sits behind the blur image in both branches, so
                    // it shows wherever that image does not cover the view.
                    getView<ImageView>(R.id.blurBackground).setBackgroundColor(
                        ThemeManager.getBackgroundColor()
                    )

                    if (WallpaperResourceHolder.hasWallpaper()) {
                        WallpaperResourceHolder.showWallpaper(this@LauncherActivity, getView<ImageView>(R.id.background))
                        updateBackgroundCoverBlur()
                    } else {
                        ImageLoader.create().apply {
                            resource(R.drawable.trans_1px)
                            into(getView<ImageView>(R.id.background))
                        }
                        updateBackgroundCoverBlur()
                    }
                }
            } else {
                getView<EdgeTransFrameLayout>(R.id.edgeBlurBackground).setEdgeWidth(0f)
                getView<EdgeTransFrameLayout>(R.id.edgeBlurBackground).visibility =
                    View.GONE
                // With no blur, R.id.background shows the wallpaper only when one exists and no
                // live wallpaper is in use; otherwise it gets the transparent pixel.
                if (!WallpaperResourceHolder.hasWallpaper()) {
                    ImageLoader.create().apply {
                        resource(R.drawable.trans_1px)
                        into(getView<ImageView>(R.id.background))
                    }
                } else {
                    if (ResourceConfig.getInstance().isUseLiveWallpaper()) {
                        ImageLoader.create().apply {
                            resource(R.drawable.trans_1px)
                            into(getView<ImageView>(R.id.background))
                        }
                    } else {
                        WallpaperResourceHolder.showWallpaper(this@LauncherActivity, getView<ImageView>(R.id.background))
                    }
                }
                // The cover blur is refreshed on every non-live path, so it follows the background
                // just chosen.
                updateBackgroundCoverBlur()
            }
        }
        // Runs on every path, including the live-wallpaper one.
        getHomeDockableDelegate()?.onConfigChanged()
    }

    /**
     * Running sum of the vertical scroll deltas passed to updateEdgeBlurOnScroll. Nothing in this
     * class resets it.
     */
    private var totalScrollY = 0

    /**
     * Grows the edge blur band as the list scrolls. It returns early in the same cases in which
     * updateWallpaperBackgrounds hides the edge frame: blur height equal to the screen height,
     * height 0, or blur size 0. Otherwise the band height is the configured height plus the
     * accumulated scroll, capped at the screen height. Example: height 600 on a 2000-pixel screen
     * with 500 accumulated gives 1100 and a 50dp edge; with 1500 accumulated it gives 2100, capped
     * to 2000 with no edge.
     */
    fun updateEdgeBlurOnScroll(
        recyclerView: androidx.recyclerview.widget.RecyclerView, oldScrollX: Int, oldScrollY: Int
    ) {
        if (LauncherConfig.getInstance().getBlurWallpaperHeight() == DeviceUtils.getScreenHeight(this)) {
            return
        }
        if (LauncherConfig.getInstance().getBlurWallpaperHeight() == 0) {
            return
        }
        if (LauncherConfig.getInstance().getBlurSize() == 0) {
            return
        }
        // oldScrollY is added as a delta, so negative values shrink the band again.
        totalScrollY += oldScrollY
        var targetHeight =
            LauncherConfig.getInstance().getBlurWallpaperHeight() + totalScrollY
        if (targetHeight >= DeviceUtils.getScreenHeight(this@LauncherActivity)) {
            getView<EdgeTransFrameLayout>(R.id.edgeBlurBackground).setEdgeWidth(0f)
            targetHeight = DeviceUtils.getScreenHeight(this@LauncherActivity)
        } else {
            getView<EdgeTransFrameLayout>(R.id.edgeBlurBackground).setEdgeWidth(DensityUtils.dpToPx(50f).toFloat())
        }
        getView<View>(R.id.edgeBlurBackground).layoutParams.height =
            targetHeight
        getView<View>(R.id.edgeBlurBackground).requestLayout()
    }

    /**
     * Default page indices: cards flow at 0 here and home at 1 below. Both are open to override.
     */
    open fun getCardsFlowPageIndex(): Int {
        return 0
    }

    /**
     * Returns null when no pager adapter exists, because createPagerAdapter runs only from
     * setupViewPager and not on the orientation-unlocked path. It also returns null when the page
     * at that index is not a CardsFlowFragment.
     */
    fun getCardsFlowFragment(): CardsFlowFragment? {
        return pagerAdapter?.getFragment(getCardsFlowPageIndex()) as? CardsFlowFragment
    }

    open fun getHomePageIndex(): Int {
        return 1
    }

    /**
     * Called from onNewIntent. The colour comparison runs in a coroutine tied to this activity,
     * and the wallpaper-changed snack bar appears only when the theme colour no longer matches.
     */
    open fun checkWallpaperChanged() {
        // The check runs while the theme follows the wallpaper: colours the user picked are kept.
        if (ResourceConfig.getInstance().isPickColor()) {
            return
        }
        CoroutineUtils.launch(this@LauncherActivity) {
            val success = WallpaperResourceHolder.isThemeColorMatched()
            if (!success) {
                showWallpaperChangedSnackBar()
            }
        }
    }

    /**
     * Empty hook, run one second after an ACTION_ASSIST intent.
     */
    open fun onAssistGesture() {}

    /**
     * Intents are debounced: one arriving within 1_000 of the previous arrival, measured by
     * TimeUtils.now(), is skipped. Because lastNewIntentTime is updated for skipped intents too, a
     * stream of intents spaced 700 apart keeps being skipped after the first. A handled intent
     * calls finishOthers with this class, checks the wallpaper and then acts on the intent action.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        if (TimeUtils.now() - lastNewIntentTime > 1_000) {
            ActivityManager2.getInstance().finishOthers(LauncherActivity::class.java)

            checkWallpaperChanged()
            when (intent?.action) {
                Intent.ACTION_ASSIST -> {
                    // The delay is posted on the background view, so the hook runs on the main
                    // thread a second later.
                    getView<View>(R.id.background)
                        .postDelayed({
                            onAssistGesture()
                        }, 1000)
                }
                "com.normevia.launcher.action.ALPHABET_APPS" -> {
                    // The step stores a pair made of half the screen width and the full screen
                    // height in IntArrayStore, and then the alphabet fragment replaces the content
                    // of R.id.replace2.
                    ActionRunner.execute(object : Step {
                        override fun next() {
                            IntArrayStore.setWeights(
                                intArrayOf(
                                    DeviceUtils.getScreenWidth(this@LauncherActivity) / 2,
                                    DeviceUtils.getScreenHeight(this@LauncherActivity)
                                )
                            )
                            FragmentUtils.replaceFragment(
                                supportFragmentManager,
                                R.id.replace2,
                                createAlphabetAppsFragment()
                            )
                        }
                    })

                }
                "com.normevia.launcher.action.WEATHER" -> {
                    // The weather target opens only if the location permissions are granted; a
                    // refusal leads to nothing further.
                    PermissionRequest.request(
                        this,
                        ResUtils.getString(KitR.string.permission_rationale_locate_weather),
                        object : PermissionRequest.Callback {
                            override fun onResult(
                                permissions: Array<String>,
                                granted: Boolean
                            ) {
                                if (granted) {
                                    IntentBuilder.getInstance().apply {
                                        setTarget(this@LauncherActivity, "TARGET_WEATHER")
                                        start(this@LauncherActivity)
                                    }
                                }
                            }

                        },
                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                }
                "com.normevia.launcher.action.LOCK_SCREEN" -> {
                    // Only a toast is shown here, and only when the device admin receiver is not
                    // active.
                    if (!DeviceUtils.isDeviceAdminActive(this, DeviceAdminManagerReceiver::class.java)) {
                        ToastUtils.showResToast(R.string.device_admin_permission_desc)
                    }
                }
                else -> {

                }
            }
        }

        // Recorded after every intent, whether it was handled or skipped.
        lastNewIntentTime = TimeUtils.now()
    }

    /**
     * setupViewPager passes pagerAdapter to the pager right after calling this, so an override
     * must assign that field.
     */
    protected open fun createPagerAdapter() {
        pagerAdapter = SoapooPagerAdapter(supportFragmentManager)
    }

    /**
     * Same null cases as getCardsFlowFragment: no adapter, or a page of another type.
     */
    fun getLauncherHomeFragment(): LauncherHomeFragment? {
        return pagerAdapter?.getFragment(getHomePageIndex()) as? LauncherHomeFragment
    }

    private var pagerAdapter: SoapooPagerAdapter? = null

    /**
     * Reports currentPage, the index of the last selected page.
     */
    open val pageCount: Int
        get() {
            return currentPage
        }

    /**
     * Smooth-scrolls the pager; nothing happens when the view lookup returns null.
     */
    protected open fun scrollToPage(page: Int) {
        getView<ViewPager>(R.id.viewPager)?.setCurrentItem(
            page,
            true
        )
    }

    private var lastNewIntentTime: Long = 0

    /**
     * The group refresh runs in a coroutine, and only when the home page becomes selected.
     */
    fun onHomePageSelected(page: Int) {
        if (page == getHomePageIndex()) {
            CoroutineUtils.launch(this) {
                getHomeDockableDelegate()?.refreshGroups()
            }
        }
    }

    /**
     * Forwards a pager offset only to a HomeDockableDelegate in R.id.replace1 that is visible and
     * not being removed. The first argument is whether the last selected page is 0, not the page
     * passed in.
     */
    open fun dispatchDockableScroll(page: Int, positionOffset: Float) {
        supportFragmentManager.findFragmentById(R.id.replace1)?.let {
            if (it is HomeDockableDelegate && it.isVisible && !it.isRemoving) {
                it.onDragChanged(
                    currentPage == 0,
                    positionOffset
                )
            }
        }
    }

    /**
     * Same guard as dispatchDockableScroll. percentage is the clamped pager offset and x its
     * offset in pixels.
     */
    open fun setDockableOffset(percentage: Float, x: Float) {
        supportFragmentManager.findFragmentById(R.id.replace1)?.let {
            if (it is HomeDockableDelegate && it.isVisible && !it.isRemoving) {
                it.onSlideToDocker(percentage, x)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityManager2.getInstance().register(LauncherActivity::class.java, true, -1)

        super.onCreate(savedInstanceState)

        DeviceUtils.getStatusBarHeight(this)

        DeviceUtils.getScreenHeight(this)

        // Three drawables are tinted black on a light theme and white on a dark one, in a
        // coroutine tied to this activity.
        CoroutineUtils.launch(this) {
            tint(
                R.drawable.ic_autorenew_black_24dp, if (!ThemeManager.isDarkTheme()) {
                    Color.BLACK
                } else {
                    Color.WHITE
                }
            )
            tint(
                R.drawable.ic_right_64, if (!ThemeManager.isDarkTheme()) {
                    Color.BLACK
                } else {
                    Color.WHITE
                }
            )
            tint(
                R.drawable.ic_info_gray, if (!ThemeManager.isDarkTheme()) {
                    Color.BLACK
                } else {
                    Color.WHITE
                }
            )
        }

        removeLauncherFragments()

        // The receiver has to exist before EventBus.register receives the launcherReceiver field.
        getOrCreateLauncherReceiver()
        // Of these actions, the receiver acts only on wallpaper-loaded and quick-app-closed. The
        // others reach its when without a matching branch.
        EventBus.register(
            launcherReceiver,
            "ACTION_LAUNCHER_WALLPAPER_LOADED",
            "ACTION_LAUNCHER_NEW_GROUP_CREATED",
            "ACTION_LAUNCHER_GROUP_UPDATED",
            "ACTION_LAUNCHER_GROUP_DELETED",
            "ACTION_QUICK_APP_CLOSED",
            "app_icons_net_download_over"
        )

        packageChangeReceiver = PackageChangeReceiver()
        packageChangeReceiver!!.register(this@LauncherActivity)
        homeWatcher = HomeWatcherReceiver()
        registerReceiver(
            homeWatcher,
            IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        )
        // Screen broadcasts reach only a receiver registered at run time.
        registerReceiver(screenReceiver, IntentFilter(Intent.ACTION_SCREEN_OFF).apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_USER_PRESENT)
        })
    }

    /**
     * Registered in onCreate for screen off, screen on and user present, and unregistered in
     * unregisterReceivers.
     */
    private val screenReceiver = LauncherScreenReceiver()

    /**
     * Returns the existing receiver or builds one. The receiver ignores a null context or intent,
     * an empty action, and any event that arrives while the activity is finishing.
     */
    private fun getOrCreateLauncherReceiver(): ZhaoBroadcastReceiver {
        if (launcherReceiver != null) {
            return launcherReceiver!!
        }
        launcherReceiver = object : ZhaoBroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                context ?: return
                intent ?: return
                if (StringUtils.isEmpty(intent.action)) {
                    return
                }
                if (isFinishing) {
                    return
                }
                when (intent.action) {
                    "ACTION_LAUNCHER_WALLPAPER_LOADED" -> {
                        // Sent by loadWallpaper after the icons are refreshed, so the backgrounds
                        // are laid out again.
                        updateWallpaperBackgrounds()
                    }
                    "ACTION_QUICK_APP_CLOSED" -> {
                        getHomeDockableDelegate()?.refreshDocker()
                    }
                }
            }
        }
        return launcherReceiver!!
    }

    /**
     * In a coroutine, finds every stored widget record whose status is not 2, releases each
     * record's app widget id from the widget host, then deletes those records. The ids are freed
     * before their records are removed.
     */
    private fun removeUnavailableAppWidgetsIfNeed() {
        CoroutineUtils.launch(this@LauncherActivity) {
            val wrappers =
                Persistent.getStore().boxFor(AppWidgetProviderInfoWrapper::class.java)
                    .query()
                    .notEqual(AppWidgetProviderInfoWrapper_.status, 2)
                    .build()
                    .find()
            wrappers.forEach { wrapper ->
                LauncherAppWidgetManager.getInstance()
                    .deleteAppWidgetId(wrapper.appWidgetId)
            }
            Persistent.getStore().boxFor(AppWidgetProviderInfoWrapper::class.java)
                .remove(wrappers)
        }
    }

    /**
     * Used when the orientation is unlocked: both fragments go straight into their own containers
     * instead of a pager. Each add is a separate transaction, put on the back stack and committed
     * allowing state loss.
     */
    private fun addCardsFlowAndHomeFragments() {
        // The cards-flow container is sized to the scaled screen width before its fragment is
        // attached.
        getView<View>(R.id.cardsFlowPlace).layoutParams.width =
            ResourceConfig.getInstance().getScaledScreenWidth(this)
        supportFragmentManager.beginTransaction().apply {
            add(R.id.cardsFlowPlace, LauncherCardsFlowFragment.FACTORY.create())
            addToBackStack(null)
            commitAllowingStateLoss()
        }
        supportFragmentManager.beginTransaction().apply {
            add(R.id.homePagePlace, LauncherHomeFragment.newInstance())
            addToBackStack(null)
            commitAllowingStateLoss()
        }
    }

    /**
     * Used when the orientation is not unlocked. It builds the adapter, selects the home page and
     * installs the listener that drives the dockable fragment and the cover blur.
     */
    private fun setupViewPager() {
        createPagerAdapter()
        getView<LauncherViewPager>(R.id.viewPager)?.let { viewPager ->
            viewPager.setAdapter(pagerAdapter)
            // Keeps one page on each side of the current one alive, which covers the cards-flow
            // page next to home.
            viewPager.offscreenPageLimit = 1
            // The home page is selected before the listener is added, so this first selection
            // never reaches onPageSelected.
            viewPager.setCurrentItem(getHomePageIndex())

            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int, positionOffset: Float, positionOffsetPixels: Int
                ) {
                    // Turns the pager offset into the dockable offset and the cover blur alpha.
                    val newPosition = position
                    var newPositionOffset = positionOffset
                    var newPositionOffsetPixels = positionOffsetPixels
                    // Staying on page 1 counts as a full-width offset
                    if (currentPage == newPosition && newPosition == 1) {
                        // Example: with currentPage 1 and position 1, the offset becomes 1 and the
                        // pixel offset becomes the screen width. The rest check below then does
                        // not return, and the cover blur ends at alpha 0.
                        newPositionOffset = 1f
                        newPositionOffsetPixels = DeviceUtils.getScreenWidth(this@LauncherActivity)
                    }
                    // Resting exactly on the home page, with offset 0 and 0 pixels, changes
                    // nothing.
                    if (newPosition == getHomePageIndex() && newPositionOffset == 0f && newPositionOffsetPixels == 0) {
                        return
                    }
                    if (isScrollLocked) {
                        return
                    }
                    var scaleFactor = newPositionOffset

                    LogUtils.log("scale scale scale: $scaleFactor")

                    // Offsets below 0.01 are snapped to 0, so tiny offsets count as fully at rest.
                    if (scaleFactor < 0.01) {
                        scaleFactor = 0.0f
                    }
                    setDockableOffset(scaleFactor, newPositionOffsetPixels.toFloat())

                    dispatchDockableScroll(newPosition, scaleFactor)
                    // The cover blur fades three times faster than the offset. Offset 0.2 gives
                    // alpha 0.6 and cover alpha 0.4. Any offset above one third clamps alpha to 1,
                    // which leaves the cover at 0 and hidden.
                    var alpha = scaleFactor * 3
                    if (alpha > 1) {
                        alpha = 1f
                    }
                    LogUtils.log("alpha alpha alpha: $alpha")
                    val secondAlpha = 1f - alpha
                    getView<View>(R.id.backgroundCoverBlur).alpha = secondAlpha
                    // Visibility is written only when it actually changes.
                    if (secondAlpha == 0f) {
                        if (getView<View>(R.id.backgroundCoverBlur).visibility != View.GONE) {
                            getView<View>(R.id.backgroundCoverBlur).visibility =
                                View.GONE
                        }
                    } else {
                        if (getView<View>(R.id.backgroundCoverBlur).visibility != View.VISIBLE) {
                            getView<View>(R.id.backgroundCoverBlur).visibility =
                                View.VISIBLE
                        }
                    }
                }

                override fun onPageSelected(position: Int) {
                    // currentPage is updated only here. dispatchDockableScroll and the page-1 case
                    // above read it.
                    currentPage = position
                    onHomePageSelected(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    // A user drag lifts the lock set by the home watcher.
                    if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                        isScrollLocked = false
                    }
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        // When the pager settles on home, it is told it is at the home page and
                        // the cover blur is hidden.
                        if (viewPager.currentItem == getHomePageIndex()) {
                            viewPager.setAtHomePage(true)
                            if (getView<View>(R.id.backgroundCoverBlur).visibility != View.GONE) {
                                getView<View>(R.id.backgroundCoverBlur).visibility =
                                    View.GONE
                            }
                        } else {
                            viewPager.setAtHomePage(false)
                        }
                    }
                }
            })
        }
    }

    /**
     * Refreshes activity icons in a coroutine, then updates the backgrounds on the main thread and
     * sends ACTION_LAUNCHER_WALLPAPER_LOADED. The launcher receiver answers that event by calling
     * updateWallpaperBackgrounds once more.
     */
    open fun loadWallpaper() {
        CoroutineUtils.launch(this@LauncherActivity) {
            LaunchableResourceHolder.refreshActivityIcons(this@LauncherActivity)

            CoroutineUtils.withMain {
                refreshWallpaperIfActive()
            }
            EventBus.getInstance().apply {
                setAction("ACTION_LAUNCHER_WALLPAPER_LOADED")
                send()
            }
        }

    }

    /**
     * Builds the pages in one of two layouts, chosen by the orientation setting. It then prepares
     * the content views, removes the widget records and starts the wallpaper load.
     */
    override fun initWidget() {
        super.initWidget()

        if (ResourceConfig.getInstance().isOrientationUnlocked()) {
            addCardsFlowAndHomeFragments()
        } else {
            setupViewPager()
        }
        prepareContentViews()
        removeUnavailableAppWidgetsIfNeed()
        loadWallpaper()
    }

    override fun onStop() {
        super.onStop()
        clearPendingAction()
    }

    /**
     * Refreshes only when the page at the home index is a LauncherHomeFragment; with no adapter,
     * nothing happens.
     */
    private fun refreshHomeFragment() {
        (pagerAdapter?.getFragment(getHomePageIndex()))?.let {
            if (it is LauncherHomeFragment) {
                (pagerAdapter?.getFragment(getHomePageIndex()) as LauncherHomeFragment).refresh()
            }
        }
    }

    /**
     * onDestroy also calls unregisterReceivers. That later call skips the fields already set to
     * null, and any exception it raises is swallowed.
     */
    open fun release() {
        unregisterReceivers()
    }

    override fun onDestroy() {
        unregisterReceivers()
        super.onDestroy()
    }

    /**
     * All steps sit in one try block, so an exception from any step skips the steps after it and
     * is dropped without logging.
     */
    private fun unregisterReceivers() {
        try {
            EventBus.unregister(launcherReceiver)
            launcherReceiver = null
            homeWatcher?.let {
                unregisterReceiver(it)
                homeWatcher = null
            }
            packageChangeReceiver?.let {
                unregisterReceiver(it)
                packageChangeReceiver = null
            }
            unregisterReceiver(screenReceiver)
        } catch (t: Exception) { }
    }

    /**
     * 如果编辑小组界面是打开的 那么先关闭它
     */
    open fun closeGroupEditIfVisible(): Boolean {
        supportFragmentManager.findFragmentById(R.id.replaceGroupEdit)?.let {
            if (it.isVisible && !it.isRemoving) {
                if (it is GroupEditFragment) {
                    it.callFinish()
                    // Returning true tells onBackPressed to stop here.
                    return true
                }
            }
        }
        return false
    }

    /**
     * Back is offered to each closer in turn, and the first to return true consumes it.
     * handleUnhandledBack runs only when none did.
     */
    override fun onBackPressed() {
        if (isFinishing) {
            return
        }

        if (closeTopFragmentIfVisible()) {
            return
        }
        if (closeGroupEditIfVisible()) {
            return
        }
        if (closeInnerFragmentIfShown()) {
            return
        }
        if (closeQuickAppIfShown()) {
            return
        }
        if (closeSecondaryFragment()) {
            return
        }
        handleUnhandledBack()
    }

    fun refreshWallpaperIfActive() {
        if (isFinishing) {
            return
        }
        updateWallpaperBackgrounds()
    }

    /**
     * Unlike onBackPressed, every closer runs whatever the others return. Afterwards the pager
     * smooth-scrolls back to home if it is elsewhere and the activity is resumed.
     */
    fun onResumeRefresh() {
        if (isFinishing) {
            return
        }

        closeTopFragmentIfVisible()
        closeInnerFragmentIfShown()
        closeQuickAppIfShown()
        closeSecondaryFragment()
        closeGroupEditIfVisible()
        handleUnhandledBack()
        /**
         * Return to the HomeFragment
         */
        getView<ViewPager>(R.id.viewPager)?.let {
            if (it.currentItem != getHomePageIndex() && isForeground()) {
                scrollToPage(getHomePageIndex())
                // After starting the scroll, the dockable fragment is put in its fully slid state
                // and the backgrounds are redrawn.
                showDockableFragment()
                updateWallpaperBackgrounds()
            }
        }
    }

    /**
     * Forces the dockable delegate into its end state: dragged flag true, offset 1 and x equal to
     * the screen width. Unlike setDockableOffset, it does not check visibility or removal.
     */
    open fun showDockableFragment() {
        supportFragmentManager.findFragmentById(R.id.replace1)?.let {
            if (it is HomeDockableDelegate) {
                it.onDragChanged(true, 1f)
                it.onSlideToDocker(
                    1f,
                    DeviceUtils.getScreenWidth(this).toFloat()
                )
            }
        }
    }

    /**
     * ShortcutInstaller gets the result first; if it claims it, the fragments never see it.
     * Otherwise the result goes to the cards-flow, quick app and home fragments, and each is
     * skipped when null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.log("onActivityResult " + data?.extras)
        if (ShortcutInstaller.onActivityResult(
                this, requestCode, resultCode, data
            )
        ) {
            return
        }
        getCardsFlowFragment()?.onActivityResult(requestCode, resultCode, data)
        getQuickAppFragment()?.onActivityResult(requestCode, resultCode, data)
        getLauncherHomeFragment()?.onActivityResult(requestCode, resultCode, data)
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        // State is deliberately not saved
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_launcher_lite
    }

    /**
     * Fills the cover blur layer with the blurred wallpaper, else the plain wallpaper, else the
     * transparent pixel. With a live wallpaper, it always gets the transparent pixel.
     */
    fun updateBackgroundCoverBlur() {
        if (!ResourceConfig.getInstance().isUseLiveWallpaper()) {
            if (WallpaperResourceHolder.hasBlur()) {
                WallpaperResourceHolder.showWallpaperBlur(
                    this@LauncherActivity,
                    getView<ImageView>(R.id.backgroundCoverBlur)
                )
            } else if (WallpaperResourceHolder.hasWallpaper()) {
                WallpaperResourceHolder.showWallpaper(
                    this@LauncherActivity,
                    getView<ImageView>(R.id.backgroundCoverBlur)
                )
            } else {
                ImageLoader.create().apply {
                    resource(R.drawable.trans_1px)
                    into(getView<ImageView>(R.id.backgroundCoverBlur))
                }
            }
        } else {
            ImageLoader.create().apply {
                resource(R.drawable.trans_1px)
                into(getView<ImageView>(R.id.backgroundCoverBlur))
            }
        }
    }


    /**
     * RESUMED is the highest lifecycle state, so this is true only while the activity is resumed.
     */
    private fun isForeground() = lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)

    /**
     * Tints the drawable resolved from the resource id with a single-colour state list.
     */
    private fun tint(drawable: Int, color: Int) {
        BitmapUtils.tintDrawable(ResUtils.getDrawable(drawable), ColorUtils.toColorStateList(color))
    }
}
