/*
 * Shows a preview of one launcher desktop cell and lets the user adjust its height, icon size,
 * icon top margin, label text size and label bottom margin with seek bars. initWidget runs
 * setupLayout first, which sets cellWidth from the screen width and column count; the other
 * initializers then take their limits and defaults from cellWidth and iconSize. While a bar is
 * dragged, its listener rebuilds the preview's layout params. When the drag stops, the listener
 * writes the value to the LauncherConfig singleton and shows a snackbar offering a restart. The
 * icon image is rendered to a temp file in a coroutine, then loaded on the main thread at the
 * current icon size.
 */
package com.normevia.launcher.setting

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.google.android.material.snackbar.Snackbar
import com.evtaza.app.FilePaths
import com.evtaza.app.context.AppMasterProxy
import com.evtaza.ui.base.launch
import com.evtaza.ui.base.withMain
import com.normevia.launcher.app.settings.LauncherSettings as LauncherConfig
import com.normevia.withu.app.ui.SimpleActivity
import com.normevia.withu.launcher.LaunchableResourceHolder
import app.config2.ResourceConfig
import app.config2.StoragePathsKt.getTempDir
import com.normevia.launcher.R
import app.image.ImageLoader
import app.imageutil.BitmapUtils
import app.util.DisplayUtils
import app.util.FileUtils2
import app.util.ResourceUtils as ResWrapper
import app.util.ScreenUtils
import app.util.TimeUtils
import app.util.ValueConverter

class IconSizeSettingsActivity : SimpleActivity() {
    /**
     * Width in pixels of one desktop column, set in setupLayout; it stays 0 until then, so every
     * seek bar limit derived from it depends on setupLayout running first.
     */
    private var cellWidth = 0
    /**
     * Default icon edge used whenever the stored appIconSize is 0 (unset); assigned in
     * initIconSizeSeekBar, so the margin, text size and bottom margin initializers read a valid
     * value only if they run after it.
     */
    private var iconSize = 0
    /**
     * Column-count strings; settings.desktopColumns is an index into this array, not the count
     * itself.
     */
    private lateinit var desktopColumns: Array<String>

    /** 图标尺寸 */
    private fun initIconSizeSeekBar() {
        val settings = LauncherConfig.getInstance()

        // 52% of the cell width, truncated: a 270 px cell gives 140 px (270 × 0.52 = 140.4).
        iconSize = (cellWidth * 0.52f).toInt()
        // The icon can grow at most to the full cell width.
        findViewById<SeekBar>(R.id.seekbarIconSize).max = cellWidth
        findViewById<SeekBar>(R.id.seekbarIconSize).progress = if (settings.appIconSize == 0) iconSize else settings.appIconSize
        if (settings.appIconSize == 0) { // 未初始化过
            val layoutParams = RelativeLayout.LayoutParams(iconSize, iconSize)
            findViewById<ImageView>(android.R.id.icon).layoutParams = layoutParams
        } else {
            val layoutParams = RelativeLayout.LayoutParams(settings.appIconSize, settings.appIconSize)
            findViewById<ImageView>(android.R.id.icon).layoutParams = layoutParams // 设置宽高
        }
        (findViewById<ImageView>(android.R.id.icon).layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.CENTER_HORIZONTAL)
        // Newly created params carry no margin, so the stored top margin must be reapplied after
        // the params are replaced.
        val layoutParams = findViewById<ImageView>(android.R.id.icon).layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = settings.appIconTopMargin
        findViewById<SeekBar>(R.id.seekbarIconSize).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Each change builds fresh params, which drops the centering rule and the margin,
                // so both are added again. The top margin comes from the saved setting, not from
                // an unsaved drag of the margin bar.
                val layoutParams = RelativeLayout.LayoutParams(progress, progress)
                findViewById<ImageView>(android.R.id.icon).layoutParams = layoutParams // 设置宽高
                (findViewById<ImageView>(android.R.id.icon).layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.CENTER_HORIZONTAL)
                val params = findViewById<ImageView>(android.R.id.icon).layoutParams as RelativeLayout.LayoutParams
                val settings = LauncherConfig.getInstance()
                params.topMargin = settings.appIconTopMargin
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            // The size is saved only on release, not on every progress step; showSample then
            // reloads the preview image at the new size.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (seekBar != null) {
                    val settings = LauncherConfig.getInstance()
                    settings.appIconSize = seekBar.progress
                }
                showSample()
                showSettingsChangedSnackbar()
            }
        })
        // Loads the preview image once at startup, sized by the stored or default icon size.
        showSample()
    }

    /** 设置文字底部边距，距离下边 */
    private fun initNameMarginBottomSeekBar() {
        val settings = LauncherConfig.getInstance()
        // This limit is read once at startup from the icon size; later icon size changes do not
        // update it.
        val max = if (settings.appIconSize == 0) iconSize else settings.appIconSize
        findViewById<SeekBar>(R.id.seekbarNameMarginBottom).max = max
        findViewById<SeekBar>(R.id.seekbarNameMarginBottom).progress = settings.appTextBottomMargin
        findViewById<SeekBar>(R.id.seekbarNameMarginBottom).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Replacing the params clears earlier rules, so horizontal centering and bottom
                // alignment are set again on each change before the margin is applied.
                findViewById<TextView>(android.R.id.text1).layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val params = findViewById<TextView>(android.R.id.text1).layoutParams as RelativeLayout.LayoutParams
                params.addRule(RelativeLayout.CENTER_HORIZONTAL)
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                params.bottomMargin = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (seekBar != null) {
                    val settings = LauncherConfig.getInstance()
                    settings.appTextBottomMargin = seekBar.progress
                }
                showSettingsChangedSnackbar()
            }
        })
    }

    /** 设置图标距离容器顶部的边距 */
    private fun initMarginTopSeekBar() {
        val settings = LauncherConfig.getInstance()
        val seekBarMarginTop = findViewById<SeekBar>(R.id.seekbarMarginTop)
        // The limit is the container height that setupLayout assigned, so the icon can be pushed
        // down at most to the bottom edge of the cell.
        seekBarMarginTop.max = findViewById<RelativeLayout>(R.id.rect).layoutParams.height
        seekBarMarginTop.progress = settings.appIconTopMargin
        seekBarMarginTop.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val settings = LauncherConfig.getInstance()
                // Replacing the params would lose the icon's width and height, so they are rebuilt
                // from the stored size, falling back to iconSize when it is 0.
                val size = if (settings.appIconSize == 0) iconSize else settings.appIconSize
                val layoutParams = RelativeLayout.LayoutParams(size, size)
                findViewById<ImageView>(android.R.id.icon).layoutParams = layoutParams // 设置宽高
                (findViewById<ImageView>(android.R.id.icon).layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.CENTER_HORIZONTAL)
                val params = findViewById<ImageView>(android.R.id.icon).layoutParams as RelativeLayout.LayoutParams
                params.topMargin = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (seekBar != null) {
                    val settings = LauncherConfig.getInstance()
                    settings.appIconTopMargin = seekBar.progress
                }
                showSettingsChangedSnackbar()
            }
        })
    }

    /** 底部文字字号 */
    private fun initNameTextSizeSeekBar() {
        val settings = LauncherConfig.getInstance()

        /* 底部文字字号由图标尺寸决定 */
        val max = if (settings.appIconSize == 0) iconSize else settings.appIconSize
        findViewById<SeekBar>(R.id.seekbarNameTextSize).max = max
        findViewById<SeekBar>(R.id.seekbarNameTextSize).progress = settings.appTextSize
        findViewById<SeekBar>(R.id.seekbarNameTextSize).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress is taken directly as a pixel size; initWidget applies the saved value
                // in the same unit.
                findViewById<TextView>(android.R.id.text1)
                        .setTextSize(TypedValue.COMPLEX_UNIT_PX, progress.toFloat())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (seekBar != null) {
                    val settings = LauncherConfig.getInstance()
                    settings.appTextSize = seekBar.progress
                }
                showSettingsChangedSnackbar()
            }
        })
    }

    private fun setupLayout() {
        desktopColumns = ResWrapper.getStringArray(R.array.desktop_columns_values)
        val screenWidth = ScreenUtils.getScreenWidth(this)
        val settings = LauncherConfig.getInstance()
        // Example: a 1080 px screen with a selected column value of 4 gives a 270 px cell.
        cellWidth = screenWidth / ValueConverter.toInt(desktopColumns[settings.desktopColumns])
        // A top margin of 0 counts as unset; the default of 25% of the cell (67 px for a 270 px
        // cell) is written back to the settings at once, before any seek bar uses it.
        if (settings.appIconTopMargin == 0) { // 默认的图标顶部边距
            settings.appIconTopMargin = (cellWidth * 0.25f).toInt()
        }

        /* 设置容器的高度和宽度，调整图标的尺寸 */
        val rect = R.id.rect
        val rectLayout = findViewById<RelativeLayout>(rect)

        /* 向下移动状态栏高度 */
        val params = rectLayout.layoutParams as RelativeLayout.LayoutParams
        params.topMargin = ScreenUtils.getStatusBarHeight(this) + DisplayUtils.dpToPxInt(20)
        rectLayout.layoutParams.width = cellWidth
        // A stored height of 0 means unset. The default is 110% of the cell width when app names
        // are shown and 100% otherwise: 297 or 270 px for a 270 px cell.
        rectLayout.layoutParams.height = if (settings.appItemHeight == 0) (cellWidth * if (settings.isShowAppName) 1.10f else 1.0f).toInt() else settings.appItemHeight

        /* 设置Item容器尺寸的SeekBar */
        findViewById<SeekBar>(R.id.seekbarItemHeight).max = cellWidth * 3
        findViewById<SeekBar>(R.id.seekbarItemHeight).progress = rectLayout.layoutParams.height
        findViewById<SeekBar>(R.id.seekbarItemHeight).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val rectLayout = findViewById<RelativeLayout>(rect)
                // New params on each change keep the width fixed at cellWidth; centering, the
                // status-bar offset and a 40 dp bottom margin are reapplied because the old params
                // are discarded.
                rectLayout.layoutParams = RelativeLayout.LayoutParams(cellWidth, progress)
                val params = rectLayout.layoutParams as RelativeLayout.LayoutParams
                params.addRule(RelativeLayout.CENTER_HORIZONTAL)

                /* 向下移动状态栏高度 */params.topMargin = ScreenUtils.getStatusBarHeight(this@IconSizeSettingsActivity) + DisplayUtils.dpToPxInt(20)
                params.bottomMargin = DisplayUtils.dpToPxInt(40)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (seekBar != null) {
                    val settings = LauncherConfig.getInstance()
                    settings.appItemHeight = seekBar.progress
                }
                showSettingsChangedSnackbar()
            }
        })
        // When app names are hidden, the preview label and both label controls are removed from
        // the layout.
        val visibility = if (settings.isShowAppName) View.VISIBLE else View.GONE
        findViewById<TextView>(android.R.id.text1).visibility = visibility
        findViewById<TextView>(R.id.nameTextSize).visibility = visibility
        findViewById<SeekBar>(R.id.seekbarNameTextSize).visibility = visibility
        findViewById<TextView>(R.id.nameMarginBottom).visibility = visibility
        findViewById<SeekBar>(R.id.seekbarNameMarginBottom).visibility = visibility
        findViewById<SeekBar>(R.id.seekbarIconSize).max = cellWidth
    }

    /**
     * The processed sample is created only when its temp file is missing; afterwards the cached
     * file is reused and only the display size changes between calls.
     */
    private fun showSample() {
        val iconPath = getTempDir() + "sample_processed.png"
        launch {
            if (!FileUtils2.exists(iconPath)) renderSample()
            withMain {
                val loader = ImageLoader.create()
                loader.load(FilePaths.fromPath(iconPath))
                val builder = loader.optionsBuilder
                // Uses the same fallback as the seek bars: a stored size of 0 means the default
                // iconSize.
                val size = LauncherConfig.getInstance().appIconSize.let { if (it == 0) iconSize else it }
                builder.resize(size, size)
                // Each load request is tagged with the current time, so every call gets a
                // different tag.
                builder.setTag(TimeUtils.now())
                val options = builder.build()
                options.into(getView<ImageView>(android.R.id.icon))
            }
        }
    }

    override fun showSettingsChangedSnackbar() {
        // At most one snackbar is shown at a time; a new one is created only when none exists or
        // the previous one is no longer visible.
        if (snackbar == null || !snackbar!!.isShown) {
            // The snackbar stays up until dismissed, and its action restarts through
            // RestartClickListener.
            snackbar = Snackbar.make(getView<View>(R.id.rect), R.string.desktop_changed, Snackbar.LENGTH_INDEFINITE).setActionTextColor(ResWrapper.getColor(R.color.material_green)).setAction(R.string.restart, RestartClickListener)
            snackbar?.show()
        }
    }

    /**
     * Copies the launcher foreground drawable to sample.png once, then passes it to
     * processSampleIcon with the configured icon background and foreground. showSample reads
     * sample_processed.png from the same temp directory.
     */
    private suspend fun renderSample() {
        /* 复制图标到本地文件 */
        val assetsPath = getTempDir() + "sample.png"
        if (!FileUtils2.exists(assetsPath)) BitmapUtils.saveDrawable(ResWrapper.getDrawable(R.drawable.ic_launcher_foreground), java.io.File(assetsPath))
        LaunchableResourceHolder.loadCachedBitmaps()

        val iconBackground: String? = ResourceConfig.getInstance().iconBackground
        val iconForeground = ResourceConfig.getInstance().iconForeground
        LaunchableResourceHolder.processSampleIcon(assetsPath, iconBackground, iconForeground)
    }

    /**
     * setupLayout must run before the seek bar initializers, and initIconSizeSeekBar before the
     * three that read iconSize.
     */
    override fun initWidget() {
        super.initWidget()
        getTextView(R.id.titleView).setText(R.string.icon_size_settings)
        setupLayout()
        initIconSizeSeekBar()
        initMarginTopSeekBar()
        initNameTextSizeSeekBar()
        initNameMarginBottomSeekBar()

        val settings = LauncherConfig.getInstance()
        // Seek bar listeners fire only on change, so the saved label size and bottom margin are
        // applied here to make the first preview match the settings.
        getView<TextView>(android.R.id.text1).setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.appTextSize.toFloat())
        (getView<TextView>(android.R.id.text1).layoutParams as RelativeLayout.LayoutParams).bottomMargin = settings.appTextBottomMargin // 底部距离
    }

    @LayoutRes
    override fun getLayoutId(): Int {
        return R.layout.activity_icon_size_settings
    }

    /**
     * A shared, stateless click handler for the snackbar's restart action.
     */
    private object RestartClickListener : View.OnClickListener {
        override
        fun onClick(v: View) {
            AppMasterProxy.getInstance().reset()
        }
    }
}
