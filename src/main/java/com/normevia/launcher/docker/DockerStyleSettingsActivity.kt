/*
 * Screen for choosing and tuning the dock's look, with a live preview of the home groups laid out
 * in a single row. initWidget paints the page and dock backgrounds, sizes the dock, wires the seek
 * bars and style buttons, and then builds the preview. Every control writes its value to the
 * shared LauncherSettings instance and then calls setRecyclerViewAdapter. That method reads the
 * stored values back to pad the list and size its items, so a value must be stored before the
 * preview is rebuilt. Styles 0 and 1 reset radius and margins to zero, while style 2 applies the
 * stored radius and margins and wires their seek bars.
 */
package com.normevia.launcher.docker

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar

import androidx.recyclerview.widget.RecyclerView

import com.evtaza.app.context.AppMasterProxy
import com.evtaza.app.style.ThemeManager
import com.evtaza.ui.base.launch
import com.evtaza.ui.base.withMain
import com.normevia.withu.app.widget.recyclerview.LauncherLinearLayoutManager as BaseLinearLayoutManager
import com.normevia.withu.app.ui.SimpleActivity
import com.normevia.withu.app.widget.edge.EdgeTransRelativeLayout
import com.normevia.withu.app.widget.roundcornerlayout.RoundCornerFrameLayout
import com.normevia.withu.group.FakeGroupAdapter
import com.normevia.withu.group.GroupInfoDiffCallback
import com.normevia.withu.launcher.bean.GroupInfo

import app.util.DisplayUtils
import app.util.ColorUtils
import com.evtaza.app.style.ThemeManager as NightModeUtils
import app.util.ResourceUtils
import app.util.ScreenUtils
import app.util.ValueConverter
import com.normevia.launcher.R.layout as ResLayouts
import app.res.ids.StringResources
import app.res.ids.ViewIds
import app.config2.ResourceConfig as LauncherSettings
import app.config2.WallpaperResourceHolder
import app.launchable.GroupInfoDatabase
import app.launchable.LauncherInfoManager

/**
 * 功能：Docker样式设置Activity
 *
 */
class DockerStyleSettingsActivity : SimpleActivity() {

    override fun getLayoutId(): Int {
        return ResLayouts.activity_docker_style_settings
    }


    /**
     * The stored dock height is put on the dock's layout params before the seek bars are set up,
     * so the preview opens at the saved size.
     */
    override fun initWidget() {
        super.initWidget()

        getTextView(ViewIds.titleView).text = ResourceUtils.getString(StringResources.docker_style_settings)
        val wallpaperResourceHolder = WallpaperResourceHolder
        // An active wallpaper is drawn behind the page; otherwise the page is transparent when a
        // live wallpaper is in use and filled with the theme's primary color when it is not.
        if (wallpaperResourceHolder.hasActiveWallpaper()) {
            wallpaperResourceHolder.showWallpaper(this, getView(ViewIds.background))
        } else {
         if(LauncherSettings.getInstance().isUseLiveWallpaper) {
                getView<ImageView>(ViewIds.background).setBackgroundColor(Color.TRANSPARENT)
         }else {
             getView<ImageView>(ViewIds.background).setBackgroundColor(ThemeManager.getPrimaryColor())
         }
        }
        // Without blur, a live wallpaper gets a tinted primary color on the dock (darkened by 0.3
        // in night mode, lightened by 0.3 otherwise), and a static one leaves the dock
        // transparent.
        if (wallpaperResourceHolder.hasBlur()) {
            wallpaperResourceHolder.showWallpaperBlur(this, getView(ViewIds.dockerBackground))
        } else {
            if(LauncherSettings.getInstance().isUseLiveWallpaper) {
                getView<View>(ViewIds.dockerBackground).setBackgroundColor(if (NightModeUtils.isNightMode()) ColorUtils.darken(
                    ThemeManager.getPrimaryColor(),
                    0.3f
                ) else ColorUtils.lighten(ThemeManager.getPrimaryColor(), 0.3f))
            }else {
                getView<ImageView>(ViewIds.dockerBackground).setBackgroundColor(Color.TRANSPARENT)
            }
        }
        getView<View>(ViewIds.docker).layoutParams.height = LauncherSettings.getInstance().dockerHeight
        setupHeightSeekBar()
        setupBlurSeekBar()
        // bindStyleOptions applies the stored style, which can re-run the radius, margin and
        // padding setup and rebuilds the preview each time.
        bindStyleOptions()
        setupRoundCornerSeekBar()
        setupPaddingSeekBar()
        setRecyclerView()
        setRecyclerViewAdapter()
    }

    /**
     * The range is 0 to 150, with no unit conversion. The value is saved only when the finger
     * lifts, not while dragging, and the changed-settings snackbar is shown even if the callback
     * receives a null bar.
     */
    private fun setupBlurSeekBar() {
        val seekBar: SeekBar = getView(ViewIds.seekBarBlur)
        seekBar.max = 150
        seekBar.progress = LauncherSettings.getInstance().dockerBlurSize
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    LauncherSettings.getInstance().dockerBlurSize = it.progress
                    setRecyclerViewAdapter()
                }
                showSettingsChangedSnackbar()
            }
        })
    }

    /**
     * The range is 0 to 200 dp converted to pixels, so the stored height is in pixels. The dock is
     * resized and the preview rebuilt because item width depends on this height.
     */
    private fun setupHeightSeekBar() {
        val seekBar: SeekBar = getView(ViewIds.seekBarHeight)
        seekBar.max = DisplayUtils.dpToPxInt(200)
        seekBar.progress = LauncherSettings.getInstance().dockerHeight
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    getView<View>(ViewIds.docker).layoutParams.height = it.progress
                    LauncherSettings.getInstance().dockerHeight = it.progress
                    setRecyclerViewAdapter()
                }
                showSettingsChangedSnackbar()
            }
        })
    }

    /**
     * This is wired only from applyStyle2. Each margin value m insets the rounded frame by m on
     * every side and gives the background image margins of -m, which pushes its edges back out by
     * the same amount.
     */
    private fun setupMarginSeekBar() {
        val seekBar: SeekBar = getView(ViewIds.seekBarMargin)
        seekBar.max = DisplayUtils.dpToPxInt(50)
        seekBar.progress = LauncherSettings.getInstance().dockerMargin
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    (getView<RoundCornerFrameLayout>(ViewIds.dockerRoundCornerBackground).layoutParams as RelativeLayout.LayoutParams).setMargins(
                        it.progress, it.progress, it.progress, it.progress
                    )
                    (getView<ImageView>(ViewIds.dockerBackground).layoutParams as FrameLayout.LayoutParams).setMargins(
                        -it.progress, -it.progress, -it.progress, -it.progress
                    )
                    LauncherSettings.getInstance().dockerMargin = it.progress
                    setRecyclerViewAdapter()
                }
                showSettingsChangedSnackbar()
            }
        })
    }

    /**
     * The range is 0 to 50 dp in pixels. The padding is set on the list here, and
     * setRecyclerViewAdapter sets it again from the stored value.
     */
    private fun setupPaddingSeekBar() {
        val seekBar: SeekBar = getView(ViewIds.seekBarPadding)
        seekBar.max = DisplayUtils.dpToPxInt(50)
        seekBar.progress = LauncherSettings.getInstance().dockerPadding
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    getView<RecyclerView>(ViewIds.recyclerView).setPadding(
                        it.progress, it.progress, it.progress, it.progress
                    )
                    LauncherSettings.getInstance().dockerPadding = it.progress
                    //重设适配器
                    setRecyclerViewAdapter()
                }
                showSettingsChangedSnackbar()
            }
        })
    }

    /**
     * The range is 0 to 50 dp in pixels, and the radius is applied to the rounded frame right
     * away, before it is stored.
     */
    private fun setupRoundCornerSeekBar() {
        val seekBar: SeekBar = getView(ViewIds.seekBarRoundCornerRadius)
        seekBar.max = DisplayUtils.dpToPxInt(50)
        seekBar.progress = LauncherSettings.getInstance().dockerRadius
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    getView<RoundCornerFrameLayout>(ViewIds.dockerRoundCornerBackground).setCornerRadius(
                        it.progress.toFloat()
                    )
                    LauncherSettings.getInstance().dockerRadius =
                        it.progress
                    if (it.progress == 0) {
                        LauncherSettings.getInstance().dockerRadius = 0
                    }
                    setRecyclerViewAdapter()
                }
                showSettingsChangedSnackbar()
            }
        })
    }

    /**
     * Each button applies its style and shows the snackbar. The stored style is then applied once,
     * and a stored value other than 0, 1 or 2 leaves every button at its layout default.
     */
    private fun bindStyleOptions() {
        getView<View>(ViewIds.style0).setOnClickListener {
            applyStyle0()
            showSettingsChangedSnackbar()
        }
        getView<View>(ViewIds.style1).setOnClickListener {
            applyStyle1()
            showSettingsChangedSnackbar()
        }
        getView<View>(ViewIds.style2).setOnClickListener {
            applyStyle2()
            showSettingsChangedSnackbar()
        }
        when (LauncherSettings.getInstance().dockerStyle) {
            0 -> applyStyle0()
            1 -> applyStyle1()
            2 -> applyStyle2()
        }
    }

    /**
     * clipToPadding is off so items can draw into the padding area. A tap on the list is forwarded
     * to the page background's click handler. The horizontal layout manager refuses to scroll, so
     * any items beyond the width are not reachable.
     */
    private fun setRecyclerView() {
        ScreenUtils.getScreenWidth(this)
        //设置滚动列表
        val recyclerView: RecyclerView? = getView(ViewIds.recyclerView)
        recyclerView?.apply {
            clipToPadding = false
            setOnClickListener {
                getView<ImageView>(ViewIds.background).callOnClick()
            }
            layoutManager = object : BaseLinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
            setHasFixedSize(true)
        }
    }

    /**
     * A fresh adapter is built on every call, and the list is filled later from a coroutine. Each
     * settings change therefore shows the current stored values, and the previous adapter and its
     * data are dropped.
     */
    private fun setRecyclerViewAdapter() {
        //设置适配器
        val homeBodyAdapter = FakeGroupAdapter(ResLayouts.group_home_item)
        homeBodyAdapter.animationEnable = true
        homeBodyAdapter.setDiffCallback(GroupInfoDiffCallback())
        homeBodyAdapter.setOnItemClickListener(EmptyItemClickListener)

        val recyclerView: RecyclerView = getView(ViewIds.recyclerView)
        recyclerView.run {
            setPadding(LauncherSettings.getInstance().dockerPadding, LauncherSettings.getInstance().dockerPadding, LauncherSettings.getInstance().dockerPadding,LauncherSettings.getInstance().dockerPadding)
            adapter = homeBodyAdapter
        }

        launch {
            val groups = GroupInfoDatabase.getHomeAndDefaultGroups()
            // The result must be a mutable list, because an empty result gets one placeholder
            // group. That group copies the icon paths and name from the first launchable for the
            // current account; if there is none, the list stays empty.
            if (groups.isEmpty()) {
                //没有分组时，用第一个启动项生成一个分组
                val launchables = LauncherInfoManager.getByName(AppMasterProxy.getInstance().account)
                val first = if (launchables != null && launchables.isNotEmpty()) launchables[0] else null
                first?.run {
                    val groupInfo = GroupInfo()
                    groupInfo.iconPath = this.iconPath
                    groupInfo.replaceIconPath = this.replaceIconPath
                    groupInfo.groupName = this.name
                    groups.add(groupInfo)
                }
            }

            //获取宽度
            val launcherWidth = ScreenUtils.getAppWidth(this@DockerStyleSettingsActivity)
            
            // 获取当前样式
            val style = LauncherSettings.getInstance().dockerStyle
            
            // 计算横向padding
            var horizontalPadding = 0
            
            // 样式2时，应用横向margin
            if (style == 2) {
                // 计算横向padding（左右各一半）
                horizontalPadding += LauncherSettings.getInstance().dockerMargin * 2
            }
            
            // Worked example: a width of 1080 with style 0 and padding 20 gives innerWidth 1080
            // and padded 1080 - 40 = 1040.
            val innerWidth = launcherWidth - horizontalPadding
            val padded = innerWidth - LauncherSettings.getInstance().dockerPadding * 2 //left, right
            
            // 高度
            val launcherHeight = LauncherSettings.getInstance().dockerHeight
            
            // 计算纵向padding
            var verticalPadding = 0
            
            // 样式2时，应用纵向margin
            if (style == 2) {
                // 计算纵向padding（上下各一半）
                verticalPadding += LauncherSettings.getInstance().dockerMargin * 2
            }
            
            val innerHeight = launcherHeight - verticalPadding
            // Continuing the example: a height of 200 with padding 20 gives paddedHeight 160.
            val paddedHeight = innerHeight - LauncherSettings.getInstance().dockerPadding * 2 //top, bottom
            
            // This is how many square cells of side paddedHeight fit across; 1040 / 160 = 6 with
            // integer division. A height at or below zero yields 0 instead of dividing by a
            // non-positive number.
            val needCol = if (paddedHeight <= 0) 0 else padded / paddedHeight //这是列数
            // One extra slot is counted when isPopooEnabled is set, although only the groups are
            // handed to the adapter.
            val itemCount = groups.size + (if (LauncherSettings.getInstance().isPopooEnabled) 1 else 0)
            // Item widths from the example: no fitting cells gives 0, no items gives the full
            // padded width, and fewer items than cells spreads them evenly (3 items gives 1040 / 3
            // = 346). Otherwise each item is a square of paddedHeight (160).
            homeBodyAdapter.setItemWidth(
                if (needCol == 0)//没有列
                    0
                else {
                    if (itemCount == 0) padded
                    else if (itemCount < needCol) ValueConverter.toInt(padded / itemCount)
                    else paddedHeight // 保证是正方形
                }
            )

            //更新数据
            withMain {
                // The list is handed to the adapter on the main thread, because the group lookup
                // ran inside the coroutine.
                homeBodyAdapter.setList(groups)
            }
        }
    }

    /**
     * The chosen button is shown at 0.7 alpha and the others at 0.4. Style 0 gives the dock a 20
     * dp edge width and hides the radius and margin rows. It also zeroes the radius and both sets
     * of margins without changing the stored radius or margin.
     */
    private fun applyStyle0() {
        getView<View>(ViewIds.style0).alpha = 0.7f
        getView<View>(ViewIds.style1).alpha = 0.4f
        getView<View>(ViewIds.style2).alpha = 0.4f
        LauncherSettings.getInstance().dockerStyle = 0
        getView<EdgeTransRelativeLayout>(ViewIds.docker).setEdgeWidth(DisplayUtils.dpToPxInt(20).toFloat())
        getView<View>(ViewIds.layoutDockerRadius).visibility = View.GONE
        getView<RoundCornerFrameLayout>(ViewIds.dockerRoundCornerBackground).setCornerRadius(0f)
        (getView<RoundCornerFrameLayout>(ViewIds.dockerRoundCornerBackground).layoutParams as RelativeLayout.LayoutParams).setMargins(
            0, 0, 0, 0
        )
        (getView<ImageView>(ViewIds.dockerBackground).layoutParams as FrameLayout.LayoutParams).setMargins(
            0, 0, 0, 0
        )
        getView<View>(ViewIds.layoutDockerMargin).visibility = View.GONE
        getView<View>(ViewIds.layoutDockerPadding).visibility = View.VISIBLE
        setRecyclerViewAdapter()
    }

    /**
     * This matches style 0 except that the edge width is 0.
     */
    private fun applyStyle1() {
        getView<View>(ViewIds.style1).alpha = 0.7f
        getView<View>(ViewIds.style0).alpha = 0.4f
        getView<View>(ViewIds.style2).alpha = 0.4f
        LauncherSettings.getInstance().dockerStyle = 1
        getView<EdgeTransRelativeLayout>(ViewIds.docker).setEdgeWidth(0f)
        getView<View>(ViewIds.layoutDockerRadius).visibility = View.GONE
        getView<RoundCornerFrameLayout>(ViewIds.dockerRoundCornerBackground).setCornerRadius(0f)
        (getView<RoundCornerFrameLayout>(ViewIds.dockerRoundCornerBackground).layoutParams as RelativeLayout.LayoutParams).setMargins(
            0, 0, 0, 0
        )
        (getView<ImageView>(ViewIds.dockerBackground).layoutParams as FrameLayout.LayoutParams).setMargins(
            0, 0, 0, 0
        )
        getView<View>(ViewIds.layoutDockerMargin).visibility = View.GONE
        getView<View>(ViewIds.layoutDockerPadding).visibility = View.VISIBLE
        setRecyclerViewAdapter()
    }

    /**
     * The radius and margins are taken from settings rather than zeroed, and their rows are shown.
     * The radius, margin and padding seek bars are set up again so they show the stored values,
     * and each setup replaces the bar's earlier listener.
     */
    private fun applyStyle2() {
        getView<View>(ViewIds.style2).alpha = 0.7f
        getView<View>(ViewIds.style0).alpha = 0.4f
        getView<View>(ViewIds.style1).alpha = 0.4f
        LauncherSettings.getInstance().dockerStyle = 2
        getView<EdgeTransRelativeLayout>(ViewIds.docker).setEdgeWidth(0f)
        getView<View>(ViewIds.layoutDockerRadius).visibility = View.VISIBLE
        getView<RoundCornerFrameLayout>(ViewIds.dockerRoundCornerBackground).setCornerRadius(
            LauncherSettings.getInstance().dockerRadius.toFloat()
        )
        (getView<RoundCornerFrameLayout>(ViewIds.dockerRoundCornerBackground).layoutParams as RelativeLayout.LayoutParams).setMargins(
            LauncherSettings.getInstance().dockerMargin,
            LauncherSettings.getInstance().dockerMargin,
            LauncherSettings.getInstance().dockerMargin,
            LauncherSettings.getInstance().dockerMargin
        )
        (getView<ImageView>(ViewIds.dockerBackground).layoutParams as FrameLayout.LayoutParams).setMargins(
            -LauncherSettings.getInstance().dockerMargin,
            -LauncherSettings.getInstance().dockerMargin,
            -LauncherSettings.getInstance().dockerMargin,
            -LauncherSettings.getInstance().dockerMargin
        )
        setupRoundCornerSeekBar()
        getView<View>(ViewIds.layoutDockerMargin).visibility = View.VISIBLE
        setupMarginSeekBar()
        getView<View>(ViewIds.layoutDockerPadding).visibility = View.VISIBLE
        setupPaddingSeekBar()
        setRecyclerViewAdapter()
    }

}
