/*
 * Drives a launcher dock made of a horizontal RecyclerView of Dockable items, plus a cover view
 * and background images around it. Implementations supply view lookup, context, insets, width,
 * mode and layout values, and the default methods use them. initFragmentWidget installs the insets
 * listener, prepares views, layout and the RecyclerView, then loads items in the lifecycle scope
 * and reloads whenever LaunchableLoader's LiveData emit. setGroupsAndAssistant reads dockables on
 * Dispatchers.IO, falls back to groups when there are none, then sizes items and installs a new
 * adapter on the main thread. updateDockerLayout and updateDockerBackground branch on layoutType,
 * and a true tag on a background ImageView marks imagery already shown so that unforced calls skip
 * reloading it.
 */
package com.normevia.withu.group

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config2.ResourceConfig as LauncherSettings
import app.config2.WallpaperResourceHolder
import app.image.ImageLoader
import app.launchable.DockableDatabase
import app.launchable.GroupInfoDatabase
import app.res2.DrawableIds
import app.res2.ViewIds
import app.util.ColorUtils
import app.util.DisplayUtils
import app.util.KeyboardUtils
import app.util.ScreenUtils
import com.evtaza.app.style.ThemeManager as ThemeUtils
import app.util.ValueConverter
import com.evtaza.app.style.ThemeManager
import com.evtaza.ui.base.CoroutineUtils
import com.normevia.withu.app.widget.edge.EdgeTransRelativeLayout
import com.normevia.withu.app.widget.recyclerview.LauncherLinearLayoutManager
import com.normevia.withu.app.widget.roundcornerlayout.RoundCornerFrameLayout
import com.normevia.withu.docker.Dockable
import com.normevia.withu.docker.DockableAdapter
import com.normevia.withu.docker.DockableDiffCallback
import com.normevia.withu.docker.HomeDockableAdapter
import com.normevia.withu.launcher.LaunchableLoader
import com.normevia.withu.launcher.bean.GroupInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Any state lives in the views themselves: every default method looks views up again through
 * findViewById, so all ViewIds used here must exist in the implementer's layout.
 */
interface HomeDockableDelegate : LifecycleOwner {

    /**
     * initFragmentWidget calls this after the insets listener is installed and before the layout
     * and RecyclerView setup, which read the views' layout params.
     */
    fun initViews()

    /**
     * Callers rely on the result having the requested type, for example EdgeTransRelativeLayout
     * for ViewIds.docker and RelativeLayout.LayoutParams on the cover view.
     */
    fun <T : View> findViewById(@IdRes id: Int): T

    /**
     * Translation is the screen size times (1 - progress): progress 1 puts the docker at 0,0, and
     * progress 0.5 on a 1080 px wide screen shifts it 540 px right.
     */
    fun onSlideToDocker(progress: Float, offset: Float) {
        val docker = findViewById<View>(ViewIds.docker)
        docker.translationX = ScreenUtils.getScreenWidth(getContext()) * (1 - progress)
        findViewById<View>(ViewIds.docker).translationY = ScreenUtils.getScreenHeight(getContext()) * (1 - progress)
    }

    /**
     * The cover shows only when there is something to cover and the drag is nearly complete.
     */
    fun onDragChanged(isDragging: Boolean, progress: Float) {
        val recyclerView = findViewById<RecyclerView>(ViewIds.recyclerView)
        val adapter = recyclerView.adapter as HomeDockableAdapter?
        val dockables = adapter?.data
        // No header offset and no items is the same condition under which setGroupsAndAssistant
        // hides the docker, so the cover stays hidden to match.
        if (itemOffset == 0 && (dockables == null || dockables.isEmpty())) {
            findViewById<View>(ViewIds.dockerCoverBackground).visibility = View.GONE
            return
        }
        val coverView = findViewById<View>(ViewIds.dockerCoverBackground)
        var coverVisibility = View.VISIBLE
        // Progress 0.95 gives a visible cover with alpha 0.95, while 0.5 hides it and leaves the
        // alpha as it was.
        if (progress >= 0.9f) {
            coverView.alpha = progress
        } else {
            coverVisibility = View.GONE
        }
        coverView.visibility = coverVisibility
    }

    /**
     * Docker height is the configured dockerHeight plus bottomInset, so content clears the bottom
     * system area; if the params are null only the layout pass below runs. Called from the insets
     * listener and from refreshIfAttached.
     */
    fun refreshDocker() {
        val layoutParams = findViewById<View>(ViewIds.docker).layoutParams
        if (layoutParams != null) {
            layoutParams.height = LauncherSettings.getInstance().dockerHeight + bottomInset
        }
        updateDockerLayout()
    }

    /**
     * Badge counts are copied on the background context, but notifyItemChanged must run on the
     * main thread. Each map key is shifted by headerLayoutCount so it points at the adapter position, and the
     * count goes in as the payload.
     */
    suspend fun appNotifyChangedIfNeed() {
        // With the setting off, neither the adapter nor any badge is touched.
        if (!LauncherSettings.getInstance().isShowAppNotify) return
        CoroutineUtils.withIO {
            // If no adapter has been installed yet, the coroutine ends without notifying anything.
            val adapter = findViewById<RecyclerView>(ViewIds.recyclerView).adapter as HomeDockableAdapter?
                ?: return@withIO
            // buildDockables returns a list whose element 1 is read here as the position-to-count
            // map, while setGroupsAndAssistant reads element 0 as the dockables.
            val list = DockableAdapter.buildDockables(adapter.data)
            CoroutineUtils.withMain {
                // 位置 -> 通知数
                val map = list[1] as MutableMap<Int, Int>
                for (entry in map.entries) {
                    // For example, key 2 with one header notifies position 3, and the count
                    // becomes the payload for a partial rebind instead of a full rebind.
                    adapter.notifyItemChanged(entry.key + adapter.headerLayoutCount, entry.value)
                }
            }
        }
    }

    /**
     * Runs after appNotifyChangedIfNeed in the same coroutine on each launchable emission; the
     * default does nothing.
     */
    suspend fun refreshGroups() {
    }

    /**
     * Receives each newly built adapter before it is set on the RecyclerView and before its list
     * is filled, so an implementation can configure it first.
     */
    fun attachAdapter(dockableAdapter: HomeDockableAdapter) {
    }

    /**
     * The default does nothing.
     */
    fun onConfigChanged() {
    }

    /**
     * The job runs in owner's lifecycleScope, so it is cancelled when that lifecycle is destroyed;
     * with the default empty context it runs on that scope's main dispatcher, and callers switch
     * threads themselves.
     */
    fun launchIO(
        owner: LifecycleOwner,
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit,
    ): Job {
        return owner.lifecycleScope.launch(context, start, block)
    }

    /**
     * Only value 1 makes setGroupsAndAssistant force the docker and cover visible when items
     * exist; other values leave their visibility as it is.
     */
    val dockerMode: Int

    /**
     * hideDocker passes false after hiding the keyboard, and refreshIfAttached passes true before
     * refreshing the docker.
     */
    fun setDockerVisible(visible: Boolean)

    /**
     * Passed to KeyboardUtils.hideSoftInput by hideDocker.
     */
    val inputContainer: ViewGroup?

    fun getContext(): Context?

    val itemOffset: Int

    /**
     * Selects the branches in updateDockerLayout (0, 1 and 2; any other value leaves the layout
     * untouched) and in updateDockerBackground (0, 1, 2, with 3 handled only in the final colour
     * step).
     */
    val layoutType: Int

    /**
     * refreshIfAttached does nothing when either this or isRemoving returns true.
     */
    fun isDetached(): Boolean

    fun isRemoving(): Boolean

    /** 底部 insets，用于 Dock 的底部留白。 */
    val bottomInset: Int

    /** 由宿主提供的宽度，用于计算 Dock 列数与覆盖层边距。 */
    val screenWidth: Int

    /**
     * The order matters: views must exist before updateDockerLayout reads their params, and
     * setupRecyclerView must install the LinearLayoutManager that setGroupsAndAssistant later
     * casts to set stackFromEnd.
     */
    fun initFragmentWidget(layout: View) {
        applyWindowInsets()
        initViews()
        updateDockerLayout()
        setupRecyclerView()
        // Initial load of the dock items.
        launchIO(this) {
            setGroupsAndAssistant()
        }
        // Both observers are bound to this lifecycle; a launchable emission refreshes badges and
        // then groups in one coroutine, while a data-changed emission rebuilds the whole adapter.
        LaunchableLoader.launchableLiveData.observe(this) {
            launchIO(this@HomeDockableDelegate) {
                appNotifyChangedIfNeed()
                refreshGroups()
            }
        }
        LaunchableLoader.getDataChangedLiveData().observe(this) {
            launchIO(this@HomeDockableDelegate) {
                setGroupsAndAssistant()
            }
        }
    }

    /**
     * Stores the system bar insets in ScreenUtils and then recomputes the docker height; the
     * insets are consumed, so child views do not receive them.
     */
    private fun applyWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(ViewIds.layoutRoot)) { _, insets ->
            bottomInset
            @Suppress("DEPRECATION")
            val bottom = insets.systemWindowInsetBottom
            @Suppress("DEPRECATION")
            val top = insets.systemWindowInsetTop
            ScreenUtils.setBottomInset(bottom)
            ScreenUtils.setTopInset(top)
            refreshDocker()
            @Suppress("DEPRECATION")
            insets.consumeSystemWindowInsets()
        }
    }

    /**
     * Padding equals dockerPadding on every side, which is why setGroupsAndAssistant subtracts
     * dockerPadding * 2 from both the usable width and the item height.
     */
    private fun setupRecyclerView() {
        val recyclerView = findViewById<RecyclerView>(ViewIds.recyclerView)
        recyclerView.setPadding(
            LauncherSettings.getInstance().dockerPadding,
            LauncherSettings.getInstance().dockerPadding,
            LauncherSettings.getInstance().dockerPadding,
            LauncherSettings.getInstance().dockerPadding
        )
        val layoutManager = LauncherLinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
    }

    /**
     * Without a context nothing is loaded and the current adapter stays as it is.
     */
    private suspend fun setGroupsAndAssistant() {
        if (getContext() == null) return
        withContext(Dispatchers.IO) {
            val allDockables = DockableDatabase.getAllDockables()
            // Element 0 of buildDockables is taken as a mutable list, so fallback groups can be
            // appended to it in place.
            val dockables = DockableAdapter.buildDockables(allDockables)[0] as MutableList<Dockable>
            if (dockables.isEmpty()) {
                val groups = GroupInfoDatabase.getHomeAndDefaultGroups()
                // When there are no dockables, each home or default group is wrapped in a Dockable
                // so the dock still has content.
                val groupsResult = GroupAdapter.buildGroupsWithCounts(groups)[0] as MutableList<GroupInfo>
                for (group in groupsResult) {
                    dockables.add(Dockable(group))
                }
            }
            CoroutineUtils.withMain {
                // The previous adapter is cleared and both the docker and the cover are hidden, so
                // the sizing below never runs with zero items and zero offset.
                if (itemOffset == 0 && dockables.isEmpty()) {
                    val adapter = findViewById<RecyclerView>(ViewIds.recyclerView).adapter as HomeDockableAdapter?
                    adapter?.setList(null)
                    findViewById<View>(ViewIds.docker).visibility = View.GONE
                    findViewById<View>(ViewIds.dockerCoverBackground).visibility = View.GONE
                    return@withMain
                }
                if (dockerMode == 1) {
                    findViewById<View>(ViewIds.docker).visibility = View.VISIBLE
                    findViewById<View>(ViewIds.dockerCoverBackground).visibility = View.VISIBLE
                }
                val recyclerView = findViewById<RecyclerView>(ViewIds.recyclerView)
                // Items are square, sized by the usable height. Example: width 1080, layoutType 2,
                // margin 16 and padding 8 give maxDockerWidth 1032 and, with dockerHeight 200,
                // dockerHeightMax 152, so maxColumns = 1032 / 152 = 6.
                val totalWidth = screenWidth
                val orientationMarginAdjust = if (layoutType == 2) LauncherSettings.getInstance().dockerMargin * 2 else 0
                val maxDockerWidth = (totalWidth - orientationMarginAdjust) - (LauncherSettings.getInstance().dockerPadding * 2)
                val marginAdjust = if (layoutType == 2) LauncherSettings.getInstance().dockerMargin * 2 else 0
                val dockerHeightMax = LauncherSettings.getInstance().dockerHeight - marginAdjust - (LauncherSettings.getInstance().dockerPadding * 2)
                // 以单项高度为宽度，计算一行最多可容纳的项数
                val maxColumns = if (dockerHeightMax <= 0) 0 else maxDockerWidth / dockerHeightMax
                val itemCount = dockables.size + itemOffset
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                if (layoutManager != null) {
                    // With fewer items than columns the row is stacked from the end; with 6
                    // columns, 4 items stack and 8 items do not.
                    layoutManager.stackFromEnd = itemCount < maxColumns
                }
                // A new adapter replaces the previous one on every load instead of being reused.
                val adapter = HomeDockableAdapter()
                adapter.setItemWidth(
                    if (maxColumns != 0) {
                        when {
                            itemCount == 0 -> maxDockerWidth
                            itemCount < maxColumns -> ValueConverter.toInt(maxDockerWidth / itemCount)
                            else -> dockerHeightMax
                        }
                    } else 0
                )
                adapter.animationEnable = true
                adapter.setDiffCallback(DockableDiffCallback())
                attachAdapter(adapter)
                recyclerView.adapter = adapter
                adapter.setList(dockables)
            }
        }
    }

    /**
     * Types 0 and 1 fall through to the margin reset at the end, type 2 applies its card margins
     * and returns early, and any other type changes nothing.
     */
    private fun updateDockerLayout() {
        var params: ViewGroup.LayoutParams?
        when (layoutType) {
            2 -> {
                findViewById<EdgeTransRelativeLayout>(ViewIds.docker).setEdgeWidth(0f)
                // With orientation unlocked, the cover is coverWidth wide and pushed right by
                // screenWidth - coverWidth, so width 2400 with coverWidth 1080 gives a left margin
                // of 1320.
                if (LauncherSettings.getInstance().isOrientationUnlocked) {
                    findViewById<View>(ViewIds.dockerCoverBackground).layoutParams.width = ScreenUtils.coverWidth(getContext())
                    val layoutParams = findViewById<View>(ViewIds.dockerCoverBackground).layoutParams as RelativeLayout.LayoutParams
                    layoutParams.setMargins(screenWidth - ScreenUtils.coverWidth(getContext()), 0, 0, 0)
                } else {
                    val layoutParams = findViewById<View>(ViewIds.dockerCoverBackground).layoutParams as RelativeLayout.LayoutParams
                    layoutParams.setMargins(0, 0, 0, 0)
                }
                findViewById<RoundCornerFrameLayout>(ViewIds.dockerRoundCornerBackground).setCornerRadius(LauncherSettings.getInstance().dockerRadius.toFloat())
                params = findViewById<RoundCornerFrameLayout>(ViewIds.dockerRoundCornerBackground).layoutParams
                val roundCornerParams = params as RelativeLayout.LayoutParams
                // The rounded container is inset by dockerMargin on every side, plus bottomInset
                // at the bottom, so the card floats above the bottom system area.
                roundCornerParams.setMargins(
                    LauncherSettings.getInstance().dockerMargin,
                    LauncherSettings.getInstance().dockerMargin,
                    LauncherSettings.getInstance().dockerMargin,
                    LauncherSettings.getInstance().dockerMargin + bottomInset
                )
                params = findViewById<ImageView>(ViewIds.dockerBackground).layoutParams
                val backgroundParams = params as FrameLayout.LayoutParams
                // Negative margins of the same size let the background image extend back out under
                // the card's margins.
                backgroundParams.setMargins(
                    -LauncherSettings.getInstance().dockerMargin,
                    -LauncherSettings.getInstance().dockerMargin,
                    -LauncherSettings.getInstance().dockerMargin,
                    -LauncherSettings.getInstance().dockerMargin - bottomInset
                )
                // Returning here keeps the card margins from being zeroed by the reset below.
                return
            }
            0 -> {
                // Layout 0 passes 20 dp as the edge width, and when orientation is locked it also
                // uses 20 dp as the cover's top margin.
                val paddingPx = DisplayUtils.dpToPxInt(20)
                findViewById<EdgeTransRelativeLayout>(ViewIds.docker).setEdgeWidth(paddingPx.toFloat())
                if (LauncherSettings.getInstance().isOrientationUnlocked) {
                    findViewById<View>(ViewIds.dockerCoverBackground).layoutParams.width = ScreenUtils.coverWidth(getContext())
                    val layoutParams = findViewById<View>(ViewIds.dockerCoverBackground).layoutParams as RelativeLayout.LayoutParams
                    layoutParams.setMargins(screenWidth - ScreenUtils.coverWidth(getContext()), 0, 0, 0)
                } else {
                    val layoutParams = findViewById<View>(ViewIds.dockerCoverBackground).layoutParams as RelativeLayout.LayoutParams
                    layoutParams.setMargins(0, paddingPx, 0, 0)
                }
                findViewById<RoundCornerFrameLayout>(ViewIds.dockerRoundCornerBackground).setCornerRadius(0f)
            }
            1 -> {
                findViewById<EdgeTransRelativeLayout>(ViewIds.docker).setEdgeWidth(0f)
                if (LauncherSettings.getInstance().isOrientationUnlocked) {
                    findViewById<View>(ViewIds.dockerCoverBackground).layoutParams.width = ScreenUtils.coverWidth(getContext())
                    val layoutParams = findViewById<View>(ViewIds.dockerCoverBackground).layoutParams as RelativeLayout.LayoutParams
                    layoutParams.setMargins(screenWidth - ScreenUtils.coverWidth(getContext()), 0, 0, 0)
                } else {
                    val layoutParams = findViewById<View>(ViewIds.dockerCoverBackground).layoutParams as RelativeLayout.LayoutParams
                    layoutParams.setMargins(0, 0, 0, 0)
                }
                findViewById<RoundCornerFrameLayout>(ViewIds.dockerRoundCornerBackground).setCornerRadius(0f)
            }
            else -> return
        }
        // Reached only for types 0 and 1, which drop any card margins that type 2 may have left on
        // these params.
        params = findViewById<RoundCornerFrameLayout>(ViewIds.dockerRoundCornerBackground).layoutParams
        val roundCornerParams = params as RelativeLayout.LayoutParams
        roundCornerParams.setMargins(0, 0, 0, 0)
        params = findViewById<ImageView>(ViewIds.dockerBackground).layoutParams
        val backgroundParams = params as FrameLayout.LayoutParams
        backgroundParams.setMargins(0, 0, 0, 0)
    }

    /**
     * The keyboard is hidden before the docker is hidden.
     */
    fun hideDocker() {
        KeyboardUtils.hideSoftInput(inputContainer)
        setDockerVisible(false)
    }

    /**
     * setDockerVisible(true) runs before refreshDocker, which resizes the docker for the current
     * bottomInset.
     */
    fun refreshIfAttached() {
        if (isDetached() || isRemoving()) return
        setDockerVisible(true)
        refreshDocker()
    }

    fun dockerStyle(): Int = LauncherSettings.getInstance().dockerStyle

    fun statusBarHeight(): Int = ScreenUtils.getStatusBarHeight(getContext())

    /**
     * Sets the docker image, then the cover image, then the cover colour. An early return at any
     * tag check ends the whole method, so the later steps are skipped too; pass isForce true to
     * redo everything.
     */
    fun updateDockerBackground(isForce: Boolean) {
        when (layoutType) {
            // Layout 1 always reloads the transparent drawable into the docker background.
            1 -> {
                val imageLoader = ImageLoader.create()
                imageLoader.resource(DrawableIds.trans_1px)
                imageLoader.into(findViewById<ImageView>(ViewIds.dockerBackground))
            }
            0 -> {
                // A blur already shown (tag true) is kept unless isForce is set. Without blur, the
                // docker shows a transparent image over the primary colour.
                if (WallpaperResourceHolder.hasDockerBlur()) {
                    if (!isForce && findViewById<ImageView>(ViewIds.dockerBackground).tag == true) {
                        return
                    } else {
                        WallpaperResourceHolder.showDockerBlur(getContext() as AppCompatActivity?, findViewById<ImageView>(ViewIds.dockerBackground))
                        findViewById<ImageView>(ViewIds.dockerBackground).setBackgroundColor(0)
                        findViewById<ImageView>(ViewIds.dockerBackground).tag = true
                    }
                } else {
                    val imageLoader = ImageLoader.create()
                    imageLoader.resource(DrawableIds.trans_1px)
                    imageLoader.into(findViewById<ImageView>(ViewIds.dockerBackground))
                    findViewById<ImageView>(ViewIds.dockerBackground).setBackgroundColor(ThemeManager.getPrimaryColor())
                }
            }
            2 -> {
                if (WallpaperResourceHolder.hasDockerBlur()) {
                    // With a live wallpaper, no blur is drawn; the background is instead tinted
                    // below, darkened by 0.3 at night and lightened by 0.3 otherwise.
                    if (!LauncherSettings.getInstance().isUseLiveWallpaper) {
                        if (isForce || findViewById<ImageView>(ViewIds.dockerBackground).tag != true) {
                            WallpaperResourceHolder.showDockerBlur(getContext() as AppCompatActivity?, findViewById<ImageView>(ViewIds.dockerBackground))
                            findViewById<ImageView>(ViewIds.dockerBackground).tag = true
                        } else {
                            return
                        }
                    } else {
                        val imageLoader = ImageLoader.create()
                        imageLoader.resource(DrawableIds.trans_1px)
                        imageLoader.into(findViewById<ImageView>(ViewIds.dockerBackground))
                    }
                } else {
                    val imageLoader = ImageLoader.create()
                    imageLoader.resource(DrawableIds.trans_1px)
                    imageLoader.into(findViewById<ImageView>(ViewIds.dockerBackground))
                }
                if (LauncherSettings.getInstance().isUseLiveWallpaper) {
                    findViewById<View>(ViewIds.dockerBackground).setBackgroundColor(
                        if (ThemeUtils.isNightMode()) {
                            ColorUtils.darken(ThemeManager.getPrimaryColor(), 0.3f)
                        } else {
                            ColorUtils.lighten(ThemeManager.getPrimaryColor(), 0.3f)
                        }
                    )
                } else {
                    findViewById<ImageView>(ViewIds.dockerBackground).setBackgroundColor(0)
                }
            }
        }
        // Cover imagery is set only without a live wallpaper: layout 0 gets a transparent image,
        // while 1 and 2 get the blurred wallpaper when blurWallpaperHeight > 0 and a blur exists,
        // and the plain wallpaper otherwise.
        if (!LauncherSettings.getInstance().isUseLiveWallpaper) {
            when (layoutType) {
                0 -> {
                    val imageLoader = ImageLoader.create()
                    imageLoader.resource(DrawableIds.trans_1px)
                    imageLoader.into(findViewById<ImageView>(ViewIds.dockerCoverBackground))
                }
                1, 2 -> {
                    if (LauncherSettings.getInstance().blurWallpaperHeight > 0) {
                        if (WallpaperResourceHolder.hasBlur()) {
                            if (isForce || findViewById<ImageView>(ViewIds.dockerCoverBackground).tag != true) {
                                WallpaperResourceHolder.showWallpaperBlur(getContext() as AppCompatActivity?, findViewById<ImageView>(ViewIds.dockerCoverBackground))
                            } else {
                                return
                            }
                        } else {
                            if (isForce || findViewById<ImageView>(ViewIds.dockerCoverBackground).tag != true) {
                                WallpaperResourceHolder.showWallpaper(getContext() as AppCompatActivity?, findViewById<ImageView>(ViewIds.dockerCoverBackground))
                            } else {
                                return
                            }
                        }
                    } else {
                        if (isForce || findViewById<ImageView>(ViewIds.dockerCoverBackground).tag != true) {
                            WallpaperResourceHolder.showWallpaper(getContext() as AppCompatActivity?, findViewById<ImageView>(ViewIds.dockerCoverBackground))
                        } else {
                            return
                        }
                    }
                    // Marks the cover as loaded, so later unforced calls return at the tag checks
                    // above.
                    findViewById<ImageView>(ViewIds.dockerCoverBackground).tag = true
                }
            }
        }
        // Layouts 0 and 3 clear the cover colour and layout 1 fills it with the primary colour;
        // layout 2 keeps whatever colour it already has.
        when (layoutType) {
            0, 3 -> {
                findViewById<View>(ViewIds.dockerCoverBackground).setBackgroundColor(0)
            }
            1 -> {
                findViewById<View>(ViewIds.dockerCoverBackground).setBackgroundColor(ThemeManager.getPrimaryColor())
            }
        }
    }
}
