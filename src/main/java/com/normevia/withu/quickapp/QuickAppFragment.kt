/*
 * Shows a full-screen panel for one launchable entry, with its name, four action icons, and three
 * RecyclerViews for app shortcuts, app widgets and status-bar notifications. The fragment is the
 * view side of an MVP pair. initWidget builds the views and, after the first layout pass, asks
 * QuickAppPresenter to load data, which returns through showShortcuts, showAppWidgets and
 * showNotifications. launchableInfo, read once in readArguments, is the shared state nearly every
 * method depends on. Closing goes through the circular exit animator (callFinish) or the immediate
 * path (callFinishDirectly), and both end in popBackStackIfAlive.
 */
package com.normevia.withu.quickapp

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evtaza.app.context.AppMasterProxy as AppMaster
import com.evtaza.app.style.ThemeManager
import com.evtaza.ui.base.launch
import com.evtaza.ui.base.withMain
import com.evtaza.utils.intent.FragmentIntentManager
import com.evtaza.widget.scrollview.DirectionScrollView
import com.normevia.withu.app.adapter.QuickAdapter
import com.normevia.withu.app.mvpbase.MVPBaseFragment
import com.normevia.withu.app.widget.recyclerview.LauncherLinearLayoutManager
import com.normevia.withu.broadcast.ZhaoBroadcastReceiver
import com.normevia.withu.launcher.bean.LaunchableInfo
import com.normevia.withu.launcher.bean.ShortcutInfoWrapper
import com.normevia.withu.launcherwidget.LauncherAppWidgetHostViewFactory
import com.normevia.withu.launcherwidget.LauncherAppWidgetManager
import com.normevia.withu.launcherwidget.WidgetResizeFragment
import com.normevia.withu.launcherwidget.bean.AppWidgetProviderInfoWrapper
import com.normevia.withu.launcherwidget.widget.LauncherAppWidgetHost
import com.normevia.withu.launcherwidget.widget.LauncherAppWidgetHostView
import com.normevia.withu.notification.StatusNotificationAdapter
import com.normevia.withu.notification.StatusNotificationDiffCallback
import com.normevia.withu.notification.StatusNotificationView
import com.normevia.withu.notification.bean.StatusBarNotificationWrapper
import com.normevia.withu.quickapp.panel.QuickAppPanelView
import com.normevia.withu.quickapp.presenter.QuickAppPresenter
import app.receiver.EventBus
import app.image.ImageLoader
import com.normevia.launcher.R
import app.util.AppConfig
import app.util.ColorUtils
import app.util.DisplayUtils
import app.util.ResourceUtils
import app.util.ScreenUtils
import app.util.StringUtils
import app.util.TimerUtils
import app.util.ToastUtils
import app.shell.ShellExecutor
import app.launchable.DBLauncherAppWidgetManager
import app.location2.IntArrayStore as ActivityDataHolder
import app.config2.LaunchableGroupManager
import app.config2.ResourceConfig
import app.config2.WallpaperResourceHolder

/**
 * Implements QuickAppPanelView for the presenter's callbacks, LauncherAppWidgetHostViewFactory for
 * widget host views, the popup menu listener for the widget menu, and empty DirectionScrollView
 * scroll callbacks.
 */
open class QuickAppFragment : MVPBaseFragment<QuickAppPanelView, QuickAppPresenter>(), QuickAppPanelView,
    LauncherAppWidgetHostViewFactory, PopupMenu.OnMenuItemClickListener,
    DirectionScrollView.OnScrollListener {
    companion object {
        /**
         * Parameters travel through FragmentIntentManager, stashed against this fragment instance
         * rather than in a Bundle. readArguments reads them back under the same "launchableInfo"
         * key, so the two key strings must stay identical.
         */
        fun newInstance(launchableInfo: LaunchableInfo): QuickAppFragment {
            val quickAppFragment = QuickAppFragment()
            val intentManager = FragmentIntentManager.getInstance()
            intentManager.putParam("launchableInfo", launchableInfo)
            intentManager.stashParams(quickAppFragment)
            return quickAppFragment
        }
    }
    /**
     * Written only by readArguments. A null value makes readArguments call callFinish and makes
     * bindLaunchableInfo return before any list is set up.
     */
    var launchableInfo: LaunchableInfo? = null
        private set
    /**
     * One presenter per fragment. createPresenter returns this same instance, so every
     * createPresenter() call in this class shares its state and listeners.
     */
    private var presenter = QuickAppPresenter()
    /**
     * callFinishDirectly clears this flag. The exit branch of onCreateAnimation then hides
     * layoutRoot and skips the fade_out animation.
     */
    private var animateOnExit = true
    /**
     * Inflated the first time showAppWidgets gets status 0 or 2, then reused. It is removed from
     * the adapter before each re-add, so it never appears twice.
     */
    private var footerView: View? = null
    /**
     * Assigned only in initAppWidgets, which runs only when launchableInfo is non-null.
     * getWidgetHost throws UninitializedPropertyAccessException if it is called before then.
     */
    lateinit var launcherAppWidgetManager: LauncherAppWidgetManager
    lateinit var tvAppName: TextView
    override fun getLayoutId(): Int {
        return R.layout.fragment_quick_app
    }
    /**
     * Always returns false, whatever the state of the fragment.
     */
    fun isAnimationEnabled(): Boolean {
        return false
    }
    /**
     * If the cache is missing or lacks the key, launchableInfo stays null. callFinish only starts
     * an exit animator, and createExitAnimator returns null when layoutRoot or the masks are
     * unavailable.
     */
    override fun readArguments() {
        val paramsExtra = FragmentIntentManager.getInstance().getCache(this)
        if (paramsExtra != null && paramsExtra.hasKey("launchableInfo")) {
            // A value stored under this key with a type other than LaunchableInfo throws
            // ClassCastException here.
            launchableInfo = paramsExtra.getValue("launchableInfo") as LaunchableInfo?
        }
        if (launchableInfo == null) {
            callFinish()
        }
    }
    /**
     * Registered for "ACTION_QUICK_APP_WIDGET_EDITED" at the end of initWidget. Only
     * unregisterReceiver removes it.
     */
    private val broadcastReceiver = object : ZhaoBroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            super.onReceive(context, intent)
            // Events arriving after the fragment stops being alive are dropped before any database
            // write.
            if (!isAlive) return
            when (intent?.action) {
                "ACTION_QUICK_APP_WIDGET_EDITED" -> this@QuickAppFragment.launch {
                    // Bundle.getInt returns 0 for a missing key, so a missing id and an explicit
                    // -1 are both rejected by the <= 0 check.
                    val appWidgetId = intent?.extras?.getInt("appWidgetId") ?: -1
                    if (appWidgetId <= 0) return@launch
                    // A missing aspectRatio reads as 0f and is rejected the same way. Missing
                    // margins below simply become 0f.
                    val aspectRatio = intent?.extras?.getFloat("aspectRatio") ?: -1f
                    if (aspectRatio <= 0) {
                        return@launch
                    }
                    val startMargin = intent?.extras?.getFloat("startMargin") ?: 0f
                    val endMargin = intent?.extras?.getFloat("endMargin") ?: 0f
                    val topMargin = intent?.extras?.getFloat("topMargin") ?: 0f
                    val bottomMargin = intent?.extras?.getFloat("bottomMargin") ?: 0f
                    // The new bounds are stored first, and bindLaunchable then reloads the widget
                    // list, so the rebind reads the updated row.
                    DBLauncherAppWidgetManager.updateBounds(
                        appWidgetId,
                        aspectRatio,
                        startMargin,
                        endMargin,
                        topMargin,
                        bottomMargin
                    )
                    createPresenter().bindLaunchable(launchableInfo)
                }
            }
        }
    }
    /**
     * Order matters here. Margins and icon tints are set first, then click handlers, then the
     * one-shot layout listener. bindLaunchableInfo creates the adapters before the presenter is
     * asked for data.
     */
    override fun initWidget(layout: View) {
        super.initWidget(layout)
        applyBottomMargin()
        val scrollView = getView<View>(R.id.scrollView)
        (scrollView.layoutParams as RelativeLayout.LayoutParams).topMargin =
            ScreenUtils.getStatusBarHeight(activity) + DisplayUtils.dpToPxInt(10)
        val textView = getView<TextView>(R.id.tvAppName)
        textView?.setTextColor(if (ThemeManager.isDarkTheme()) Color.WHITE else Color.BLACK)
        tvAppName = getView(R.id.tvAppName)
        val ivAppInfo = getView<ImageView>(R.id.ivAppInfo)
        ivAppInfo.imageTintList =
            if (ThemeManager.isDarkTheme()) ColorUtils.toColorStateList(Color.WHITE) else ColorUtils.toColorStateList(
                Color.BLACK
            )
        // Receives the icon view and this fragment. The other three icons use inline lambdas
        // instead.
        ivAppInfo.setOnClickListener(InfoClickListener(ivAppInfo, this))
        ImageLoader.create().apply {
            resource(R.drawable.ic_quickapp_info)
            into(ivAppInfo)
        }
        val ivAppUninstall = getView<ImageView>(R.id.ivAppUninstall)
        ivAppUninstall.imageTintList =
            if (ThemeManager.isDarkTheme()) ColorUtils.toColorStateList(Color.WHITE) else ColorUtils.toColorStateList(
                Color.BLACK
            )
        // The fragment is popped first, without the circular animation, and the uninstall logic
        // runs afterwards. That is why callFinish inside ivAppUninstallOnClick may find the
        // fragment already removing.
        ivAppUninstall.setOnClickListener {
            callFinishDirectly()
            ivAppUninstallOnClick()
        }
        ImageLoader.create().apply {
            resource(R.drawable.ic_delete)
            into(ivAppUninstall)
        }
        val ivAppInMarket = getView<ImageView>(R.id.ivAppInMarket)
        ivAppInMarket.imageTintList =
            if (ThemeManager.isDarkTheme()) ColorUtils.toColorStateList(Color.WHITE) else ColorUtils.toColorStateList(
                Color.BLACK
            )
        ivAppInMarket.setOnClickListener {
            callFinishDirectly()
            // Assumes launchableInfo was set, which readArguments arranges. A null value here
            // throws NullPointerException.
            TimerUtils.openInMarket(activity, launchableInfo!!.packageName)
        }
        ImageLoader.create().apply {
            resource(R.drawable.ic_quickapp_open_in_market)
            into(ivAppInMarket)
        }
        val ivAppPermission = getView<ImageView>(R.id.ivAppPermission)
        ivAppPermission.imageTintList =
            if (ThemeManager.isDarkTheme()) ColorUtils.toColorStateList(Color.WHITE) else ColorUtils.toColorStateList(
                Color.BLACK
            )
        // Does nothing when launchableInfo is null or its package name is null or empty. Otherwise
        // the panel is closed before the settings screen opens.
        ivAppPermission.setOnClickListener {
            if (launchableInfo == null) return@setOnClickListener
            if (!StringUtils.isNullString(launchableInfo!!.packageName)) {
                callFinishDirectly()
                try {
                    TimerUtils.openAppSettings(activity!!, launchableInfo!!.packageName)
                } catch (te: Exception) {
                    // The panel is already being popped when this toast appears, so the error
                    // shows over whatever screen lies beneath.
                    ToastUtils.showResToast(R.string.error_in_to_premission_setting)
                }
            }
        }
        ImageLoader.create().apply {
            resource(R.drawable.ic_quickapp_permission)
            into(ivAppPermission)
        }
        // Removes itself before doing anything, so the three loading requests run exactly once,
        // after the first layout pass, when the adapters built by bindLaunchableInfo already
        // exist.
        tvAppName.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                tvAppName.viewTreeObserver.removeOnGlobalLayoutListener(this)
                createPresenter().loadShortcuts(launchableInfo)
                createPresenter().bindLaunchable(launchableInfo)
                createPresenter().loadStatusNotification(launchableInfo)
            }
        })
        bindLaunchableInfo()
        val backArea = getView<View>(R.id.backArea)
        if (backArea != null) {
            backArea.clickWithQuickCheck { callFinish() }
        }
        EventBus.register(broadcastReceiver, "ACTION_QUICK_APP_WIDGET_EDITED")
    }
    /**
     * Ignores cancelled results and a finishing activity. appWidgetId is -1 only when data or its
     * extras are null; extras that lack the key give 0. requestCode 2002 reaches widgetBound, 2003
     * reaches widgetUnbound, and any other code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (activity == null || activity!!.isFinishing || resultCode != Activity.RESULT_OK) return
        val appWidgetId = data?.extras?.getInt("appWidgetId") ?: -1
        when (requestCode) {
            2002 -> createPresenter().widgetBound(
                appWidgetId
            )
            2003 -> createPresenter().widgetUnbound(
                appWidgetId
            )
        }
    }
    override fun createPresenter(): QuickAppPresenter {
        return presenter
    }
    /**
     * Tints the overlay with colorPrimary at reduced alpha, falling back to the theme primary
     * color. It is called only from the non-live-wallpaper branch of applyBackground.
     */
    protected open fun applyCoverColor() {
        if (launchableInfo == null) return
        val coverOfView = getView<View>(R.id.cover)
        if (coverOfView != null) {
            val color = launchableInfo?.colorPrimary ?: ThemeManager.getPrimaryColor()
            coverOfView.setBackgroundColor(ColorUtils.withAlpha(color, 30))
        }
    }
    /**
     * Starts the circular animator alongside the view animation. Entering uses fade_in, and a
     * normal exit uses fade_out. After callFinishDirectly the root is hidden and the superclass
     * animation is returned. During a removal transaction isRemoving is already true, so
     * createExitAnimator yields nothing and only the fade plays.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val exitAnimator = createExitAnimator(enter)
        if (exitAnimator != null) {
            exitAnimator.start()
        }
        val animation = if (enter) AnimationUtils.loadAnimation(
            activity,
            R.anim.fade_in
        ) else (if (animateOnExit) AnimationUtils.loadAnimation(
            activity,
            R.anim.fade_out
        ) else {
            val rootView = getView<View>(R.id.layoutRoot)
            if (rootView != null) {
                rootView.setVisibility(View.GONE)
            }
            return super.onCreateAnimation(transit, enter, nextAnim)
        })
        return animation
    }
    /**
     * Builds the circular reveal for both directions, despite the name. Entering grows the radius
     * from 0 to getMaxScreenDimension(); exiting shrinks it back to 0. Its centre is the first two
     * values of ActivityDataHolder.getMasks(). It returns null when the fragment is removing, not
     * alive, has no layoutRoot, or no masks are stored.
     */
    protected fun createExitAnimator(enter: Boolean): Animator? {
        if (isRemoving || !isAlive || getView<View>(R.id.layoutRoot) == null) {
            return null
        }
        // The mask array needs at least two entries, read as the centre x and y; a shorter array
        // throws ArrayIndexOutOfBoundsException.
        if (ActivityDataHolder.getMasks() == null) return null
        val anim = ViewAnimationUtils.createCircularReveal(
            getView<View>(R.id.layoutRoot),
            ActivityDataHolder.getMasks()!![0], ActivityDataHolder.getMasks()!![1],
            if (enter) 0f else getMaxScreenDimension(),
            if (enter) getMaxScreenDimension() else 0f
        )
            .setDuration(getAnimDuration().toLong())
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                val rootView = getView<View>(R.id.layoutRoot)
                if (rootView != null) {
                    rootView.visibility = View.VISIBLE
                }
            }
            override fun onAnimationEnd(animator: Animator) {
                // The animation can finish after the fragment dies, so the cleanup below must not
                // touch views then.
                if (!isAlive) return
                if (!enter) {
                    // For an exit, bitmaps are recycled before the view is hidden and popped, so
                    // no visible row draws a recycled bitmap. This listener is how callFinish
                    // actually closes the panel.
                    recycleBitmaps()
                    val rootView = getView<View>(R.id.layoutRoot)
                    if (rootView != null) {
                        rootView.setVisibility(View.GONE)
                    }
                    popBackStackIfAlive()
                }
            }
            override fun onAnimationCancel(animator: Animator) {
            }
            override fun onAnimationRepeat(animator: Animator) {
            }
        })
        return anim
    }
    /**
     * Creates the adapter empty, passing the entry's colorPrimary; showShortcuts fills it later.
     */
    private fun initAppShortcuts() {
        val recyclerView = getView<RecyclerView>(R.id.rvAppShortcuts)
        val linearLayoutManager =
            LauncherLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = linearLayoutManager
        val quickAppShortcutsAdapter = QuickAppShortcutsAdapter(launchableInfo?.colorPrimary)
        getView<RecyclerView>(R.id.rvAppShortcuts).adapter = quickAppShortcutsAdapter
    }
    /**
     * Also creates the LauncherAppWidgetManager and hands it to the adapter, which is what makes
     * getWidgetHost usable.
     */
    private fun initAppWidgets() {
        launcherAppWidgetManager = LauncherAppWidgetManager(context)
        val recyclerView = getView<RecyclerView>(R.id.rvAppWidgets)
        val linearLayoutManager =
            LauncherLinearLayoutManager(
                recyclerView.context,
                LinearLayoutManager.VERTICAL,
                false
            )
        recyclerView.layoutManager = linearLayoutManager
        // WidgetItemDecoration takes the RecyclerView itself as its argument.
        recyclerView.addItemDecoration(WidgetItemDecoration(recyclerView))
        val launcherWidgetsAdapter = QuickAppWidgetsAdapter()
        launcherWidgetsAdapter.launcherAppWidgetManager = launcherAppWidgetManager
        recyclerView.adapter = launcherWidgetsAdapter
    }
    /**
     * Item animation and a diff callback are set before the adapter is attached; showNotifications
     * later replaces the list with setList.
     */
    private fun initStatusNotifications() {
        val recyclerView = getView<RecyclerView>(R.id.rvStatusNotification)
        val linearLayoutManager =
            LauncherLinearLayoutManager(
                recyclerView.context,
                LinearLayoutManager.VERTICAL,
                false
            )
        recyclerView.layoutManager = linearLayoutManager

        val statusNotificationAdapter: BaseQuickAdapter<StatusBarNotificationWrapper, QuickAdapter.QuickViewHolder> =
            StatusNotificationAdapter()
        statusNotificationAdapter.animationEnable = true
        statusNotificationAdapter.setDiffCallback(StatusNotificationDiffCallback())
        recyclerView.adapter = statusNotificationAdapter
    }
    /**
     * Hides the list when it is null or empty and returns, leaving the footer untouched. Otherwise
     * the footer follows the status. Example: status 0 first inflates the footer with "more",
     * whose tap calls unbindLaunchable. A later status 2 removes it and re-adds it as "collapse",
     * whose tap calls bindLaunchable. Any other status removes the footer.
     */
    override fun showAppWidgets(appWidgets: List<AppWidgetProviderInfoWrapper>?, status: Int) {
        if (appWidgets == null || appWidgets.isEmpty()) {
            getView<RecyclerView>(R.id.rvAppWidgets).setVisibility(View.GONE)
            return
        }
        getView<RecyclerView>(R.id.rvAppWidgets).setVisibility(View.VISIBLE)
        // Unchecked cast; a missing adapter is tolerated through the safe calls below.
        val adapter = getView<RecyclerView>(R.id.rvAppWidgets)
            .adapter as BaseQuickAdapter<AppWidgetProviderInfoWrapper, *>?
        adapter?.setList(appWidgets)
        // Only statuses 0 and 2 show the "more"/"collapse" footer
        if (status != 0 && status != 2) {
            if (footerView != null) {
                adapter?.removeFooterView(footerView!!)
            }
            return
        }
        if (footerView == null) {
            footerView = LayoutInflater.from(AppMaster.getInstance().getContext()).inflate(
                R.layout.layout_item_quick_app_text,
                getView<ViewGroup>(R.id.rvAppWidgets),
                false
            )
        } else {
            adapter?.removeFooterView(footerView!!)
        }
        if (status == 2) {
            val textView = footerView!!.findViewById<TextView>(R.id.textView)
            textView.setText(R.string.collapse)
            footerView!!.setOnClickListener { createPresenter().bindLaunchable(launchableInfo) }
        } else {
            val textView = footerView!!.findViewById<TextView>(R.id.textView)
            textView.setText(R.string.more)
            footerView!!.setOnClickListener { createPresenter().unbindLaunchable(launchableInfo) }
        }
        adapter?.addFooterView(footerView!!)
    }
    /**
     * An empty or null list only hides the view; the adapter keeps its previous items.
     */
    override fun showShortcuts(list: MutableList<ShortcutInfoWrapper>?) {
        if (list == null || list.isEmpty()) {
            getView<RecyclerView>(R.id.rvAppShortcuts).setVisibility(View.GONE)
        } else {
            getView<RecyclerView>(R.id.rvAppShortcuts).setVisibility(View.VISIBLE)
            val adapter = getView<RecyclerView>(R.id.rvAppShortcuts)
                .adapter as BaseQuickAdapter<ShortcutInfoWrapper, *>?
            adapter?.setList(list)
        }
    }
    /**
     * Unlike showShortcuts, an empty result also clears the adapter, so old notifications cannot
     * reappear when the list is shown again.
     */
    override fun showNotifications(list: MutableList<StatusBarNotificationWrapper>?) {
        if (list == null || list.isEmpty()) {
            getView<RecyclerView>(R.id.rvStatusNotification)
                .setVisibility(View.GONE)
            val adapter = getView<RecyclerView>(R.id.rvStatusNotification)
                .adapter as BaseQuickAdapter<StatusBarNotificationWrapper, *>?
            adapter?.setList(null)
        } else {
            getView<RecyclerView>(R.id.rvStatusNotification)
                .setVisibility(View.VISIBLE)
            val adapter = getView<RecyclerView>(R.id.rvStatusNotification)
                .adapter as BaseQuickAdapter<StatusBarNotificationWrapper, *>?
            adapter?.setList(list)
        }
    }
    /**
     * With a live wallpaper, the background is colorPrimary lightened by 0.3 in the dark theme and
     * darkened by 0.3 otherwise, and the cover is left alone. Without a live wallpaper and with
     * blur size 0, an active wallpaper is shown as it is; failing that, a blurred one; failing
     * that, a solid color. With a nonzero blur size, only the blurred or solid choices apply.
     */
    protected open fun applyBackground() {
        val ivBg = getView<ImageView>(R.id.background)
        if (ivBg == null) return
        val resourceConfig = ResourceConfig.getInstance()
        if (resourceConfig.isUseLiveWallpaper()) {
            if (launchableInfo == null) return
            val color = if (ThemeManager.isDarkTheme())
                ColorUtils.lighten(launchableInfo!!.colorPrimary, 0.3f)
            else
                ColorUtils.darken(launchableInfo!!.colorPrimary, 0.3f)
            ivBg.setBackgroundColor(color)
        } else {
            if (ResourceConfig.getInstance().getBlurSize() == 0) {
                if (WallpaperResourceHolder.hasActiveWallpaper()) {
                    WallpaperResourceHolder.showWallpaper(
                        activity as AppCompatActivity,
                        ivBg
                    )
                } else if (!WallpaperResourceHolder.hasBlur()) {
                    // The transparent one-pixel image replaces any earlier image, so the
                    // background color set next is what shows through.
                    ImageLoader.create().apply {
                        resource(R.drawable.trans_1px)
                        into(ivBg)
                    }
                    val backColor =
                        if (launchableInfo != null) launchableInfo!!.colorPrimary else ThemeManager.getPrimaryColor()
                    ivBg.setBackgroundColor(backColor)
                } else {
                    WallpaperResourceHolder.showWallpaperBlur(
                        activity as AppCompatActivity,
                        ivBg
                    )
                }
            } else {
                if (!WallpaperResourceHolder.hasBlur()) {
                    ImageLoader.create().apply {
                        resource(R.drawable.trans_1px)
                        into(ivBg)
                    }
                    val backColor =
                        if (launchableInfo != null) launchableInfo!!.colorPrimary else ThemeManager.getPrimaryColor()
                    ivBg.setBackgroundColor(backColor)
                } else
                    WallpaperResourceHolder.showWallpaperBlur(activity as AppCompatActivity, ivBg)
            }
            applyCoverColor()
        }
    }
    /**
     * Does not pop by itself. Popping happens in the exit animator's onAnimationEnd, so when
     * createExitAnimator returns null this call leaves the fragment in place.
     */
    override fun callFinish() {
        launch {
            withMain {
                val anim = createExitAnimator(false)
                anim?.start()
            }
        }
    }
    /**
     * The local named statusBarHeight holds the navigation bar height. Example: a 126 px
     * navigation bar gives a 126 px margin; 0 px gives the bottom_navigation_margin dimension
     * instead.
     */
    protected open fun applyBottomMargin() {
        val statusBarHeight = ScreenUtils.getNavigationBarHeight(activity)
        val view = getView<View>(R.id.baselineBottom)
        (view.layoutParams as RelativeLayout.LayoutParams).apply {
            bottomMargin =
                statusBarHeight + if (statusBarHeight == 0) ResourceUtils.getDimension(R.dimen.bottom_navigation_margin).toInt() else 0
        }
    }
    override fun onScrolled(scrollView: DirectionScrollView, dx: Int, dy: Int, offsetX: Int, offsetY: Int) {
    }
    override fun onScrollStop(recycler: DirectionScrollView, state: Int) {
    }
    fun onWidgetsReset() {
    }
    /**
     * The flag is set before the pop, so the exit branch of onCreateAnimation sees it. Bitmaps are
     * recycled and the fragment popped on the main thread, with no circular animation.
     */
    fun callFinishDirectly() {
        animateOnExit = false
        launch {
            withMain {
                recycleBitmaps()
                popBackStackIfAlive()
            }
        }
    }
    override fun onScrollStart(recycler: DirectionScrollView, direction: Int) {
    }
    /**
     * Skips everything when the activity is gone or the fragment is already removing. The
     * "ACTION_QUICK_APP_CLOSED" event is therefore sent at most once per removal, and before the
     * superclass pops.
     */
    override fun popBackStackIfAlive() {
        if (activity == null || activity!!.isFinishing || activity!!.isDestroyed || isRemoving) return
        val eventBus = EventBus.getInstance()
        eventBus.setAction("ACTION_QUICK_APP_CLOSED")
        eventBus.send()
        super.popBackStackIfAlive()
    }
    /**
     * The target widget comes from the tag on rvAppWidgets, the same tag createWidgetMenu reads.
     * Menu item ids are the string resource ids used when the items were added. The method returns
     * false in every case.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item == null) return false
        val rv = getView<RecyclerView>(R.id.rvAppWidgets)
        val appWidgetWrapper = rv.tag as AppWidgetProviderInfoWrapper? ?: return false
        when (item.itemId) {
            R.string.menu_widget_add_widget_to_quick_app -> {
                createPresenter().rebindWidget(appWidgetWrapper)
            }
            R.string.menu_widget_remove_widget_from_quick_app -> {
                // The id is released from the widget host first. The database row is then deleted,
                // and the list is rebound in the delete callback, once the row is gone.
                LauncherAppWidgetHost.getInstance()
                    .deleteAppWidgetId(appWidgetWrapper.appWidgetId)
                DBLauncherAppWidgetManager.deleteByAppWidgetId(appWidgetWrapper.appWidgetId) { _ ->
                    createPresenter().bindLaunchable(launchableInfo)
                }
            }
            R.string.menu_widget_resize_in_quick_app -> {
                // The resize screen is added over placeFragmentInner on the back stack, with 20 dp
                // converted to pixels as its third argument.
                val resizeFragment = WidgetResizeFragment.newInstance(
                    appWidgetWrapper,
                    this,
                    DisplayUtils.dpToPxInt(20).toFloat()
                )
                val fragmentManager = this@QuickAppFragment.fragmentManager
                fragmentManager?.beginTransaction()?.add(
                    R.id.placeFragmentInner,
                    resizeFragment
                )
                    ?.addToBackStack(null)
                    ?.commitAllowingStateLoss()
            }
        }
        return false
    }
    /**
     * AppConfig.menuTopGravity switches the popup to top-centre; otherwise PopupMenu keeps its
     * default placement.
     */
    fun showWidgetMenu(v: View) {
        val popup = createWidgetMenu(v)
        if (AppConfig.menuTopGravity) {
            popup?.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        }
        popup?.show()
    }
    /**
     * Returns null when rvAppWidgets has no wrapper tag. For appWidgetHostView or ivPreview,
     * status other than 2 offers only the add item, and status 2 offers remove and resize. Any
     * other view gets an empty menu.
     */
    private fun createWidgetMenu(v: View): PopupMenu? {
        val popupMenu = PopupMenu(activity, v)
        popupMenu.setOnMenuItemClickListener(this)
        when (v.id) {
            R.id.appWidgetHostView, R.id.ivPreview -> {
                val rv = getView<RecyclerView>(R.id.rvAppWidgets)
                val appWidgetWrapper = rv.tag as AppWidgetProviderInfoWrapper?
                    ?: return null
                if (appWidgetWrapper.status != 2) {
                    popupMenu.menu.add(
                        Menu.NONE,
                        R.string.menu_widget_add_widget_to_quick_app,
                        Menu.NONE,
                        R.string.menu_widget_add_widget_to_quick_app
                    )
                } else {
                    popupMenu.menu.add(
                        Menu.NONE,
                        R.string.menu_widget_remove_widget_from_quick_app,
                        Menu.NONE,
                        R.string.menu_widget_remove_widget_from_quick_app
                    )
                    popupMenu.menu.add(
                        Menu.NONE,
                        R.string.menu_widget_resize_in_quick_app,
                        Menu.NONE,
                        R.string.menu_widget_resize_in_quick_app
                    )
                }
            }
        }
        return popupMenu
    }
    override fun onResume() {
        super.onResume()
        // The widget host listens and the presenter listener is registered in onResume; onPause
        // unregisters only the presenter listener.
        LauncherAppWidgetHost.getInstance().startListening()
        createPresenter().registerListener()
    }
    override fun onPause() {
        createPresenter().unregisterListener()
        super.onPause()
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    /**
     * Throws if initAppWidgets has not run, which happens when launchableInfo was null.
     */
    override fun getWidgetHost(): LauncherAppWidgetManager {
        return launcherAppWidgetManager
    }
    override fun createHostView(appWidgetWrapper: AppWidgetProviderInfoWrapper): LauncherAppWidgetHostView? {
        return createPresenter().createHostView(appWidgetWrapper)
    }
    /**
     * Nothing in this class calls it, so the receiver stays registered with EventBus until an
     * outside caller does.
     */
    fun unregisterReceiver() {
        EventBus.unregister(broadcastReceiver)
        footerView?.setOnClickListener(null) // 清除点击监听器
    }
    fun onWidgetsRefresh() {
    }
    /**
     * Sets up the name, background and all three adapters. It returns early when launchableInfo is
     * null, which leaves the widget manager uninitialised and the lists without adapters.
     */
    private fun bindLaunchableInfo() {
        if (launchableInfo == null) return
        tvAppName.text = launchableInfo!!.name
        applyBackground()
        initAppShortcuts()
        initAppWidgets()
        initStatusNotifications()
    }
    /**
     * Runs after callFinishDirectly has already started the pop. When launchableType is not 2, an
     * installed package opens its settings screen, and a missing package is removed from
     * LaunchableGroupManager. When launchableType is 2, a root shell runs pm uninstall off the
     * main thread, and the entry is then removed whatever exec2 returns.
     */
    fun ivAppUninstallOnClick() {
        if (launchableInfo == null) return
        if (launchableInfo!!.launchableType != 2) {
            if (TimerUtils.isInstalled(launchableInfo!!.packageName)) {
                TimerUtils.openAppSettings(activity!!, launchableInfo!!.packageName)
            } else {
                LaunchableGroupManager.getInstance().removeLaunchable(launchableInfo)
                callFinish()
            }
        } else {
            launch {
                ShellExecutor.exec2("pm uninstall " + launchableInfo!!.packageName, true)
                withMain {
                    LaunchableGroupManager.getInstance().removeLaunchable(launchableInfo)
                    callFinish()
                }
            }
        }
    }
    /**
     * Called just before popping on both close paths. It recycles shortcut icons, widget icons and
     * widget previews, then clears icons on notification views. The is-checks also skip null
     * adapters, and getViewHolderAt can return null for rows not currently bound, which are
     * skipped.
     */
    private fun recycleBitmaps() {
        if (getView<RecyclerView>(R.id.rvAppShortcuts).adapter is QuickAppShortcutsAdapter) {
            val adapter = getView<RecyclerView>(R.id.rvAppShortcuts)
                .adapter as QuickAppShortcutsAdapter
            for (shortcutWrapper in adapter.data) {
                val bitmap = shortcutWrapper.iconDrawable as? BitmapDrawable
                if (bitmap != null) {
                    val bmp = bitmap.bitmap
                    if (bmp != null && !bmp.isRecycled) {
                        bmp.recycle()
                    }
                }
            }
        }
        if (getView<RecyclerView>(R.id.rvAppWidgets).adapter is QuickAppWidgetsAdapter) {
            val adapter = getView<RecyclerView>(R.id.rvAppWidgets)
                .adapter as QuickAppWidgetsAdapter
            for (appWidgetProviderInfoWrapper in adapter.data) {
                val bitmap = appWidgetProviderInfoWrapper.drawable as? BitmapDrawable
                if (bitmap != null) {
                    val bmp = bitmap.bitmap
                    if (bmp != null && !bmp.isRecycled) {
                        bmp.recycle()
                    }
                }
                val previewBitmap = appWidgetProviderInfoWrapper.previewDrawable as? BitmapDrawable
                if (previewBitmap != null) {
                    val bmp = previewBitmap.bitmap
                    if (bmp != null && !bmp.isRecycled) {
                        bmp.recycle()
                    }
                }
            }
        }
        if (getView<RecyclerView>(R.id.rvStatusNotification).adapter is StatusNotificationAdapter) {
            val adapter = getView<RecyclerView>(R.id.rvStatusNotification)
                .adapter as StatusNotificationAdapter
            for ((index, _) in adapter.data.withIndex()) {
                val holder = adapter.getViewHolderAt(index)
                if (holder != null) {
                    val viewAs = holder.getView<StatusNotificationView>(R.id.statusNotificationView)
                    viewAs?.clearIcon()
                }
            }
        }
    }
}
