/*
 * Shows an editor with two shortcut lists: a grid of the visible shortcuts, which can be reordered
 * by long-press drag, and a horizontal strip of all installed shortcuts, with each adapter holding
 * a reference to the other. Both lists load inside coroutines and are filled on the main thread,
 * and the grid reloads whenever the launcher's data-changed LiveData fires. The content opens and
 * closes with a circular reveal centred on the point from IntArrayStore.getGains(). Closing starts
 * from the back button or from a touch on the background, and each first hands a screen point to
 * IntArrayStore.setOffsets. When the hide reveal ends the fragment removes itself, and bitmaps
 * collected while closing are recycled in onDestroyView.
 */
package com.normevia.withu.shortcuts.edit

import android.animation.Animator
import android.app.Activity
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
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
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator
import com.evtaza.app.style.ThemeManager
import com.evtaza.ui.base.launch
import com.evtaza.ui.base.withMain
import com.normevia.withu.app.ui.SimpleFragment
import com.normevia.withu.app.widget.recyclerview.LauncherGridLayoutManager
import com.normevia.withu.app.widget.recyclerview.LauncherLinearLayoutManager
import com.normevia.withu.cardsflow.cardsflow.coroutines2.CardsFlowSettingsApplicationGroupActivity
import com.normevia.withu.launcher.LaunchableLoader
import com.normevia.withu.shortcuts.ShortcutInfoDiffCallback
import com.normevia.withu.shortcuts.ShortcutInstaller

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager
import app.image.ImageLoader
import com.normevia.launcher.R
import app.drawable.ShapeDrawableBuilder
import app.util.DisplayUtils
import app.util.ResourceUtils
import app.util.ScreenUtils
import app.launchable.ShortcutInfoWrapperDao
import app.location2.IntArrayStore
import app.config2.WallpaperResourceHolder
import ui.livedata.forceNotify

class ShortcutEditFragment : SimpleFragment() {
    /**
     * Created in setupAddedList only after rvGroup's first global layout, so it stays null until
     * then. Code that runs earlier reaches it through safe calls.
     */
    var addedAdapter: ShortcutEditAddedAdapter? = null
        private set
    /**
     * Created in initRecyclerViews, which initWidget runs, so it exists before the grid adapter
     * does.
     */
    var bottomAdapter: ShortcutBottomEditAdapter? = null
        private set

    private var animated = false
    /**
     * Returns this so it can be chained after newInstance(). When it is false, createExitAnimator
     * uses zero duration instead of animDuration.
     */
    fun withAnimation(animated: Boolean): ShortcutEditFragment {
        this.animated = animated
        return this
    }

    private lateinit var rvGroup: RecyclerView
    private lateinit var bottomRecyclerView: RecyclerView
    /**
     * Holds bitmaps taken from strip icons in callFinish. They are recycled only in onDestroyView,
     * after the views that drew them are gone.
     */
    private val pendingRecycle = ArrayList<Bitmap>()

    override fun getLayoutId(): Int {
        return R.layout.layout_group_edit
    }

    fun onInitData() {}
    override fun initWidget(layout: View) {
        super.initWidget(layout)
        val tvName: TextView = getView(R.id.tvGroupName)

        bottomRecyclerView = getView(R.id.bottomRecyclerView)
        val paramsTop = getView<View>(R.id.top).layoutParams as RelativeLayout.LayoutParams
        paramsTop.topMargin =
            if (activity is CardsFlowSettingsApplicationGroupActivity) ScreenUtils.getStatusBarHeight(
                activity
            ) else DisplayUtils.dpToPxInt(10)
        // Ripple background for the back button, built to match the current dark or light theme.
        getView<View>(R.id.btnBack).background = ShapeDrawableBuilder.create().apply {
            setDark(ThemeManager.isDarkTheme())
            setShape(1)
            setCornerRadius(0f)
            setRippleColorRes(R.color.app_bg_trans_1_select)
        }.build()
        getView<View>(R.id.btnBack)!!.setOnClickListener {
            // getLocationOnScreen gives the top-left corner, so adding half the size moves the
            // point to the ball's centre. Example: a 120 by 120 px ball at (500, 1600) gives (560,
            // 1660).
            val loc = IntArray(2)
            getView<View>(R.id.ball).getLocationOnScreen(loc)
            loc[0] += getView<View>(R.id.ball).width / 2
            loc[1] += getView<View>(R.id.ball).height / 2

            IntArrayStore.setOffsets(loc)
            callFinish()
        }

        rvGroup = getView<View>(R.id.rvGroup) as RecyclerView

        val ivBg = getView<ImageView>(R.id.background)
        // Inside that settings activity the background is a 1px transparent image over a solid app
        // colour. Elsewhere it shows the blurred wallpaper when one exists, and otherwise the same
        // transparent image over the theme's primary colour.
        if (activity is CardsFlowSettingsApplicationGroupActivity) {
            ImageLoader.create().apply {
                resource(R.drawable.trans_1px)
                into(ivBg)
            }
            ivBg.setBackgroundColor(ResourceUtils.getColor(R.color.app_bg3))
        } else {
            if (WallpaperResourceHolder.hasBlur()) {
                WallpaperResourceHolder.showWallpaperBlur(activity as AppCompatActivity?, ivBg)
            } else {
                ImageLoader.create().apply {
                    resource(R.drawable.trans_1px)
                    into(ivBg)
                }
                ivBg.setBackgroundColor(ThemeManager.getPrimaryColor())
            }
        }
        // Any touch on the background closes the editor, using the touch's raw screen coordinates.
        // Returning true consumes the event.
        ivBg.setOnTouchListener { v, event ->
            val loc = IntArray(2)
            loc[0] = event.rawX.toInt()
            loc[1] = event.rawY.toInt()
            IntArrayStore.setOffsets(loc)
            callFinish()
            true
        }
        initRecyclerViews()
        adjustBaselineHeight()
        // The observer is bound to this fragment's lifecycle. Each signal reloads the grid, and
        // the Boolean value is ignored.
        LaunchableLoader.getDataChangedLiveData().observe(this, Observer { aBoolean ->
            setGroupData()
        })
    }

    /**
     * Builds a circular reveal on layoutRoot: showing grows the radius from 0 to
     * maxScreenDimension, and hiding shrinks it back to 0. It returns null, so nothing animates,
     * when the fragment is detached or being removed, when it is hiding while not visible, or when
     * getGains() returns null.
     */
    private fun createRevealAnimator(show: Boolean, duration: Long): Animator? {
        if (isDetached || isRemoving) return null
        if (!show && !isVisible) return null
        if (IntArrayStore.getGains() == null) return null
        // Circular reveal centred on the stored screen point
        val animator = ViewAnimationUtils.createCircularReveal(
            getView<View>(R.id.layoutRoot),
            IntArrayStore.getGains()[0], IntArrayStore.getGains()[1],
            if (show) 0f else maxScreenDimension, if (show) maxScreenDimension else 0f
        ).setDuration(duration)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Set at the start so the content is visible even for a zero-duration show.
                getView<View>(R.id.layoutRoot).visibility =
                    View.VISIBLE
            }

            // After a hide, layoutRoot is set to GONE and the fragment removes itself through its
            // fragment manager. All of this is skipped when isAlive is false.
            override fun onAnimationEnd(animation: Animator) {
                if (!isAlive) return
                if (!show) {
                    getView<View>(R.id.layoutRoot).visibility =
                        View.GONE
                    fragmentManager?.beginTransaction()?.remove(this@ShortcutEditFragment)
                        ?.commit()
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        return animator
    }

    /**
     * A true argument gives the show reveal and false gives the hide reveal. On false, the strip's
     * list is cleared first.
     */
    private fun createExitAnimator(exit: Boolean): Animator? {
        if (!exit) {
            bottomAdapter?.setList(null)
        }
        return createRevealAnimator(exit, if (!animated) 0 else animDuration.toLong())
    }

    /**
     * Starts the reveal itself as a side effect, showing when entering and hiding when leaving,
     * and still returns the default fragment animation.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val animator: Animator? = createExitAnimator(enter)
        animator?.start()
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Skips bitmaps that are already recycled, and clears the queue so no bitmap is handled
        // twice.
        for (bitmap in pendingRecycle) if (!bitmap.isRecycled) bitmap.recycle()
        pendingRecycle.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Re-links the two adapters and runs a zero-duration show reveal, so the content appears at
     * full size each time the fragment starts. bottomAdapter!! relies on initWidget having created
     * it.
     */
    override fun onStart() {
        super.onStart()
        addedAdapter?.setBottomAdapter(bottomAdapter!!)
        bottomAdapter?.setAddedAdapter(addedAdapter)
        val animator = createRevealAnimator(true, 0)
        animator?.start()
    }

    /**
     * Leaves outState empty and does not call super.
     */
    override fun onSaveInstanceState(outState: Bundle) {}
    /**
     * Pads the bottom baseline by the navigation bar height plus 10dp in portrait, and by 10dp
     * alone in landscape. Example: a 126px navigation bar at density 3 gives 126 + 30 = 156px.
     */
    private fun adjustBaselineHeight() {
        val dimen =
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) ScreenUtils.getNavigationBarHeight(
                activity
            ) else 0
        val params = getView<View>(R.id.baselineBottom).layoutParams
        params.height = dimen + DisplayUtils.dpToPxInt(10)
    }

    private fun setupAddedList() {
        // A drag starts only on a 750ms long press, never on move. The dragged item keeps full
        // opacity, is scaled to 1.1 and is not rotated. setCheckCanDropEnabled makes the manager
        // ask the adapter whether each drop position is allowed.
        val recyclerViewDragDropManager = RecyclerViewDragDropManager()
        recyclerViewDragDropManager.setInitiateOnLongPress(true)
        recyclerViewDragDropManager.setInitiateOnMove(false)
        recyclerViewDragDropManager.setCheckCanDropEnabled(true)
        recyclerViewDragDropManager.setLongPressTimeout(750)
        recyclerViewDragDropManager.setDragStartItemAnimationDuration(250)
        recyclerViewDragDropManager.setDraggingItemAlpha(1.0f)
        recyclerViewDragDropManager.setDraggingItemScale(1.1f)
        recyclerViewDragDropManager.setDraggingItemRotation(0.0f)
        addedAdapter =
            ShortcutEditAddedAdapter()
        addedAdapter!!.setDiffCallback(ShortcutInfoDiffCallback())
        addedAdapter!!.animationEnable = true
        // rvGroup gets the wrapped adapter, not addedAdapter, so the drag manager sits between the
        // list and the data. attachRecyclerView then hooks its touch handling into rvGroup.
        val wrapperAdapter = recyclerViewDragDropManager.createWrappedAdapter(addedAdapter!!)
        val animator = DraggableItemAnimator()
        rvGroup.adapter = wrapperAdapter
        rvGroup.itemAnimator = animator
        recyclerViewDragDropManager.attachRecyclerView(rvGroup)
        addedAdapter?.setBottomAdapter(bottomAdapter!!)
        bottomAdapter?.setAddedAdapter(addedAdapter)
        // Both lists are loaded here, once the grid adapter exists. A setGroupData call from the
        // observer before this point finds addedAdapter null and drops its result.
        setGroupData()
        setBottomData()
    }

    /**
     * Shows loading text as the strip's empty view while ShortcutInstaller.getAllShortcuts() runs.
     * A null or empty result then swaps in the "none" text; otherwise the shortcuts are diffed
     * into the strip.
     */
    private fun setBottomData() {
        launch {
            // Inflated against bottomRecyclerView only for its layout params, since attachToRoot
            // is false.
            val emptyView = LayoutInflater.from(context)
                .inflate(R.layout.emptyview_one_text, bottomRecyclerView, false) as TextView
            emptyView.setText(R.string.emtpyview_shortcut_loading)
            withMain {
                bottomAdapter?.setEmptyView(emptyView)
            }
            val allShortcuts = ShortcutInstaller.getAllShortcuts()
            withMain {
                if (allShortcuts == null || allShortcuts.isEmpty()) {
                    emptyView.setText(R.string.emtpyview_shortcut_load_none)
                } else {
                    bottomAdapter?.setDiffNewData(allShortcuts)
                }
            }
        }
    }

    /**
     * Loads the visible shortcuts in a coroutine and sets them on the grid on the main thread.
     */
    private fun setGroupData() {
        launch {
            val list = ShortcutInfoWrapperDao.getVisibleShortcuts()
            withMain {
                if (addedAdapter != null) {
                    addedAdapter!!.setList(list)
                }
            }
        }
    }

    /**
     * Sets up both lists but defers the grid adapter to rvGroup's first global layout. The
     * listener removes itself, so setupAddedList runs only once.
     */
    private fun initRecyclerViews() {
        val paramsTop = getView<View>(R.id.top).layoutParams as RelativeLayout.LayoutParams
        paramsTop.topMargin =
            ScreenUtils.getStatusBarHeight(activity)
        rvGroup.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                rvGroup.viewTreeObserver.removeOnGlobalLayoutListener(this)
                setupAddedList()
            }
        })
        val width =
            (ScreenUtils.getScreenWidth(context) - 2 * ResourceUtils.getDimenPx(R.dimen.cards_flow_padding))
        // The column count is the usable width divided by 80dp, truncated. Example: a 1080px
        // screen with 40px padding per side at density 2.75 gives 1000 / 220 = 4.
        val column = (width / DisplayUtils.dpToPxInt(80)).toInt()
        val gridLayoutManager =
            LauncherGridLayoutManager(activity, column, RecyclerView.VERTICAL, false)
        rvGroup.layoutManager = gridLayoutManager
        rvGroup.setHasFixedSize(true)
        // Registers the grid for context menus with the host activity.
        if (activity is Activity) (activity as Activity).registerForContextMenu(rvGroup)
        bottomRecyclerView.layoutManager = LauncherLinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        bottomAdapter =
            ShortcutBottomEditAdapter()
        bottomAdapter!!.animationEnable = true
        bottomAdapter!!.setDiffCallback(ShortcutInfoDiffCallback())
        bottomRecyclerView.adapter = bottomAdapter
        // On first setup addedAdapter is still null, so the first call is skipped and the strip is
        // given null. setupAddedList links them again once the grid adapter exists.
        addedAdapter?.setBottomAdapter(bottomAdapter!!)
        bottomAdapter?.setAddedAdapter(addedAdapter)
    }

    override fun callFinish() {
        // Bitmaps of the bottom items are queued for recycling once the view is destroyed, and
        // their drawables cleared. Then the data-changed LiveData is pushed, which also reloads this
        // fragment's group list, and the content is hidden.
        launch {
            // Only BitmapDrawable icons whose bitmap is not yet recycled are touched. Clearing
            // iconDrawable drops the strip's reference to a bitmap that onDestroyView will recycle
            // later.
            val bottomItems = bottomAdapter?.data
            if (bottomItems != null) for (wrapper in bottomItems) {
                val drawable = wrapper.iconDrawable
                val bitmap = if (drawable is BitmapDrawable) drawable.bitmap else null
                if (bitmap != null && !bitmap.isRecycled) {
                    pendingRecycle.add(bitmap)
                    wrapper.iconDrawable = null
                }
            }
            withMain {
                LaunchableLoader.getDataChangedLiveData().forceNotify()
                // The hide starts on the main thread after the notify. It runs for animDuration
                // only when animated was set.
                val animator = createExitAnimator(false)
                animator?.start()
            }
        }
    }

    companion object {
        /**
         * Plain constructor wrapper; chain withAnimation to get animated reveals.
         */
        fun newInstance(): ShortcutEditFragment {
            return ShortcutEditFragment()
        }
    }
}
