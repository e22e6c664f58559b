/*
 * Hosts a launcher-style screen drawn over the system wallpaper, which stacks fragments in several
 * containers and routes back presses through them in a fixed order. In onCreate it registers its
 * class with ActivityManager, prepares the window, tints three drawables inside a launch block,
 * clears leftover launcher fragments and registers a receiver for shortcut-install broadcasts;
 * onDestroy unregisters that receiver. initData then calls the prepareContentViews hook and starts
 * deleting stored widget records whose status is not 2, together with their host widget ids.
 * Subclasses change behaviour by overriding the open close hooks, the content hooks and the mode
 * getters.
 */
package com.normevia.withu.launcher

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import com.google.android.material.snackbar.Snackbar
import com.evtaza.app.ActivityManager as ActivityManager2
import com.evtaza.app.context.AppMasterProxy
import com.evtaza.app.style.ThemeManager as ThemeUtils
import com.evtaza.ui.base.launch
import com.normevia.withu.app.ui.BasicFragment
import com.normevia.withu.app.ui.SimpleActivity
import com.normevia.withu.broadcast.receiver.InstallShortcutReceiver
import com.normevia.withu.group.HomeDockableDelegate
import com.normevia.withu.group.LauncherGroupFragment
import com.normevia.withu.group.edit.GroupEditFragment
import com.normevia.withu.launcherwidget.bean.AppWidgetProviderInfoWrapper
import com.normevia.withu.launcherwidget.bean.AppWidgetProviderInfoWrapperEntityInfo as AppWidgetProviderInfoWrapper_
import com.normevia.withu.launcherwidget.widget.LauncherAppWidgetHost as LauncherAppWidgetManager
import com.normevia.withu.quickapp.QuickAppFragment
import app.config2.ResourceConfig
import app.launchable.BoxStoreHolder as Persistent
import app.receiver.ReceiverUtil
import com.normevia.launcher.R.color as ColorRes2
import app.res2.DrawableIds
import com.normevia.launcher.R.layout as LayoutRes2
import app.res2.StringIds
import app.res2.ViewIds
import app.util.AppConfig
import app.util.ColorUtils
import app.imageutil.BitmapUtils
import app.util.DisplayUtils
import app.util.ResourceUtils
import app.util.ScreenUtils

open class FakeLauncherActivity : SimpleActivity() {

    /**
     * Registered in onCreate for the INSTALL_SHORTCUT action and unregistered in onDestroy, so
     * both must use this same instance.
     */
    private val installShortcutReceiver = InstallShortcutReceiver()

    override fun initStatusBar() {

        // FLAG_SHOW_WALLPAPER lets the system wallpaper show through behind the window.
        window.setFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER, WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER)
        val flag = ResourceConfig.getInstance()
        // The first two branches set the same flags: dark status-bar icons are used on M and above
        // when the config asks for them or when the theme is not dark. A dark theme without the
        // config flag takes the else branch and keeps light icons, with only the layout flags set.
        window.decorView.systemUiVisibility = when {
            flag.isDarkStatusBarIcon && AppConfig.isAtLeastM -> (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            !ThemeUtils.isDarkTheme() && AppConfig.isAtLeastM -> (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            else -> (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }

        // FLAG_TRANSLUCENT_STATUS and FLAG_TRANSLUCENT_NAVIGATION override the bar colors, so they
        // are cleared before the bars are drawn transparent, letting content and wallpaper show
        // under both bars.
        if (AppConfig.atLeastLollipop) {
            window.clearFlags((WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION))
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.navigationBarColor = Color.TRANSPARENT
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    override fun initData() {
        super.initData()
        // Content views are prepared before the widget cleanup starts.
        prepareContentViews()
        removeUnavailableAppWidgetsIfNeed()
    }

    /**
     * Finds every stored widget entry whose status is anything other than 2 and releases each
     * entry's appWidgetId from the widget host. It then removes those same entries from the box,
     * so no stored entry keeps an id the host has already released. An empty result deletes
     * nothing.
     */
    private fun removeUnavailableAppWidgetsIfNeed() {
        launch {
            Persistent.getStore().boxFor(AppWidgetProviderInfoWrapper::class.java).query().apply {
                notEqual(AppWidgetProviderInfoWrapper_.status, 2)
            }.build().find().let { list ->
                list.forEach {
                    LauncherAppWidgetManager.getInstance().deleteAppWidgetId(it.appWidgetId)
                }
                // Removes exactly the entities fetched above, not the result of a second query.
                Persistent.getStore().boxFor(AppWidgetProviderInfoWrapper::class.java).remove(list)
            }
        }
    }

    /**
     * Each check closes at most one layer and then stops; the order sets which layer wins when
     * several are visible: top container, group editor, inner container, quick-app panel, then the
     * secondary container. If every check returns false nothing happens, because
     * super.onBackPressed is never called, so back never finishes this activity.
     */
    override fun onBackPressed() {
        if (isFinishing) {
            return
        }
        if (closeTopFragmentIfVisible()) return
        if (closeGroupEditFragment()) return
        if (closeInnerFragmentIfShown()) return
        if (closeQuickAppIfShown()) return

        if (closeSecondaryFragment()) return
        if (handleUnhandledBack()) return

    }

    @Suppress("SameReturnValue")
    open fun handleUnhandledBack(): Boolean {
        return false

    }

    /**
     * When replace2 holds a BasicFragment or a LauncherGroupFragment, onFirstShow is called on it
     * and the back press counts as consumed. Any other fragment type, or an empty container, gives
     * false.
     */
    open fun closeSecondaryFragment(): Boolean {
        supportFragmentManager.findFragmentById(ViewIds.replace2)?.let {
            when (it) {
                is BasicFragment -> {
                    it.onFirstShow()
                    return true
                }
                is LauncherGroupFragment -> {
                    it.onFirstShow()
                    return true
                }
                else -> {
                }
            }

        }
        return false
    }

    /**
     * Consumes back only while a quick-app fragment exists and is not hidden.
     */
    open fun closeQuickAppIfShown(): Boolean {
        getQuickAppFragment()?.let { quickAppFragment ->
            if (!quickAppFragment.isHidden) {
                quickAppFragment.onFirstShow()
                return true
            }
        }
        return false
    }

    /**
     * Consumes back only while the inner container holds a BasicFragment that is not hidden.
     */
    open fun closeInnerFragmentIfShown(): Boolean {
        getBasicFragment()?.let { basicFragment ->
            if (!basicFragment.isHidden) {
                basicFragment.onFirstShow()
                return true
            }
        }

        return false
    }

    /**
     * Unlike the hidden checks, this one needs the fragment to be visible and not being removed.
     * Only a BasicFragment counts, so any other visible fragment type lets back fall through.
     */
    open fun closeTopFragmentIfVisible(): Boolean {
        supportFragmentManager.findFragmentById(ViewIds.placeFragmentTop)?.let {
            if (it.isVisible && !it.isRemoving) {
                (it as? BasicFragment)?.let { basicFragment ->
                    basicFragment.onFirstShow()
                    return true
                }
            }
        }
        return false
    }

    open fun closeGroupEditFragment(): Boolean {
        supportFragmentManager.findFragmentById(ViewIds.replaceGroupEdit)?.let {
            if (it.isVisible && !it.isRemoving) {
                (it as? GroupEditFragment)?.let { basicFragment ->
                    basicFragment.setRevealEnabled(true)
                    basicFragment.onFirstShow()
                    return true
                }
            }
        }
        return false
    }

    /**
     * Hook called from initData before the widget cleanup; empty by default.
     */
    open fun prepareContentViews() {
    }

    open fun clearPendingAction() {
    }

    /** 1: the dock is shown on the home screen. */
    open fun getDockerMode(): Int = 1

    /**
     * Default back-stack mode is 1.
     */
    open fun getBackStackMode(): Int {
        return 1
    }

    override fun onDestroy() {
        // Any exception from unregistering is ignored, so super.onDestroy always runs.
        try {
            ReceiverUtil.unregisterReceiver2(this, installShortcutReceiver)
        } catch (ignored: Exception) {
        }
        super.onDestroy()
    }

    // State is intentionally not saved.
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
    }

    /**
     * Returns the fragment in the quick-app container only when it is a QuickAppFragment,
     * otherwise null.
     */
    fun getQuickAppFragment(): QuickAppFragment? {
        return if (supportFragmentManager.findFragmentById(ViewIds.replaceQuickApp) is QuickAppFragment) {
            supportFragmentManager.findFragmentById(ViewIds.replaceQuickApp) as QuickAppFragment
        } else {
            null
        }
    }

    fun getBasicFragment(): BasicFragment? {
        return if (supportFragmentManager.findFragmentById(ViewIds.placeFragmentInner) is BasicFragment) {
            supportFragmentManager.findFragmentById(ViewIds.placeFragmentInner) as BasicFragment
        } else {
            null
        }
    }

    /**
     * Returns the replace1 fragment only when it implements HomeDockableDelegate, otherwise null.
     */
    fun getHomeDockableDelegate(): HomeDockableDelegate? {
        return if (supportFragmentManager.findFragmentById(ViewIds.replace1) is HomeDockableDelegate) {
            (supportFragmentManager.findFragmentById(ViewIds.replace1) as HomeDockableDelegate)
        } else {
            null
        }
    }

    /**
     * Empties the group-edit, secondary and quick-app containers; each uses commitNow, so the
     * fragments are gone before the method returns. The inner and top containers are left as they
     * are.
     */
    fun removeLauncherFragments() {
        supportFragmentManager.findFragmentById(ViewIds.replaceGroupEdit)?.let {
            supportFragmentManager.beginTransaction().remove(it).commitNow()
        }

        supportFragmentManager.findFragmentById(ViewIds.replace2)?.let {
            supportFragmentManager.beginTransaction().remove(it).commitNow()
        }

        supportFragmentManager.findFragmentById(ViewIds.replaceQuickApp)?.let {
            supportFragmentManager.beginTransaction().remove(it).commitNow()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The class is registered before super.onCreate runs.
        ActivityManager2.getInstance().register(FakeLauncherActivity::class.java, true, -1)

        super.onCreate(savedInstanceState)
        ScreenUtils.prepareWindow(this)
        ScreenUtils.prepareScreen(this)
        launch {

            // Each icon is tinted black in night mode and white otherwise.
            BitmapUtils.tintDrawable(ResourceUtils.getDrawable(DrawableIds.ic_autorenew_black_24dp), ColorUtils.toColorStateList(if (isNightMode) Color.BLACK else Color.WHITE))
            BitmapUtils.tintDrawable(ResourceUtils.getDrawable(DrawableIds.ic_right_64), ColorUtils.toColorStateList(if (isNightMode) Color.BLACK else Color.WHITE))
            BitmapUtils.tintDrawable(ResourceUtils.getDrawable(DrawableIds.ic_info_gray), ColorUtils.toColorStateList(if (isNightMode) Color.BLACK else Color.WHITE))
        }

        // Clears the launcher containers before the shortcut receiver is registered.
        removeLauncherFragments()
        ReceiverUtil.registerActions(this, installShortcutReceiver, "com.android.launcher.action.INSTALL_SHORTCUT")

    }

    override fun onStop() {
        super.onStop()
        // Dismisses any progress dialog still showing, such as the one from the snackbar restart
        // action, when the activity stops.
        dismissProgressDialog()
    }

    override fun getLayoutId(): Int {
        return LayoutRes2.activity_launcher_lite
    }

    /**
     * Shows a single indefinite snackbar offering a restart. It does nothing when the activity is
     * not alive or a snackbar is already showing.
     */
    fun showWallpaperChangedSnackBar() {

        if (!isAlive()) return

        if (snackbar?.isShown == true) {
            return
        }

        snackbar = Snackbar.make(getView<View>(ViewIds.container), ResourceUtils.getString(StringIds.wallpaper_changed), Snackbar.LENGTH_INDEFINITE).setActionTextColor(ResourceUtils.getColor(ColorRes2.material_green)).setAction(StringIds.restart) {

            // Restart shows a progress dialog; the launch block then dismisses it and resets
            // AppMasterProxy.
            showProgressDialog()
            launch {
                dismissProgressDialog()
                AppMasterProxy.getInstance().reset()
            }
        }

        // Reads the layout params of the first child of the snackbar view, which is cast to
        // FrameLayout.
        val params: FrameLayout.LayoutParams? = snackbar?.view?.let { v ->
            (v as FrameLayout).let { frameLayout ->
                frameLayout.getChildAt(0)?.layoutParams
            }
        } as FrameLayout.LayoutParams?
        params?.apply {
            // Raises the bottom margin by the navigation bar height plus 10 dp. For example, a
            // margin of 0 with a 48 px navigation bar at density 3 gives 0 + 48 + 30 = 78 px.
            setMargins(this.leftMargin, this.topMargin, this.rightMargin, this.bottomMargin + ScreenUtils.getNavigationBarHeight(this@FakeLauncherActivity) + DisplayUtils.dpToPxInt(10))
        }

        snackbar?.view?.let { v ->
            (v as FrameLayout).apply {
                // Assigning the params back applies the changed margins.
                this.getChildAt(0)?.layoutParams = params
            }

        }

        snackbar?.show()


    }
}
