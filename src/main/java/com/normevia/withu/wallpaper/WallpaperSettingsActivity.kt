/*
 * Screen for editing wallpaper settings: blur size, picking a new wallpaper or window image, and
 * the window's system-bar look. initWidget builds the panels over a background image and hands off
 * to open hooks for subclasses. Tapping a setting row calls selectSetting, which hides the panels
 * and shows a shared seek bar; currentSetting routes the released value to the right handler, and
 * resetSetting undoes this. Image picks come back through onActivityResult by request code. Files
 * are copied and blurred on a coroutine, and the UI is then updated on the main thread. Each
 * successful change ends in showSettingsChangedSnackbar, whose action restarts through
 * RestartClickListener.
 */
package com.normevia.withu.wallpaper

import android.annotation.SuppressLint
import android.app.Activity
import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.evtaza.app.context.AppMasterProxy
import com.evtaza.app.style.ThemeManager
import com.evtaza.ui.base.CoroutineUtils
import com.evtaza.widget.textview.WithTitleTextView
import com.luck.picture.lib.PictureSelector
import com.normevia.withu.app.ui.SimpleActivity
import app.config2.ResourceConfig as LauncherSettings
import app.config2.WallpaperResourceHolder
import app.image.ImageLoader
import app.imageutil.BitmapUtils
import app.picture.loader.PictureLauncher
import com.normevia.launcher.R.anim as AnimIds
import app.res2.ArrayIds
import com.normevia.launcher.R.color as ColorRes2
import app.res2.DrawableIds
import com.normevia.launcher.R.layout as LayoutRes2
import app.res2.StringIds
import app.res2.ViewIds
import app.util.AppConfig
import app.util.ColorUtils
import app.util.FileUtils2
import app.util.ListUtils
import app.util.PaletteUtils
import app.util.RandomUtils
import app.util.ResourceUtils
import app.util.ScreenUtils
import app.util.ValueConverter

open class WallpaperSettingsActivity : SimpleActivity() {

    override fun showSettingsChangedSnackbar() {
        // Returns early while a snackbar is still visible, so repeated changes never stack
        // snackbars. Because it is LENGTH_INDEFINITE, it stays until the user acts on it or it is
        // dismissed.
        if (snackbar?.isShown ?: false) return
        snackbar = Snackbar.make(titleView, StringIds.desktop_changed, Snackbar.LENGTH_INDEFINITE)
                .setActionTextColor(ResourceUtils.getColor(ColorRes2.material_green))
                .setAction(StringIds.restart, RestartClickListener)
        snackbar?.show()
    }

    /**
     * Assigned in initWidget; the snackbar anchors on it, so showing the snackbar before
     * initWidget runs throws for an uninitialized lateinit.
     */
    protected lateinit var titleView: TextView
    /**
     * Id of the setting the seek bar is editing, or empty when no setting is selected.
     * selectSetting sets it, resetSetting clears it, and the seek-bar listener branches on it.
     */
    protected var currentSetting = ""

    override fun getLayoutId(): Int =
        LayoutRes2.activity_wallpaper_settings

    override fun finish() {
        super.finish()
        // Runs after super.finish so the exit animation applies to this closing activity.
        overridePendingTransition(AnimIds.no_anim, AnimIds.slide_bottom_out)
    }

    override fun initWidget() {
        super.initWidget()

        titleView = findViewById(ViewIds.titleView)
        titleView.text = ResourceUtils.getString(StringIds.wallpaper_and_window_settings)

        // The bottom strip takes the app background color in the dark theme and the theme primary
        // color otherwise; it is sized to the navigation bar height.
        getView<View>(ViewIds.bottom).setBackgroundColor(if (ThemeManager.isDarkTheme()) ResourceUtils.getColor(ColorRes2.app_bg1) else ThemeManager.getPrimaryColor())
        (getView<View>(ViewIds.bottom).layoutParams as RelativeLayout.LayoutParams).height = ScreenUtils.getNavigationBarHeight(this)
        getView<View>(ViewIds.scrollView).layoutParams.height = ScreenUtils.getScreenHeight(this) / 3

        // When no wallpaper is available, an explanatory description naming the app is shown in
        // place of nothing.
        if (!WallpaperResourceHolder.hasWallpaper()) {
            getTextView(ViewIds.tvDesc).visibility = View.VISIBLE
            getTextView(ViewIds.tvDesc).text = ResourceUtils.getString(StringIds.wallpaper_cannot_get, ResourceUtils.getString(StringIds.app_name))
        } else {
            getTextView(ViewIds.tvDesc).visibility = View.GONE
        }

        // Order matters: the background and its toggle are set up first, then the two subclass
        // hooks run before the seek bar and rows are wired.
        setupBackground()
        onPrepareContent()
        onPostInit()

        (getView<SeekBar>(ViewIds.seekbar).layoutParams as RelativeLayout.LayoutParams).bottomMargin = ScreenUtils.getScreenHeight(this) / 3 + ScreenUtils.getScreenHeight(this) / 6
        getView<SeekBar>(ViewIds.seekbar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (seekBar != null && fromUser)
                    when (currentSetting) {
                    }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            // The value is applied only on release, so the wallpapers are reblurred once per drag
            // rather than on every progress step.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (seekBar == null) return
                val value = seekBar.progress
                when (currentSetting) {
                    "wttvBlurSize" -> onBlurChanged(value)
                }
            }
        })

        val setWallpaperView = getView<WithTitleTextView>(ViewIds.wsbtvSetWallpaper)

        // With a live wallpaper in use, the set-wallpaper row and its divider are hidden;
        // otherwise the row opens the picker, and onActivityResult handles the result under
        // request code 8001.
        if (LauncherSettings.getInstance().isUseLiveWallpaper()) {
            getView<View>(ViewIds.dividerSetWallpaper).visibility = View.GONE
            setWallpaperView.visibility = View.GONE
        } else
            setWallpaperView.setOnClickListener {
                // 8001: pick a new wallpaper
                PictureLauncher.launchWithSize(this@WallpaperSettingsActivity,
                        com.luck.picture.lib.config.PictureMimeType.ofImage(), targetHeight, targetWidth, true, true, true)
                        .forResult(8001)
            }

        // The row shows the stored blur size, and resetSetting refreshes it whenever the seek bar
        // closes.
        getView<WithTitleTextView>(ViewIds.wttvBlurSize).setContent(ValueConverter.toText(LauncherSettings.getInstance().getBlurSize()))

        getView<WithTitleTextView>(ViewIds.wttvBlurSize).clickWithQuickCheck { selectSetting("wttvBlurSize") }

    }

    /**
     * When orientation is locked, width and height are swapped: on a 1080x1920 screen, targetWidth
     * is 1920 and targetHeight is 1080.
     */
    protected val targetWidth: Int
        get() = if (LauncherSettings.getInstance().isOrientationUnlocked())
            ScreenUtils.getScreenWidth(this) else ScreenUtils.getScreenHeight(this)

    protected val targetHeight: Int
        get() = if (LauncherSettings.getInstance().isOrientationUnlocked())
            ScreenUtils.getScreenHeight(this) else ScreenUtils.getScreenWidth(this)

    /**
     * Shows the stored wallpaper when one is active and a 1-pixel transparent drawable otherwise;
     * setupBackground runs again after a new wallpaper is picked.
     */
    open fun setupBackground() {
        if (WallpaperResourceHolder.hasActiveWallpaper()) {
            WallpaperResourceHolder.showWallpaper(this, getView<ImageView>(ViewIds.background))
        }else{
            val imageLoader = ImageLoader.create()
            imageLoader.resource(DrawableIds.trans_1px)
            imageLoader.into(getView<ImageView>(ViewIds.background))
        }
        // Tapping the background toggles the settings panels
        getView<ImageView>(ViewIds.background).setOnClickListener {
            // Any open seek bar is closed first. The new visibility is the opposite of the app
            // bar's, and it is applied to all three panels, so they stay in step.
            resetSetting()
            val visibility = if (getView<View>(ViewIds.appBarLayout).visibility == View.VISIBLE) View.GONE else View.VISIBLE
            getView<View>(ViewIds.scrollView).visibility = visibility
            getView<View>(ViewIds.appBarLayout).visibility = visibility
            getView<View>(ViewIds.bottom).visibility = visibility
        }
    }

    open fun onPrepareContent() {

    }

    open fun onPostInit() {

    }

    /**
     * Returns the screen to its row list: clears the selection, shows the stored blur value again
     * and hides the seek bar.
     */
    open fun resetSetting() {

        currentSetting = ""

        getView<WithTitleTextView>(ViewIds.wttvBlurSize).setContent(ValueConverter.toText(LauncherSettings.getInstance().getBlurSize()))

        getView<View>(ViewIds.seekbar).visibility = View.GONE
    }

    open fun selectSetting(settingId: String) {
        currentSetting = settingId
        when (settingId) {
            "wttvBlurSize" -> {
                // SeekBar.min exists only from Android O. The tag records the same minimum so
                // onBlurChanged can check against it on every version.
                if (AppConfig.isAtLeastO)
                    getView<SeekBar>(ViewIds.seekbar).min = 0
                getView<SeekBar>(ViewIds.seekbar).tag = 0
                // Blur range is 0 to 150, and the bar starts at the stored blur size.
                getView<SeekBar>(ViewIds.seekbar).max = 150
                getView<SeekBar>(ViewIds.seekbar).progress = LauncherSettings.getInstance().getBlurSize()
            }
        }
        // While a setting is being edited, only the seek bar stays visible; tapping the background
        // brings the panels back.
        getView<View>(ViewIds.scrollView).visibility = View.GONE
        getView<View>(ViewIds.appBarLayout).visibility = View.GONE
        getView<View>(ViewIds.seekbar).visibility = View.VISIBLE
    }

    open fun onBlurApplied() {

    }

    /**
     * Values below the minimum stored in the tag are ignored. With tag 0, any progress from 0 to
     * 150 passes.
     */
    fun onBlurChanged(radius: Int) {

            // The seek bar's tag holds its minimum value
            if (radius >= ValueConverter.toInt(getView<SeekBar>(ViewIds.seekbar).tag)) {
                LauncherSettings.getInstance().setBlurSize(radius)

                // Both the portrait and the landscape wallpaper are reblurred with the newly
                // stored size, and the cache is cleared so later loads read the new files.
                // onBlurApplied then runs on the main thread.
                CoroutineUtils.launch(this) {

                    WallpaperResourceHolder.blurWallpaper(LauncherSettings.getInstance().getBlurSize(),
                            WallpaperResourceHolder.getWallpaperPath(),
                            WallpaperResourceHolder.blurPath)

                    WallpaperResourceHolder.blurWallpaper(LauncherSettings.getInstance().getBlurSize(),
                            WallpaperResourceHolder.landscapeWallpaperPath,
                            WallpaperResourceHolder.landscapeBlurPath)

                    WallpaperResourceHolder.clearCache()

                    CoroutineUtils.withMain {
                        onBlurApplied()
                    }

                }

                // This runs right after the coroutine is launched, so the snackbar appears before
                // the blur work finishes.
                showSettingsChangedSnackbar()
            }

    }

    override fun initWindow() {

        // FLAG_SHOW_WALLPAPER lets the system wallpaper show through behind the window.
        window.setFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER, WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER)

        // Dark status-bar icons are used from Android M when the user asks for them or when the
        // primary color is light; before M it is always false.
        val lightStatusBar = (LauncherSettings.getInstance().isDarkStatusBarIcon() && AppConfig.isAtLeastM) || (!ColorUtils.isDarkColor(ThemeManager.getPrimaryColor()) && AppConfig.isAtLeastM)
        val decor = window.decorView
        decor.systemUiVisibility = if (lightStatusBar)
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        // From Lollipop, the translucent flags are swapped for transparent bars the window draws
        // behind, which the layout-fullscreen flags above extend into.
        if (AppConfig.atLeastLollipop) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.navigationBarColor = Color.TRANSPARENT
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    @SuppressLint("MissingPermission")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks are ignored entirely; selectList is read only for RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            when (requestCode) {
                // Request code 8000 stores the picked image as the window image; this screen
                // launches only 8001 itself.
                8000 -> {
                    // The dialog is dismissed whatever the result; only success shows the snackbar.
                    showProgressDialog()
                    // Window image
                    CoroutineUtils.launch(this) {
                        val result: String = if (!ListUtils.isEmpty(selectList)) {
                            val path = selectList[0].cutPath

                            FileUtils2.ensureDirectory(path)

                            FileUtils2.copyFile(path, WallpaperResourceHolder.windowWallpaperPath, true)

                            // The cropped temporary file is deleted once it has been copied into
                            // place.
                            FileUtils2.deleteFile(path)

                            ImageLoader.create().cancel()

                            // The cache is cleared so the new image is read from disk on the next
                            // load.
                            WallpaperResourceHolder.clearCache()
                            "success"
                        } else {
                            "fail"
                        }
                        CoroutineUtils.withMain {
                            dismissProgressDialog()
                            if ("success" == result) {
                                showSettingsChangedSnackbar()
                            }
                        }
                    }
                }
                // Request code 8001 is the wallpaper picked through the set-wallpaper row. The
                // portrait wallpaper is replaced and reblurred at the current blur size.
                8001 -> {
                    showProgressDialog()
                    // Wallpaper
                    CoroutineUtils.launch(this) {
                        val result: String = if (!ListUtils.isEmpty(selectList)) {
                            val path = selectList[0].cutPath

                            FileUtils2.ensureDirectory(path)

                            FileUtils2.copyFile(path, WallpaperResourceHolder.getWallpaperPath(), true)

                            FileUtils2.deleteFile(path)

                            WallpaperResourceHolder.blurWallpaper(LauncherSettings.getInstance().getBlurSize(),
                                    WallpaperResourceHolder.getWallpaperPath(),
                                    WallpaperResourceHolder.blurPath)

                            val wallpaper = BitmapUtils.decodeScaled(WallpaperResourceHolder.getWallpaperPath(), ValueConverter.toDouble(1))

                            // If decoding fails, the theme and the system wallpaper are left
                            // unchanged, yet the result is still "success".
                            if (wallpaper != null) {

                                // Unless the user picks colors, the theme is derived from the
                                // wallpaper. The fallback color is entry RandomUtils.randomInt(0, 6)
                                // of colors_rainbow. Primary is the text color darkened by 0.3,
                                // background lightened by 0.3.
                                if (!LauncherSettings.getInstance().isPickColor()) {
                                    val textColor = PaletteUtils.getDominantColor(wallpaper, ResourceUtils.getIntArray(ArrayIds.colors_rainbow)[RandomUtils.randomInt(0, 6)])
                                    ThemeManager.setTextColor(textColor)
                                    ThemeManager.setPrimaryColor(ColorUtils.darken(textColor, 0.3f))
                                    ThemeManager.setBackgroundColor(ColorUtils.lighten(textColor, 0.3f))
                                }


                                // The system wallpaper is set only when the account differs from
                                // this literal value.
                                if (AppMasterProxy.getInstance().getAccount() != "com.example.popoo")
                                    WallpaperManager.getInstance(this@WallpaperSettingsActivity).setBitmap(wallpaper)
                            }

                            // Runs on both decode outcomes, so the background reload below sees
                            // the new files.
                            WallpaperResourceHolder.clearCache()

                            "success"
                        } else {
                            "fail"
                        }

                        CoroutineUtils.withMain {
                            dismissProgressDialog()
                            if ("success" == result) {
                                showSettingsChangedSnackbar()
                                // setupBackground reloads the background to show the new
                                // wallpaper, and onBlurApplied lets subclasses refresh their
                                // blurred views.
                                setupBackground()
                                onBlurApplied()
                            }
                        }
                    }
                }
            }
        }
    }
}
