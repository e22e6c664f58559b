/*
 * Builds a dock-editing screen with a top horizontal list of the current dockables, which can be
 * reordered by long-press drag, and three bottom lists of groups, installed launchables and
 * visible shortcuts. initWidget sets the window flags, the backgrounds, the dock height and one of
 * three dock styles. It then installs the layout managers before a coroutine loads data, because
 * the top adapter setup reads the LinearLayoutManager back from the list. Data is fetched inside
 * the coroutine, and each adapter is attached inside CoroutineUtils.withMain. addDockable and
 * removeDockable write to DockableDatabase and then rebuild the top adapter and its drag manager
 * from scratch.
 */
package com.normevia.launcher.docker

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.h6ah4i.android.widget.advrecyclerview.adapter.SimpleWrapperAdapter
import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator
import com.evtaza.app.context.AppMasterProxy as AppMaster
import com.evtaza.app.style.ThemeManager
import com.evtaza.ui.base.CoroutineUtils
import com.normevia.withu.app.widget.recyclerview.LauncherLinearLayoutManager as BaseLinearLayoutManager
import com.normevia.withu.app.ui.SimpleActivity
import com.normevia.withu.app.widget.edge.EdgeTransRelativeLayout
import com.normevia.withu.app.widget.roundcornerlayout.RoundCornerFrameLayout
import com.normevia.withu.docker.Dockable
import com.normevia.withu.docker.DockableAdapter
import com.normevia.withu.docker.DockableDiffCallback
import com.normevia.withu.group.GroupAdapter
import com.normevia.withu.launcher.bean.GroupInfo
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager
import app.util.ColorUtils
import app.util.DisplayUtils
import app.util.ResourceUtils
import app.util.WindowHelper
import com.evtaza.app.style.ThemeManager as ThemeUtils
import app.util.ValueConverter
import com.normevia.launcher.R
import app.config2.ResourceConfig
import app.config2.WallpaperResourceHolder
import app.launchable.DockableDatabase
import app.launchable.GroupInfoDatabase
import app.launchable.LauncherInfoManager
import app.launchable.ShortcutInfoWrapperDao

class DockerEditActivity : SimpleActivity() {
    /**
     * Holds the drag manager for the top list; each rebuild of the top adapter releases the
     * previous one before creating its replacement, so only the latest stays attached.
     */
    private var dragDropManager: RecyclerViewDragDropManager? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_docker_edit
    }
    
    override fun initWidget() {
        super.initWidget()
        
        WindowHelper.applyWindowFlags(this, true, true, Color.TRANSPARENT, Color.TRANSPARENT, false)
        
        // 设置标题
        val titleView = getTextView(R.id.titleView)
        titleView.text = ResourceUtils.getString(R.string.docker_edit)
        
        // 设置背景
        val wallpaperManager = WallpaperResourceHolder
        // An active wallpaper is drawn into the background view; otherwise the view is made
        // transparent in live-wallpaper mode or filled with the theme primary color.
        if (wallpaperManager.hasActiveWallpaper()) {
            wallpaperManager.showWallpaper(this, getView(R.id.background))
        } else {
            if (ResourceConfig.getInstance().isUseLiveWallpaper) {
                // 设置透明背景
                getView<ImageView>(R.id.background).setBackgroundColor(Color.TRANSPARENT)
            } else {
                // 设置背景色
                getView<ImageView>(R.id.background).setBackgroundColor(ThemeManager.getPrimaryColor())
            }
        }
        
        // The dock's own background: a blur is shown when available; otherwise live-wallpaper mode
        // tints the dock by lightening the primary color by 0.3 on light themes and darkening it
        // by 0.3 on dark ones, and other cases leave it transparent.
        if (wallpaperManager.hasBlur()) {
            wallpaperManager.showWallpaperBlur(this, getView(R.id.background))
        } else {
            if (ResourceConfig.getInstance().isUseLiveWallpaper) {
                getView<View>(R.id.dockerBackground).setBackgroundColor(if (!ThemeUtils.isDarkTheme()) ColorUtils.lighten(ThemeManager.getPrimaryColor(), 0.3f) else ColorUtils.darken(ThemeManager.getPrimaryColor(), 0.3f))
            } else {
                getView<ImageView>(R.id.dockerBackground).setBackgroundColor(Color.TRANSPARENT)
            }
        }
        
        // 设置dock高度
        val docker = getView<View>(R.id.docker)
        // The same dockerHeight value is used again in setRecyclerViewAdapter to size the top
        // items, so both stay consistent.
        docker.layoutParams.height = ResourceConfig.getInstance().dockerHeight
        
        // 应用样式
        applyDockerStyle()
        
        // 设置recyclerview
        setRecyclerView()
        
        // 加载数据
        CoroutineUtils.launch(this) {
            // Runs in sequence: the top dock list is filled first, then the three bottom lists.
            setRecyclerViewAdapter()
            setBottomRecyclerView()
        }
    }
    
    /**
     * 应用Docker样式
     */
    private fun applyDockerStyle() {
        val style = ResourceConfig.getInstance().dockerStyle
        // Values 0, 1 and 2 select round-corner, flat and padded styles; any other value leaves
        // the dock layout as inflated.
        when (style) {
            0 -> applyRoundCornerStyle() // 圆角模式
            1 -> applyFlatStyle() // 平铺模式
            2 -> applyPaddedStyle() // 留边模式
        }
    }
    
    /**
     * 设置RecyclerView
     */
    private fun setRecyclerView() {
        // 设置顶部Dock RecyclerView
        getView<RecyclerView>(R.id.recyclerView)?.apply {
            // Lets items draw into the list's padding area instead of being clipped at it.
            clipToPadding = false
            // Taps on empty list space are forwarded to the background view's click handler.
            setOnClickListener {
                getView<ImageView>(R.id.background).callOnClick()
            }
            // Always reports horizontal scrolling as possible, regardless of what the base manager
            // would decide.
            layoutManager = object : BaseLinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
                override fun canScrollHorizontally(): Boolean {
                    return true
                }
            }
        }
        
        // 设置底部Group RecyclerView
        getView<RecyclerView>(R.id.rvGroup)?.apply {
            layoutManager = BaseLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }
        
        // 设置底部Launchable RecyclerView
        getView<RecyclerView>(R.id.rvLaunchable)?.apply {
            layoutManager = BaseLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }
        
        // 设置底部Shortcut RecyclerView
        getView<RecyclerView>(R.id.rvShortcut)?.apply {
            layoutManager = BaseLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }
    }
    
    /**
     * 应用圆角模式样式
     */
    private fun applyRoundCornerStyle() {
        // Differs from the flat style only in the 20dp edge width on the dock container; the inner
        // frame keeps a zero radius and zero margins.
        getView<EdgeTransRelativeLayout>(R.id.docker).setEdgeWidth(DisplayUtils.dpToPxInt(20).toFloat())
        val roundCornerLayout = getView<RoundCornerFrameLayout>(R.id.dockerRoundCornerBackground)
        roundCornerLayout.setCornerRadius(0f)
        val layoutParams = roundCornerLayout.layoutParams as RelativeLayout.LayoutParams
        layoutParams.setMargins(0, 0, 0, 0)
    }
    
    /**
     * 应用平铺模式样式
     */
    private fun applyFlatStyle() {
        getView<EdgeTransRelativeLayout>(R.id.docker).setEdgeWidth(0f)
        val roundCornerLayout = getView<RoundCornerFrameLayout>(R.id.dockerRoundCornerBackground)
        roundCornerLayout.setCornerRadius(0f)
        val layoutParams = roundCornerLayout.layoutParams as RelativeLayout.LayoutParams
        layoutParams.setMargins(0, 0, 0, 0)
    }
    
    /**
     * 应用留边模式样式
     */
    private fun applyPaddedStyle() {
        getView<EdgeTransRelativeLayout>(R.id.docker).setEdgeWidth(0f)
        val roundCornerLayout = getView<RoundCornerFrameLayout>(R.id.dockerRoundCornerBackground)
        // This is the only style that uses dockerRadius and dockerMargin; the margin insets the
        // rounded frame equally on all four sides.
        roundCornerLayout.setCornerRadius(ResourceConfig.getInstance().dockerRadius.toFloat())
        val layoutParams = roundCornerLayout.layoutParams as RelativeLayout.LayoutParams
        layoutParams.setMargins(
            ResourceConfig.getInstance().dockerMargin,
            ResourceConfig.getInstance().dockerMargin,
            ResourceConfig.getInstance().dockerMargin,
            ResourceConfig.getInstance().dockerMargin
        )
        
        // 背景图片也需要相应调整
        val backgroundParams = getView<ImageView>(R.id.dockerBackground).layoutParams as FrameLayout.LayoutParams
        // Equal negative margins let the background image inside the frame extend back out by the
        // inset on every side, so it does not shrink with the frame.
        backgroundParams.setMargins(
            -ResourceConfig.getInstance().dockerMargin,
            -ResourceConfig.getInstance().dockerMargin,
            -ResourceConfig.getInstance().dockerMargin,
            -ResourceConfig.getInstance().dockerMargin
        )
    }
    
    override fun showSettingsChangedSnackbar() {
        // Only one snackbar is shown at a time; it is indefinite, so it stays until it is
        // dismissed or its restart action is used.
        if (snackbar != null && snackbar!!.isShown) {
            return
        }
        snackbar = Snackbar.make(getView<View>(R.id.titleView), R.string.docker_changed, Snackbar.LENGTH_INDEFINITE)
            .setActionTextColor(ResourceUtils.getColor(R.color.material_green))
            .setAction(R.string.restart, RestartClickListener)
        snackbar?.show()
    }

    /**
     * 设置顶部Dock的适配器
     */
    private suspend fun setRecyclerViewAdapter() {
        // buildDockables returns a list whose first element is the dockable list; the cast
        // requires that element to be mutable, because defaults may be appended below.
        val dockables = DockableAdapter.buildDockables(DockableDatabase.getAllDockables())[0] as MutableList<Dockable>
        val groupInfos = GroupInfoDatabase.getHomeAndDefaultGroups()
        // When nothing is stored, the list is seeded with one Dockable per home or default group;
        // these seeds are only shown here and are not saved at this point.
        if (dockables.isEmpty()) {
            // 如果dockables为空，初始化为默认的桌面分组信息
            for (groupInfo in GroupAdapter.buildGroupsWithCounts(groupInfos)[0] as MutableList<GroupInfo>) {
                dockables.add(Dockable(groupInfo))
            }
        }
        CoroutineUtils.withMain {
            val rv = getView<RecyclerView>(R.id.recyclerView)
            // Example for padded style with a width of 1080, a margin of 20 and a padding of 10:
            // fakeWidth = 1080 - 40 - 20 = 1020.
            var fakeWidth = ResourceConfig.getInstance().getScaledScreenWidth(this@DockerEditActivity)
            
            // 如果是留边模式，需要减去留边部分
            if (ResourceConfig.getInstance().dockerStyle == 2) {
                fakeWidth -= ResourceConfig.getInstance().dockerMargin * 2
            }
            
            // 减去padding
            fakeWidth -= ResourceConfig.getInstance().dockerPadding * 2
            
            // dock内部可用高度
            val dockerHeight: Int = ResourceConfig.getInstance().dockerHeight - 
                (if (ResourceConfig.getInstance().dockerStyle == 2) ResourceConfig.getInstance().dockerMargin * 2 else 0) -
                ResourceConfig.getInstance().dockerPadding * 2
            
            // Counts how many square items, each as wide as the inner height, fit across; with a
            // dockerHeight of 200 the inner height is 200 - 40 - 20 = 140, so them = 1020 / 140 =
            // 7. A non-positive height yields 0 instead of dividing by zero.
            val them = if (dockerHeight <= 0) 0 else fakeWidth / dockerHeight
            val size = dockables.size
            val layoutManager = getView<RecyclerView>(R.id.recyclerView).layoutManager as LinearLayoutManager?
            layoutManager?.stackFromEnd = size < them
            
            val adapter = EditDockableAdapter()
            var itemWidth = fakeWidth
            // With them = 7: 4 dockables get 1020 / 4 = 255 each and fill the width; 9 dockables
            // get 140 each and the list scrolls. When them is 0 the width is 0, and an empty list
            // keeps the full fakeWidth.
            if (them != 0 && size != 0) {
                itemWidth = if (size < them) {
                    ValueConverter.toInt(fakeWidth / size)
                } else {
                    dockerHeight
                }
            } else if (them == 0) {
                itemWidth = 0
            }
            adapter.setItemWidth(itemWidth)
            adapter.animationEnable = false
            adapter.setDiffCallback(DockableDiffCallback())
            
            val wrappedAdapter: RecyclerView.Adapter<*>
            // The method runs again after every add or remove, so the old manager must be released
            // before a new one is attached.
            dragDropManager?.release()
            val newDragDropManager = RecyclerViewDragDropManager()
            dragDropManager = newDragDropManager
            // Dragging starts only on a 750 ms long press, never by moving alone; can-drop
            // checking lets the adapter refuse drop positions.
            newDragDropManager.setInitiateOnLongPress(true)
            newDragDropManager.setInitiateOnMove(false)
            newDragDropManager.setCheckCanDropEnabled(true)
            newDragDropManager.setLongPressTimeout(750)
            newDragDropManager.setDragStartItemAnimationDuration(250)
            newDragDropManager.setDraggingItemAlpha(1.0f)
            newDragDropManager.setDraggingItemScale(1.1f)
            newDragDropManager.setDraggingItemRotation(0.0f)
            // The RecyclerView holds this wrapper rather than the adapter itself, which is why
            // addDockable and removeDockable unwrap it through SimpleWrapperAdapter.
            wrappedAdapter = newDragDropManager.createWrappedAdapter(adapter)
            val animator = DraggableItemAnimator()
            
            rv.adapter = wrappedAdapter
            rv.itemAnimator = animator
            newDragDropManager.attachRecyclerView(rv)
            
            // Data is supplied last, after the item width, the diff callback, the wrapper and the
            // animator are all in place.
            adapter.setList(dockables)
        }
    }

    /**
     * 设置底部的group, launchable等的适配器
     */
    private suspend fun setBottomRecyclerView() {
        // groups
        val groups = GroupInfoDatabase.getHomeAndDefaultGroups()
        CoroutineUtils.withMain {
            val adapter = DockableGroupEditAdapter(R.layout.group_home_item)
            val rv = getView<RecyclerView>(R.id.rvGroup)
            // Group cells use a fixed 80dp width.
            adapter.setItemWidth(DisplayUtils.dpToPxInt(80))
            rv.adapter = adapter
            
            // A null or empty result shows a one-line empty view and skips setList.
            if (groups.isNullOrEmpty()) {
                val emptyView = LayoutInflater.from(AppMaster.getInstance().context)
                    .inflate(R.layout.emptyview_one_text, getView<ViewGroup>(R.id.rvGroup), false) as TextView
                emptyView.setText(R.string.emtpyview_application_group_none1)
                adapter.setEmptyView(emptyView)
                return@withMain
            }
            adapter.setList(groups)
        }

        // launchables
        val launchables = LauncherInfoManager.getAllInstalled()
        CoroutineUtils.withMain {
            val adapter = DockableLaunchInfoEditAdapter()
            val rv = getView<RecyclerView>(R.id.rvLaunchable)
            // Fixed 80 x 80dp cells, each with a 42dp icon placed 8dp from the top.
            adapter.itemHeight = DisplayUtils.dpToPxInt(80)
            adapter.itemWidth = DisplayUtils.dpToPxInt(80)
            adapter.iconTopMargin = DisplayUtils.dpToPxInt(8)
            adapter.bottomMargin = DisplayUtils.dpToPxInt(5)
            adapter.iconSize = DisplayUtils.dpToPxInt(42)
            rv.adapter = adapter
            adapter.setList(launchables)
        }

        // shortcuts
        val shortcuts = ShortcutInfoWrapperDao.getVisibleShortcuts()
        CoroutineUtils.withMain {
            val adapter = DockableShortcutEditAdapter()
            val rv = getView<RecyclerView>(R.id.rvShortcut)
            rv.adapter = adapter
            
            // Same empty-view handling as the groups list, with shortcut-specific text.
            if (shortcuts.isNullOrEmpty()) {
                val emptyView = LayoutInflater.from(AppMaster.getInstance().context)
                    .inflate(R.layout.emptyview_one_text, getView<ViewGroup>(R.id.rvShortcut), false) as TextView
                emptyView.setText(R.string.emtpyview_shortcut_load_none)
                adapter.setEmptyView(emptyView)
                return@withMain
            }
            adapter.setList(shortcuts)
        }
    }

    /**
     * 添加一个dockable
     */
    fun addDockable(dockable: Dockable) {
        // 添加dockable到当前的adapter 并保存到数据库
        CoroutineUtils.launch(this) {
            val rv = getView<RecyclerView>(R.id.recyclerView)
            // Reaches the EditDockableAdapter through the drag wrapper; if the top list has no
            // adapter yet, the call does nothing.
            val adapter = rv.adapter as SimpleWrapperAdapter?
            val rva = adapter?.wrappedAdapter as EditDockableAdapter?
            rva?.let {
                val dockables = it.data
                // Appends to the adapter's own data list in place, then passes the whole list to
                // saveDockablesUnique.
                dockables.add(dockable)
                
                // 保存到数据库
                DockableDatabase.saveDockablesUnique(dockables)
                
                CoroutineUtils.withMain {
                    // Rebuilds the top list from what the database now returns, replacing the
                    // adapter and the drag manager.
                    setRecyclerViewAdapter()
                }
            }
        }
    }

    /**
     * 移除一个dockable
     */
    fun removeDockable(dockable: Dockable) {
        val rv = getView<RecyclerView>(R.id.recyclerView)
        val adapter = rv.adapter as SimpleWrapperAdapter?
        val rva = adapter?.wrappedAdapter as EditDockableAdapter?
        rva?.let {
            CoroutineUtils.launch(this) {
                DockableDatabase.removeDockable(dockable)
                
                CoroutineUtils.withMain {
                    setRecyclerViewAdapter()
                }
            }
        }
    }
}
