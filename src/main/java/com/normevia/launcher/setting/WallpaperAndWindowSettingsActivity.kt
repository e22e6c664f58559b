/*
 * Adds launcher-specific controls to the wallpaper settings screen: blur size, the heights of the
 * window-wallpaper header and the blur background, a live-wallpaper switch and a window-wallpaper
 * switch, all shown over a live preview of the home grid. initWidget wires the switches and one
 * shared seekbar. Tapping a height row calls selectSetting, which records currentSetting, sets the
 * seekbar's range and stores its lower bound in the seekbar tag. The seekbar listener branches on
 * currentSetting, writes LauncherSettings and resizes the header view or the edge blur background
 * at once. headerView is assigned only in onPostInit, so the window-height branch needs onPostInit
 * to have run to completion first.
 */
package com.normevia.launcher.setting

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.thread.ThreadUtils
import com.evtaza.app.style.ThemeManager
import com.evtaza.ui.base.CoroutineUtils
import com.evtaza.widget.textview.WithSwitchButtonTextView
import com.evtaza.widget.textview.WithTitleTextView
import com.normevia.launcher.app.settings.LauncherSettings as LauncherConfig
import com.normevia.launcher.launcher.FakeLaunchInfoAdapter
import com.normevia.withu.app.widget.edge.EdgeTransFrameLayout
import com.normevia.withu.launcher.LaunchInfoDiffCallback
import com.normevia.withu.launcher.LaunchableResourceHolder
import com.normevia.withu.wallpaper.WallpaperSettingsActivity
import app.launchable.LauncherInfoManager
import app.picture.loader.PictureLauncher
import app.config2.ResourceConfig
import app.config2.WallpaperResourceHolder
import com.normevia.launcher.R.layout as ResLayouts
import app.res.ids.ViewIds
import app.util.AppConfig
import app.util.DisplayUtils
import app.util.ScreenUtils
import app.util.ValueConverter
import app.logging.LogUtils

class WallpaperAndWindowSettingsActivity : WallpaperSettingsActivity() {

    /**
     * Header row of the preview grid. Its height mirrors windowWallpaperHeight and is changed
     * directly while the seekbar is dragged.
     */
    private lateinit var headerView: View

    /**
     * After the base reset, reloads both height rows' text from the settings so the labels show
     * the reset values.
     */
    override fun resetSetting() {
        super.resetSetting()
        val settings = LauncherConfig.getInstance()
        (getView<View>(ViewIds.wttvWindowWallPaperHeight) as WithTitleTextView).setContent(
            ValueConverter.toText(
                settings.windowWallpaperHeight
            )
        )
        getView<WithTitleTextView>(ViewIds.wttvBlurWallPaperHeight).setContent(
            ValueConverter.toText(settings.blurWallpaperHeight)
        )
    }

    /**
     * Paints both preview image views with the blurred wallpaper when one exists. Otherwise it
     * fills them with the theme's primary color.
     */
    override fun onBlurApplied() {
        // 添加模糊背景
        if (WallpaperResourceHolder.hasBlur()) {
            WallpaperResourceHolder.showWallpaperBlur(
                this,
                getView<View>(ViewIds.ivBgRecyclerview) as ImageView
            )
            WallpaperResourceHolder.showWallpaperBlur(
                this,
                getView<View>(ViewIds.blurBackground) as ImageView
            )
        } else {
            (getView<View>(ViewIds.ivBgRecyclerview) as ImageView).setBackgroundColor(ThemeManager.getPrimaryColor())
            (getView<View>(ViewIds.blurBackground) as ImageView).setBackgroundColor(
                ThemeManager.getPrimaryColor()
            )
        }
    }

    /**
     * The seekbar tag holds the lower bound that onProgressChanged enforces, because SeekBar.min
     * is only assigned in debug builds here. Blur size gets 0..150. Each height gets
     * dpToPxInt(0)..screen height, so a 2400 px screen allows 0..2400. Setting progress here fires
     * onProgressChanged with fromUser false, so the stored value is not written back. Unmatched
     * names leave the seekbar as it was but still switch to seekbar mode.
     */
    override fun selectSetting(nowSetting: String) {
        currentSetting = nowSetting
        when (nowSetting) {
            "wttvBlurSize" -> {
                if (AppConfig.debug) {
                    getView<SeekBar>(ViewIds.seekbar).min = 0
                }
                getView<SeekBar>(ViewIds.seekbar).tag = 0
                getView<SeekBar>(ViewIds.seekbar).max = 150
                getView<SeekBar>(ViewIds.seekbar).progress =
                    LauncherConfig.getInstance().blurSize
            }
            "wttvBlurWallPaperHeight" -> {
                val maxHeight = ScreenUtils.getScreenHeight(this)
                val minHeight = DisplayUtils.dpToPxInt(0)
                if (AppConfig.debug) {
                    getView<SeekBar>(ViewIds.seekbar).min = minHeight
                }
                getView<SeekBar>(ViewIds.seekbar).tag = minHeight
                getView<SeekBar>(ViewIds.seekbar).max = maxHeight
                getView<SeekBar>(ViewIds.seekbar).progress =
                    LauncherConfig.getInstance().blurWallpaperHeight
            }
            "wttvWindowWallPaperHeight" -> {
                val maxHeight = ScreenUtils.getScreenHeight(this)
                val minHeight = DisplayUtils.dpToPxInt(0)
                if (AppConfig.debug) {
                    getView<SeekBar>(ViewIds.seekbar).min = minHeight
                }
                getView<SeekBar>(ViewIds.seekbar).max = maxHeight
                getView<SeekBar>(ViewIds.seekbar).tag = minHeight
                getView<SeekBar>(ViewIds.seekbar).progress =
                    LauncherConfig.getInstance().windowWallpaperHeight
            }
            else -> {
            }
        }
        // Hides the settings list and app bar so the preview behind them stays visible while the
        // seekbar is used.
        getView<View>(ViewIds.scrollView).visibility = View.GONE
        getView<View>(ViewIds.appBarLayout).visibility = View.GONE
        getView<View>(ViewIds.seekbar).visibility = View.VISIBLE
    }

    /**
     * The edge strip is 50dp tall, plus 10dp when there is no navigation bar, plus the bar's
     * height. At density 3 with a 126 px bar, that gives 150 + 0 + 126 = 276 px. With no bar, it
     * gives 150 + 30 = 180 px.
     */
    override fun onPrepareContent() {
        val navigationHeight = ScreenUtils.getNavigationBarHeight(this)
        LogUtils.log("navigationHeight:$navigationHeight")

        val edgeTransparentView = getView<View>(ViewIds.edgeTransparentView)
        edgeTransparentView.layoutParams.height =
            DisplayUtils.dpToPxInt(50) + DisplayUtils.dpToPx(if (navigationHeight > 0) 0f else 10f)
                .toInt() + navigationHeight
        val edgeBlurBackground = getView<View>(ViewIds.edgeBlurBackground)
        edgeBlurBackground.layoutParams.height = LauncherConfig.getInstance().blurWallpaperHeight
        val wallpaperHeight = LauncherConfig.getInstance().blurWallpaperHeight
        val screenHeight = ScreenUtils.getScreenHeight(this)

        // A blur background covering the whole screen gets no fading edge. A shorter one fades
        // over 50dp at its edge.
        if (wallpaperHeight >= screenHeight) {
            (edgeBlurBackground as EdgeTransFrameLayout).edgeWidth = 0f
        } else {
            (edgeBlurBackground as EdgeTransFrameLayout).edgeWidth =
                DisplayUtils.dpToPxInt(50).toFloat()
        }

        onBlurApplied()
    }

    /**
     * If the grid view is missing, this returns before headerView is assigned.
     */
    override fun onPostInit() {
        ScreenUtils.setTransparentNavigationBar(this)
        val appsContainer = getView<RecyclerView>(ViewIds.appsContainer)
        if (appsContainer == null) {
            return
        }

        // Bottom padding of a third of the screen, with clipToPadding off, lets the last rows
        // scroll up while items still draw inside the padding.
        appsContainer.clipToPadding = false
        appsContainer.setPadding(0, 0, 0, ScreenUtils.getScreenHeight(this) / 3)
        // Taps on empty grid space, on the header and on items all forward to the background
        // view's click handler.
        appsContainer.setOnClickListener { view: View? -> getView<ImageView>(ViewIds.background).callOnClick() }

        val settings = LauncherConfig.getInstance()
        // Uses the desktop's column count so the preview matches the real home layout.
        val layoutManager = object : GridLayoutManager(this, settings.desktopColumnCount) {}
        appsContainer.layoutManager = layoutManager
        appsContainer.setHasFixedSize(true)

        // The grid is passed as parent only to resolve layout params (attachToRoot false). The
        // params are then replaced with full width and the saved window-wallpaper height.
        headerView = layoutInflater.inflate(
            ResLayouts.layout_launcher_header,
            getView<ViewGroup>(ViewIds.appsContainer),
            false
        )

        val layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, settings.windowWallpaperHeight)
        headerView.layoutParams = layoutParams

        headerView.setOnClickListener { view: View? -> getView<ImageView>(ViewIds.background).callOnClick() }

        // The adapter starts empty. The home group list is loaded into it from initWidget, and the
        // header is added before the adapter is attached.
        val fakeLaunchInfoAdapter = FakeLaunchInfoAdapter()
        fakeLaunchInfoAdapter.animationEnable = true
        fakeLaunchInfoAdapter.setDiffCallback(LaunchInfoDiffCallback())
        fakeLaunchInfoAdapter.setOnItemClickListener { adapter, view, position ->
            getView<ImageView>(ViewIds.background).callOnClick()
        }
        fakeLaunchInfoAdapter.addHeaderView(headerView)
        appsContainer.adapter = fakeLaunchInfoAdapter
    }

    override fun finish() {
        // Runs on the main thread, which owns the list's adapter, before super.finish() below.
        ThreadUtils.runOnUiThread(Runnable {
            // The live-wallpaper flag checked here comes from ResourceConfig, not from the
            // LauncherSettings instance that the switch in initWidget writes to.
            val settings = ResourceConfig.getInstance()
            if (settings.isUseLiveWallpaper) {
                ((getView<View>(ViewIds.appsContainer) as RecyclerView).adapter as FakeLaunchInfoAdapter).setList(
                    null
                )
            }
        })
        super.finish()
    }

    /**
     * The live-wallpaper switch writes the flag both through the property and through
     * setUseLiveWallpaper.
     */
    override fun initWidget() {
        super.initWidget()
        val useLiveWallpaper = getView<WithSwitchButtonTextView>(ViewIds.wsbtvUseLiveWallpaper)
        useLiveWallpaper.setSwitchChecked(LauncherConfig.getInstance().isUseLiveWallpaper)
        useLiveWallpaper.setSwitchCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            val settings = LauncherConfig.getInstance()

            settings.isUseLiveWallpaper = isChecked
            settings.setUseLiveWallpaper(isChecked)

            // Turning live wallpaper on hides the set-wallpaper row and its divider, and resets
            // icons in a coroutine. Turning it off only shows the row again.
            if (isChecked) {
                getView<View>(ViewIds.wsbtvSetWallpaper).visibility =
                    View.GONE
                getView<View>(ViewIds.dividerSetWallpaper).visibility = View.GONE
                CoroutineUtils.launch(this) { //重设图标
                    LaunchableResourceHolder.resetIcons(this@WallpaperAndWindowSettingsActivity, false)
                }
            } else {
                getView<View>(ViewIds.wsbtvSetWallpaper).visibility =
                    View.VISIBLE
                getView<View>(ViewIds.dividerSetWallpaper).visibility = View.VISIBLE
            }
            showSettingsChangedSnackbar()
        }
        //wallpaper seekBar
        val seekbar = getView<SeekBar>(ViewIds.seekbar)
        // The seekbar sits half a screen above the bottom: for 2400 px, 800 + 400 = 1200 px.
        val layoutParams = seekbar.layoutParams as RelativeLayout.LayoutParams
        layoutParams.bottomMargin =
            ScreenUtils.getScreenHeight(this) / 3 + ScreenUtils.getScreenHeight(this) / 6
        seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags are acted on, so progress set in selectSetting is never saved by
                // this listener.
                if (seekBar == null || (!fromUser)) {
                    return
                }
                when (currentSetting) {
                    "wttvWindowWallPaperHeight" -> {
                        // Values below the floor stored in the tag are ignored. With a floor of 0
                        // px, every height passes.
                        if (progress < ValueConverter.toInt(getView<SeekBar>(ViewIds.seekbar).tag)) { //too small
                            return
                        }
                        // Saves the height and resizes the header right away, so the preview
                        // follows the thumb.
                        LauncherConfig.getInstance().windowWallpaperHeight = progress

                        val params = headerView.layoutParams
                        params.height = LauncherConfig.getInstance().windowWallpaperHeight
                        headerView.requestLayout()
                        showSettingsChangedSnackbar()
                    }
                    "wttvBlurWallPaperHeight" -> {
                        if (progress < ValueConverter.toInt(getView<SeekBar>(ViewIds.seekbar).tag)) { //too small
                            return
                        }
                        // Mirrors onPrepareContent: resizes the blur background and recomputes its
                        // fade width on every user change.
                        LauncherConfig.getInstance().blurWallpaperHeight = progress

                        val edgeLayoutParam =
                            getView<View>(ViewIds.edgeBlurBackground).layoutParams
                        edgeLayoutParam.height =
                            LauncherConfig.getInstance().blurWallpaperHeight
                        if (LauncherConfig.getInstance().blurWallpaperHeight
                            >= ScreenUtils.getScreenHeight(this@WallpaperAndWindowSettingsActivity)
                        ) {
                            (getView<View>(ViewIds.edgeBlurBackground) as EdgeTransFrameLayout).edgeWidth =
                                0f
                        } else {
                            (getView<View>(ViewIds.edgeBlurBackground) as EdgeTransFrameLayout).edgeWidth =
                                DisplayUtils.dpToPxInt(50).toFloat()
                        }
                        getView<View>(ViewIds.edgeBlurBackground).requestLayout()
                        showSettingsChangedSnackbar()
                    }
                    else -> {
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // Blur size is applied once, when the thumb is released, while the heights update
            // continuously during the drag.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (seekBar == null) {
                    return
                }
                val progress = seekBar.progress
                when (currentSetting) {
                    "wttvBlurSize" -> this@WallpaperAndWindowSettingsActivity.onBlurChanged(
                        progress
                    )
                    else -> {
                    }
                }
            }
        })

        //wallpaper height
        (getView<View>(ViewIds.wttvWindowWallPaperHeight) as WithTitleTextView).setContent(
            ValueConverter.toText(
                LauncherConfig.getInstance().windowWallpaperHeight
            )
        )
        // Tapping a height row switches the shared seekbar to that setting.
        getView<WithTitleTextView>(ViewIds.wttvWindowWallPaperHeight).clickWithQuickCheck {
            selectSetting("wttvWindowWallPaperHeight")
        }
        getView<WithTitleTextView>(ViewIds.wttvBlurWallPaperHeight).setContent(
            ValueConverter.toText(LauncherConfig.getInstance().blurWallpaperHeight)
        )
        getView<WithTitleTextView>(ViewIds.wttvBlurWallPaperHeight).clickWithQuickCheck {
            selectSetting("wttvBlurWallPaperHeight")
        }
        getView<WithSwitchButtonTextView>(ViewIds.wsbtvShowWindowWallpaper).setSwitchChecked(
            LauncherConfig.getInstance().isShowWindowWallpaper
        )
        getView<WithSwitchButtonTextView>(ViewIds.wsbtvShowWindowWallpaper).setSwitchCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            LauncherConfig.getInstance().isShowWindowWallpaper = isChecked
            getView<WithTitleTextView>(ViewIds.wttvSetWindowWallpaper).visibility =
                if (LauncherConfig.getInstance().isShowWindowWallpaper) View.VISIBLE else View.GONE
            showSettingsChangedSnackbar()
        }
        getView<WithTitleTextView>(ViewIds.wttvSetWindowWallpaper).visibility =
            if (LauncherConfig.getInstance().isShowWindowWallpaper) View.VISIBLE else View.GONE
        // Opens the image picker for images only, sized to the screen width by the current
        // window-wallpaper height. The result comes back under request code 8000.
        getView<WithTitleTextView>(ViewIds.wttvSetWindowWallpaper).setOnClickListener { v: View? ->
            PictureLauncher.launchWithSize(
                this,
                com.luck.picture.lib.config.PictureMimeType.ofImage(),
                ScreenUtils.getScreenWidth(this),
                LauncherConfig.getInstance().windowWallpaperHeight,
                true,
                true,
                true
            ).forResult(8000)
        }

        // Loads the home group off the main thread, then sets it on the main thread. By then, the
        // grid's adapter must be the FakeLaunchInfoAdapter installed in onPostInit, or the cast
        // throws.
        CoroutineUtils.launch(this) {
            val list = LauncherInfoManager.getByGroupName("home")
            CoroutineUtils.withMain {
                ((getView<View>(ViewIds.appsContainer) as RecyclerView).adapter as FakeLaunchInfoAdapter).setList(
                    list
                )
            }
        }
    }

    override fun getLayoutId() = ResLayouts.activity_wallpaper_and_window_settings
}
