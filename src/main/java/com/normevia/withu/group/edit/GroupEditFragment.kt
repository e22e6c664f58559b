/*
 * Full-screen editor for one launcher group: a grid of the group's members sits over a horizontal
 * strip filled from selectAllInstalledNoGroup, and the two adapters hold references to each other.
 * readArguments takes the GroupInfo from the arguments. initWidget styles the header and
 * background, then calls setupRecyclerViews, which builds the layout managers and the bottom
 * adapter and waits for rvGroup's first global layout before creating the drag-enabled grid
 * adapter and loading both lists. Showing and closing use a circular reveal centred on offsets
 * held in IntArrayStore, which the back button fills before callFinish. When the close animation
 * ends, or when there is no animator, the fragment removes itself.
 */
package com.normevia.withu.group.edit

import android.animation.Animator
import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView as BaseRecyclerView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator
import com.evtaza.app.Callback
import com.evtaza.app.FilePaths
import com.evtaza.app.context.AppMasterProxy as AppMaster
import com.evtaza.app.style.ThemeManager
import com.evtaza.ui.base.launch
import com.evtaza.ui.base.withMain
import com.normevia.withu.app.ui.SimpleFragment
import com.normevia.withu.app.widget.recyclerview.LauncherGridLayoutManager
import com.normevia.withu.app.widget.recyclerview.LauncherLinearLayoutManager
import com.normevia.withu.cardsflow.cardsflow.coroutines2.CardsFlowSettingsApplicationGroupActivity
import com.normevia.withu.launcher.LaunchInfoDiffCallback
import com.normevia.withu.launcher.LaunchableLoader as LauncherManager
import com.normevia.withu.launcher.bean.GroupInfo
import com.normevia.withu.launcher.bean.LaunchableInfo

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager
import app.image.ImageLoader
import app.receiver.EventBus
import app.util.DisplayUtils
import app.util.FileUtils2
import app.util.ResourceUtils
import app.util.ScreenUtils
import app.util.StringUtils
import app.drawable.ShapeDrawableBuilder
import com.normevia.launcher.R.color as ColorRes2
import app.res2.DrawableIds
import com.normevia.launcher.R.layout as LayoutRes2
import app.res2.StringIds
import app.res2.ViewIds
import app.config2.ResourceConfig
import app.config2.WallpaperResourceHolder
import app.config2.IconPathsKt.groupIconPath
import app.location2.IntArrayStore
import app.launchable.GroupInfoDatabase
import app.launchable.LauncherInfoManager
import ui.livedata.forceNotify

open class GroupEditFragment : SimpleFragment(), GroupEditListener {
    /**
     * Set in readArguments from the "GroupInfo" argument that newInstance writes, and read by most
     * other methods, so that argument must be present.
     */
    private lateinit var groupInfo: GroupInfo
    /**
     * When false, buildAnimator gives the reveal a duration of 0, so showing and closing take
     * effect at once.
     */
    private var useReveal: Boolean = false

    protected lateinit var rvGroup: BaseRecyclerView

    private lateinit var bottomRecyclerView: RecyclerView

    /**
     * Stays null until rvGroup has laid out once, because setupDragAndAdapter creates it from a
     * global layout callback; callers use safe calls for that reason.
     */
    var groupItemAdapter: GroupItemEditAdapter? = null
        private set
    var bottomAdapter: BottomEditAdapter? = null
        private set

    override fun getLayoutId(): Int {
        return LayoutRes2.layout_group_edit
    }

    /**
     * If the key is present but holds null, the fragment closes straight away; if the key is
     * absent, groupInfo is left unset.
     */
    override fun readArguments() {
        val bundle = arguments
        bundle?.run {
            if (containsKey("GroupInfo")) {
                val g = bundle.getParcelable<GroupInfo>("GroupInfo")
                if (g == null) {
                    callFinish()
                    return
                }

                groupInfo = g
            }
        }
    }

    override fun initWidget(layout: View) {
        super.initWidget(layout)
        val tvGroupName = getView<TextView>(ViewIds.tvGroupName)
        bottomRecyclerView = getView(ViewIds.bottomRecyclerView)
        // setupRecyclerViews, called at the end of this method, sets this margin again to the
        // status bar height.
        val top = getView<View>(ViewIds.top)
        (top.layoutParams as RelativeLayout.LayoutParams).topMargin =
            if (activity is CardsFlowSettingsApplicationGroupActivity) {
                ScreenUtils.getStatusBarHeight(activity)
            } else {
                DisplayUtils.dpToPxInt(10)
            }

        val back = getView<View>(ViewIds.btnBack)
        val drawable = ShapeDrawableBuilder.create().apply {
            setDark(ThemeManager.isDarkTheme())
            setShape(GradientDrawable.OVAL)
            setSolidColor(Color.TRANSPARENT)
            setRippleColorRes(ColorRes2.app_bg_trans_1_select)
        }.build()
        back.background = drawable
        // Records the centre of the ball view in screen coordinates, so the closing reveal shrinks
        // toward it. For example, a ball at (100, 200) that is 40×60 gives (120, 230).
        getView<View>(ViewIds.btnBack)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val offset = IntArray(2)
                getView<View>(ViewIds.ball).getLocationOnScreen(offset)
                offset[0] += getView<View>(ViewIds.ball).width / 2
                offset[1] += getView<View>(ViewIds.ball).height / 2

                IntArrayStore.setOffsets(offset)
                callFinish()
            }
        })

        // Must be assigned before setupRecyclerViews runs, because that method reads rvGroup.
        rvGroup = getView<View>(ViewIds.rvGroup) as BaseRecyclerView

        val iv = getView<ImageView>(ViewIds.background)
        // The settings activity gets a transparent one-pixel image over the app_bg3 colour.
        // Elsewhere the blurred wallpaper is used when one exists, otherwise the theme's primary
        // colour.
        if (activity is CardsFlowSettingsApplicationGroupActivity) {
            ImageLoader.create().apply {
                resource(DrawableIds.trans_1px)
                into(iv)
            }

            iv.setBackgroundColor(ResourceUtils.getColor(ColorRes2.app_bg3))
        } else {
            if (WallpaperResourceHolder.hasBlur()) {
                WallpaperResourceHolder.showWallpaperBlur(activity as AppCompatActivity?, iv)
            } else {
                ImageLoader.create().apply {
                    resource(DrawableIds.trans_1px)
                    into(iv)
                }

                iv.setBackgroundColor(ThemeManager.getPrimaryColor())
            }
        }
        //解决穿透问题
        iv.setOnTouchListener(ConsumeTouchListener)

        setupRecyclerViews()
        adjustBottomBaseline()
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    /**
     * Starts the reveal as a side effect and returns the default animation from super. The exit
     * case also empties the bottom list, through buildAnimator.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val anim = buildAnimator(enter)
        anim?.start()
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs in a coroutine so that the suspending saveGroupChanges can be called. Only the
     * animation and the live-data refresh are switched to the main thread.
     */
    override fun callFinish() {
        launch {
            // When the adapter is missing or data is null or empty, the group is saved with null
            // items and a group-deleted event carrying groupInfo is posted before the close
            // animation.
            if (groupItemAdapter?.data.isNullOrEmpty()) {
                saveGroupChanges(null)
                EventBus.getInstance().apply {
                    putExtra("GroupInfo", groupInfo)
                    setAction("ACTION_LAUNCHER_GROUP_DELETED")
                    send()
                }
            }

            withMain {
                val anim = buildAnimator(false)
                anim?.start()
                // Refreshes launchable observers whether or not the group was saved and deleted
                // above.
                LauncherManager.launchableLiveData.forceNotify()
            }
        }
    }

    fun startShowAnimation() {
        val anim = buildAnimator(true)
        anim?.start()
    }

    /**
     * Before closing it empties the bottom strip, so the strip does not show during the collapse.
     */
    private fun buildAnimator(isStartAnim: Boolean): Animator? {
        if (!isStartAnim) {
            bottomAdapter?.setList(null)
        }
        return createRevealAnimator(isStartAnim, if (useReveal) (getAnimDuration()).toLong() else 0)
    }

    /**
     * Returns null when the fragment is detached or being removed, when it is closing while
     * invisible, or when no offsets are stored. In the last case layoutRoot's visibility is left
     * as it is. The radius grows from 0 to maxScreenDimension when showing and shrinks back to 0
     * when closing.
     */
    private fun createRevealAnimator(isStartAnim: Boolean, duration: Long): Animator? {
        if (isDetached || isRemoving) {
            return null
        }

        if (!isStartAnim && !isVisible) {
            return null
        }

        if (IntArrayStore.getOffsets() == null) {
            return null
        }

        var anim: Animator? = null
        try {
            // An IllegalStateException from createCircularReveal is swallowed and leaves anim
            // null, so the fallback below applies instead.
            anim = ViewAnimationUtils.createCircularReveal(
                getView<View>(ViewIds.layoutRoot),
                IntArrayStore.getOffsets()!![0],
                IntArrayStore.getOffsets()!![1],
                if (isStartAnim) 0f else maxScreenDimension,
                if (isStartAnim) maxScreenDimension else 0f
            ).setDuration(
                duration
            )
        } catch (e: IllegalStateException) {
        }

        // Without an animator, the end state is applied at once: the root is shown, or it is
        // hidden and the fragment is removed.
        if (anim == null) {
            if (isStartAnim) {
                getView<View>(ViewIds.layoutRoot).visibility = View.VISIBLE
            } else {
                getView<View>(ViewIds.layoutRoot).visibility = View.GONE
                // commitAllowingStateLoss lets the removal go through even after the activity has
                // saved its state.
                fragmentManager?.beginTransaction()?.remove(this@GroupEditFragment)
                    ?.commitAllowingStateLoss()
            }
        }

        if (anim != null) {
            anim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(p0: Animator) {
                }

                // Skips the work if the fragment is no longer alive. Only the closing animation
                // hides the root and removes the fragment.
                override fun onAnimationEnd(p0: Animator) {
                    if (!isAlive()) {
                        return
                    }
                    if (!isStartAnim) {
                        getView<View>(ViewIds.layoutRoot).visibility = View.GONE
                        fragmentManager?.beginTransaction()?.remove(this@GroupEditFragment)
                            ?.commitAllowingStateLoss()
                    }
                }

                override fun onAnimationCancel(p0: Animator) {
                }

                // Makes the root visible when the circle starts, in case it was hidden before.
                override fun onAnimationStart(p0: Animator) {
                    getView<View>(ViewIds.layoutRoot).visibility = View.VISIBLE
                }
            })
        }
        return anim
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    fun setRevealEnabled(reveal: Boolean): GroupEditFragment {
        useReveal = reveal
        return this
    }

    /**
     * Runs only once, from the self-removing layout listener. Drag starts on a 750 ms long press
     * and never on a plain move, drops are checked before they are accepted, and the dragged item
     * is scaled by 1.1 with no fade or rotation. rvGroup holds the wrapped adapter, while
     * groupItemAdapter keeps the inner one.
     */
    private fun setupDragAndAdapter() {
        // create the drag and drop manager
        val dragDropManager = RecyclerViewDragDropManager()

        dragDropManager.setInitiateOnLongPress(true)

        dragDropManager.setInitiateOnMove(false)

        dragDropManager.setCheckCanDropEnabled(true)

        dragDropManager.setLongPressTimeout(750)

        dragDropManager.setDragStartItemAnimationDuration(250)

        dragDropManager.setDraggingItemAlpha(1.0f)

        dragDropManager.setDraggingItemScale(1.1f)

        dragDropManager.setDraggingItemRotation(0.0f)

        // create the adapter and wrap it for dragging
        groupItemAdapter = GroupItemEditAdapter(groupInfo).apply {
            listener = this@GroupEditFragment
            setDiffCallback(
                LaunchInfoDiffCallback()
            )
            animationEnable = true
        }
        val wrappedAdapter = dragDropManager.createWrappedAdapter(groupItemAdapter!!)
        val animator = DraggableItemAnimator()
        rvGroup.adapter = wrappedAdapter
        rvGroup.itemAnimator = animator
        dragDropManager.attachRecyclerView(rvGroup)

        // bottomAdapter is non-null here because setupRecyclerViews creates it before the layout
        // callback can fire.
        groupItemAdapter?.setBottomEditAdapter(bottomAdapter!!)
        bottomAdapter?.setEditAdapter(groupItemAdapter)

        // Both lists load only after the grid adapter exists, so their results have somewhere to
        // go.
        loadGroupItems()
        loadLaunchables()
    }

    /**
     * The bottomAdapter!! argument is only evaluated when groupItemAdapter exists, and by then
     * bottomAdapter has been created. The reveal here always has duration 0, so the root shows
     * immediately if offsets are stored.
     */
    override fun onStart() {
        super.onStart()

        groupItemAdapter?.setBottomEditAdapter(bottomAdapter!!)
        bottomAdapter?.setEditAdapter(groupItemAdapter)

        createRevealAnimator(true, 0)?.start()
    }

    companion object Factory {
        /**
         * Stores the group under the "GroupInfo" key that readArguments looks for.
         */
        fun newInstance(groupInfo: GroupInfo): GroupEditFragment {
            val fragment = GroupEditFragment()
            val bundle = Bundle()
            bundle.putParcelable("GroupInfo", groupInfo)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Sorts the received list in place with LaunchableComparator when it has two or more items,
     * then passes a mutable copy to the strip. A null result is passed on as null.
     */
    fun loadLaunchables() {
        LauncherInfoManager.selectAllInstalledNoGroup(object : Callback<List<LaunchableInfo>> {
            override fun onResult(result: List<LaunchableInfo>?) {
                result?.let {
                    if (it.size > 1) {
                        (it as MutableList<LaunchableInfo>).sortWith(LaunchableComparator())
                    }
                }

                bottomAdapter?.setDiffNewData(result?.toMutableList())
            }
        })
    }

    /**
     * In portrait the bottom spacer is the navigation bar height plus 10 dp, for example 48 px +
     * 30 px = 78 px at density 3. In landscape it is just the 10 dp.
     */
    protected open fun adjustBottomBaseline() {
        var navigationBarHeight = 0
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            navigationBarHeight = ScreenUtils.getNavigationBarHeight(activity)
        }

        val baseline = getView<View>(ViewIds.baselineBottom)
        baseline.layoutParams.height = navigationBarHeight + DisplayUtils.dpToPxInt(10)
    }

    // Removes the group icon file, saves the given items, removes the group, then notifies observers
    suspend fun saveGroupChanges(datas: List<LaunchableInfo>?) {
        FileUtils2.deleteFile(groupIconPath(groupInfo))

        LauncherInfoManager.saveWithRank(datas)
        GroupInfoDatabase.removeGroup(groupInfo)
        LauncherManager.getDataChangedLiveData().forceNotify()
    }

    /**
     * Feeds the group's members into the grid, then sets the bottom padding and the empty view.
     * rvGroup.height is meaningful here because this only runs after the first layout.
     */
    fun loadGroupItems() {
        LauncherInfoManager.selectByGroupName(groupInfo.groupName, object : Callback<List<LaunchableInfo>> {
            override fun onResult(result: List<LaunchableInfo>?) {
                groupItemAdapter?.setDiffNewData(result?.toMutableList())
                if (groupItemAdapter != null && result != null) {
                    // Rows are rounded up, so a partial row counts: 10 items in 5 columns at item height
                    // 200 need 400 px, so a 1200 px list gets 100 dp bottom padding. Home always
                    // gets 20, in raw pixels.
                    rvGroup.setPadding(
                        0,
                        0,
                        0,
                        if ("home" != groupInfo.groupName
                            && rvGroup.height
                            >= groupItemAdapter!!.getItemHeight() * ((result.size
                            + ResourceConfig.getInstance().getDesktopColumnCount() - 1)
                            / ResourceConfig.getInstance().getDesktopColumnCount())
                        ) {
                            DisplayUtils.dpToPxInt(100)
                        } else {
                            20
                        }
                    )
                }

                // A null result also shows the empty view. It is inflated with the application
                // context and given the emtpyview_group text.
                if (result.isNullOrEmpty()) {
                    val emptyView = LayoutInflater.from(AppMaster.getInstance().context)
                        .inflate(LayoutRes2.emptyview_one_text, rvGroup, false)
                    (emptyView as TextView).setText(StringIds.emtpyview_group)
                    groupItemAdapter?.setEmptyView(emptyView)
                }
            }
        })
    }

    /**
     * The home group has no icon to refresh. Otherwise replaceIconPath is used only when it is
     * non-empty and its file exists, else iconPath. The icon is loaded into ivIcon at 80 × 80 dp,
     * tagged with iconVersion.
     */
    override fun onGroupChanged(groupInfo: GroupInfo) {
        if ("home" == groupInfo.groupName) {
            return
        }

        val path = if (StringUtils.isNullString(groupInfo.replaceIconPath)
            || !FileUtils2.exists(groupInfo.replaceIconPath)
        ) {
            groupInfo.iconPath
        } else {
            groupInfo.replaceIconPath
        }
        val loader = ImageLoader.create()
        loader.load(FilePaths.fromPath(path))
        loader.optionsBuilder.apply {
            resize(
                DisplayUtils.dpToPxInt(80),
                DisplayUtils.dpToPxInt(80)
            )
            setTag(groupInfo.iconVersion)
        }.build().into(getView<ImageView>(ViewIds.ivIcon))
        LauncherManager.getDataChangedLiveData().forceNotify()
    }

    protected open fun setupRecyclerViews() {
        (getView<View>(ViewIds.top).layoutParams as RelativeLayout.LayoutParams).topMargin =
            ScreenUtils.getStatusBarHeight(activity)
        // The listener removes itself first, so setupDragAndAdapter runs only on the first layout
        // pass.
        rvGroup.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    rvGroup.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    setupDragAndAdapter()
                }

            })


        val layoutManager: LauncherGridLayoutManager
        // For home the icon is hidden, padding is cleared and the grid's last constructor flag is
        // false. Other groups show their icon and pass true.
        if ("home" == groupInfo.groupName) {
            getView<View>(ViewIds.ivIcon).visibility = View.GONE

            rvGroup.setPadding(0, 0, 0, 0)
            val columnCount = ResourceConfig.getInstance().getDesktopColumnCount()
            layoutManager = LauncherGridLayoutManager(activity, columnCount, GridLayoutManager.VERTICAL, false)

        } else {
            getView<View>(ViewIds.ivIcon).visibility = View.VISIBLE

            val path = if (StringUtils.isNullString(groupInfo.replaceIconPath)
                || !FileUtils2.exists(groupInfo.replaceIconPath)
            ) {
                groupInfo.iconPath
            } else {
                groupInfo.replaceIconPath
            }
            val loader = ImageLoader.create()
            loader.load(FilePaths.fromPath(path))
            loader.optionsBuilder.apply {
                resize(
                    DisplayUtils.dpToPxInt(80),
                    DisplayUtils.dpToPxInt(80)
                )
                setTag(groupInfo.iconVersion)
            }.build().into(getView<ImageView>(ViewIds.ivIcon))

            val columnCount = ResourceConfig.getInstance().getDesktopColumnCount()
            layoutManager = LauncherGridLayoutManager(activity, columnCount, GridLayoutManager.VERTICAL, true)
        }

        rvGroup.layoutManager = layoutManager
        rvGroup.setHasFixedSize(true)
        // Registers rvGroup for the activity's context menu.
        if (activity is Activity) {
            (activity as Activity).registerForContextMenu(rvGroup)
        }

        // The bottom strip scrolls horizontally.
        val horizontalLayoutManager = LauncherLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        bottomRecyclerView.layoutManager = horizontalLayoutManager

        bottomAdapter = BottomEditAdapter(groupInfo).apply {
            listener = this@GroupEditFragment
            animationEnable = true
            setDiffCallback(
                LaunchInfoDiffCallback()
            )
        }

        bottomRecyclerView.adapter = bottomAdapter
        // groupItemAdapter is normally still null at this point, so this link takes effect only
        // later, when setupDragAndAdapter and onStart repeat it.
        groupItemAdapter?.setBottomEditAdapter(bottomAdapter!!)
        bottomAdapter?.setEditAdapter(groupItemAdapter)
    }
}
