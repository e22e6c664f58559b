/*
 * A LinearLayout that shows the visible shortcut wrappers in a grid whose items can be dragged
 * after a long press, and that rebuilds its adapter whenever the loader's data-changed LiveData
 * emits. initView inflates the layout and calls setAdapter. setAdapter runs a coroutine on the
 * context's lifecycle scope: it sets the column count on the main thread, reads shortcuts on the
 * IO dispatcher, and then either shows an empty view or fills the list and footer through
 * setGroup. Last, it replaces any previous drag-drop manager with a new one. The context is cast
 * to LifecycleOwner throughout, so it must be one.
 */
package com.normevia.withu.shortcuts

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator
import com.evtaza.app.style.ThemeManager
import com.evtaza.ui.base.withMain
import com.normevia.withu.app.widget.recyclerview.LauncherGridLayoutManager
import com.normevia.withu.launcher.LaunchableLoader
import com.normevia.withu.launcher.bean.ShortcutInfoWrapper
import com.normevia.withu.shortcuts.edit.ShortcutEditFragment
import app.drawable.ShapeDrawableBuilder
import app.util.DisplayUtils
import app.util.ResourceUtils
import app.util.ScreenUtils
import com.normevia.launcher.R.color as ColorRes2
import com.normevia.launcher.R.dimen as DimenRes2
import app.res2.DrawableIds
import app.res2.ViewIds
import com.normevia.launcher.R.layout as LayoutRes2
import app.res2.StringIds
import app.config2.ResourceConfig as LauncherSettings
import app.location2.IntArrayStore
import app.keep.storage.KeepingData
import app.launchable.ShortcutInfoWrapperDao
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

/**
 * The only constructor takes a Context that is later cast to LifecycleOwner, to AppCompatActivity
 * for the editor, and to Activity when the orientation is unlocked.
 */
class ApplicationShortcutView : LinearLayout {

    private lateinit var recyclerView: RecyclerView

    /**
     * Holds the manager from the last setAdapter run so the next run can release it before
     * attaching a new one to the same RecyclerView.
     */
    private var currentDragDropManager: RecyclerViewDragDropManager? = null

    // A forced notice re-sends the current value, which stays null until the data first changes.
    private val dataChangedObserver = object : Observer<Boolean?> {
        override fun onChanged(aBoolean: Boolean?) {
            setAdapter()
        }
    }


    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        setBackgroundResource(DrawableIds.bg_round_corner_ripple_trans_1)
        initView(context)
    }


    /**
     * Feeds the column count in setAdapter; when the orientation is unlocked it uses the settings'
     * scaled width, which needs an Activity context, otherwise the raw screen width.
     */
    val availableWidth: Int
        get() = if (LauncherSettings.getInstance().isOrientationUnlocked) {
            LauncherSettings.getInstance().getScaledScreenWidth(context as Activity)
        } else ScreenUtils.getScreenWidth(context)


    //初始化View
    private fun initView(context: Context) {
        // Clears existing children so the inflated group layout is the only content before
        // recyclerView is looked up.
        removeAllViews()
        LayoutInflater.from(context).inflate(LayoutRes2.application_group_view, this, true)
        recyclerView = findViewById(ViewIds.recyclerView)
        recyclerView.setHasFixedSize(true)
        setAdapter()
        // The observer is tied to the context's lifecycle and is removed while the view is
        // detached. Its Boolean value is ignored, and every change rebuilds the whole adapter.
        LaunchableLoader.getDataChangedLiveData().observe(context as LifecycleOwner, dataChangedObserver)
    }

    /**
     * Shows a single tappable TextView that is one card-item tall in place of the list; tapping it
     * opens the shortcut editor just like the footer buttons.
     */
    private fun setEmptyView(adapter: ApplicationShortcutAdapter) {
        val view = (LayoutInflater.from(context).inflate(LayoutRes2.emptyview_one_text, recyclerView, false) as TextView).apply {
            setText(StringIds.emtpyview_shortcut_empty)
            setHeight(ResourceUtils.getDimension(DimenRes2.card_flow_group_item_size).toInt())
            setOnClickListener(object : OnClickListener {
                override fun onClick(v: View) {
                    showEditFragment(v)
                }
            })
        }
        // Clearing the list first leaves the adapter with no items, so the empty view is what gets
        // shown.
        adapter.setList(null)
        adapter.setEmptyView(view)
    }

    /**
     * Stores the tapped view's centre in screen coordinates before opening the editor, e.g. a view
     * at (100, 400) sized 80x40 stores (140, 420).
     */
    private fun showEditFragment(view: View) {
        val centerCoords = IntArray(2)
        view.getLocationOnScreen(centerCoords)
        centerCoords[0] += view.measuredWidth / 2
        centerCoords[1] += view.measuredHeight / 2
        IntArrayStore.setGains(centerCoords)
        val fragment = ShortcutEditFragment.newInstance()
        fragment.withAnimation(true)
        // With any other kind of context, nothing is opened, though the centre has already been
        // stored.
        if (context is AppCompatActivity) {
            val activity = context as AppCompatActivity
            val ft = activity.supportFragmentManager.beginTransaction()
            if (!fragment.isAdded) {
                ft.add(ViewIds.placeFragmentTop, fragment).addToBackStack(null).commit()
            } else {
                ft.remove(fragment).addToBackStack(null).commit()
            }
        }
    }


    /**
     * Rebuilds only when the stored flag is set, then removes the flag so one request causes one
     * rebuild.
     */
    fun refreshIfNeeded() {
        val keepingData = KeepingData.accessor
        if (keepingData.getBoolean("cardsFlowShortcutNeedNotifyDataChanged")) {
            setAdapter()
            keepingData.remove("cardsFlowShortcutNeedNotifyDataChanged")
        }
    }

    fun setAdapter() {
        (context as LifecycleOwner).lifecycle.coroutineScope.launch(Dispatchers.IO) {
            withMain {
                // 添加左右间距
                //列数
                val columns: Int = ((availableWidth - 2 * ResourceUtils.getDimension(DimenRes2.cards_flow_padding)) / DisplayUtils.dpToPxInt(80)).toInt()

                val launcherGridLayoutManager = LauncherGridLayoutManager(context, columns, RecyclerView.VERTICAL, false)
                recyclerView.setLayoutManager(launcherGridLayoutManager)
            }
            //加载初始化数据
            val groupAdapter = ApplicationShortcutAdapter()
            groupAdapter.setDiffCallback(ShortcutInfoDiffCallback())
            // Runs on the IO dispatcher the coroutine was launched with, keeping the database read
            // off the main thread.
            val omniInfoWrappers = ShortcutInfoWrapperDao.getVisibleShortcuts()
            // Both a null and an empty result take the empty-view path, so setGroup always
            // receives a non-empty list from here.
            if (omniInfoWrappers.isNullOrEmpty()) {
                withMain {
                    setEmptyView(groupAdapter)
                }
            } else {
                //设置Items
                setGroup(omniInfoWrappers, groupAdapter)
            }
            // Drag setup runs after the content is chosen, so the wrapped adapter already holds
            // either the list or the empty view.
            withMain {
                //拖动功能
                currentDragDropManager?.release()
                val dragDropManager = RecyclerViewDragDropManager()
                dragDropManager.setInitiateOnLongPress(true)
                dragDropManager.setInitiateOnMove(false)
                dragDropManager.setCheckCanDropEnabled(true)
                // Drag starts after a 750 ms long press, animates in over 250 ms, and shows the
                // item enlarged by 10% with no fading or tilt.
                dragDropManager.setLongPressTimeout(750)
                dragDropManager.setDragStartItemAnimationDuration(500 / 2)
                dragDropManager.setDraggingItemAlpha(1f)
                dragDropManager.setDraggingItemScale(1.1f)
                dragDropManager.setDraggingItemRotation(0f)
                // The RecyclerView gets this wrapper, not groupAdapter itself; drag-drop events
                // pass through the wrapper to the inner adapter.
                val wrappedAdapter: RecyclerView.Adapter<*> = dragDropManager.createWrappedAdapter(groupAdapter)
                val animator = DraggableItemAnimator() as RecyclerView.ItemAnimator

                recyclerView.setAdapter(wrappedAdapter)
                recyclerView.setItemAnimator(animator)
                dragDropManager.attachRecyclerView(recyclerView)
                currentDragDropManager = dragDropManager
            }
        }
    }

    /**
     * Fills the adapter on the main thread and adds a footer with two edit buttons whose
     * backgrounds round different corners, so together they fit the card's rounded bottom.
     */
    private suspend fun setGroup(omniInfoWrappers: List<ShortcutInfoWrapper>, adapter: ApplicationShortcutAdapter) {
        //设置Items
        withMain {
            if (omniInfoWrappers.isNotEmpty()) {
                // Clearing and notifying before setting the new list makes the adapter start from
                // an empty state instead of diffing against stale items.
                adapter.setList(null)
                adapter.notifyDataSetChanged()
                adapter.setList(omniInfoWrappers)
                val footerView = LayoutInflater.from(context).inflate(LayoutRes2.application_group_view_bottom, recyclerView, false)

                val btn0 = footerView.findViewById<View>(ViewIds.btn0)
                val drawable0 = ShapeDrawableBuilder.create()
                drawable0.setDark(ThemeManager.isDarkTheme())
                val radius = ResourceUtils.getDimension(DimenRes2.round_corner_radius)
                drawable0.setShape(0)
                // Only the last corner pair carries the radius here, while btn1 below carries it
                // in the third pair, so each button rounds one different corner.
                drawable0.setCornerRadii(floatArrayOf(
                        0f, 0f,
                        0f, 0f,
                        0f, 0f,
                        radius, radius))
                drawable0.setSolidColorRes(ColorRes2.app_bg_trans_1)
                drawable0.setRippleColorRes(ColorRes2.app_bg_trans_1_select)
                btn0.setBackground(drawable0.build())
                btn0.setOnClickListener(object : OnClickListener {
                    override fun onClick(v: View) {
                        showEditFragment(v)
                    }
                })
                val btn1 = footerView.findViewById<View>(ViewIds.btn1)
                val drawable1 = ShapeDrawableBuilder.create()
                drawable1.setDark(ThemeManager.isDarkTheme())
                drawable1.setShape(0)
                drawable1.setCornerRadii(
                        floatArrayOf(
                                0f, 0f,
                                0f, 0f,
                                radius, radius,
                                0f, 0f))
                drawable1.setSolidColorRes(ColorRes2.app_bg_trans_1)
                drawable1.setRippleColorRes(ColorRes2.app_bg_trans_1_select)
                btn1.setBackground(drawable1.build())
                btn1.setOnClickListener(object : OnClickListener {
                    override fun onClick(v: View) {
                        showEditFragment(v)
                    }
                })
                adapter.addFooterView(footerView)
            } else {
                // Reached only if a caller passes an empty list; setAdapter itself already sends
                // empty results to setEmptyView.
                setEmptyView(adapter)
            }
        }
    }

    /**
     * Re-registers on every attach, pairing with the removal on detach, so the view rebuilds when
     * the data changes while it is on screen.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LaunchableLoader.getDataChangedLiveData().observe(context as LifecycleOwner, dataChangedObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LaunchableLoader.getDataChangedLiveData().removeObserver(dataChangedObserver)
    }


}
