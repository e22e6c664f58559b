/*
 * Shows the home and default groups as a horizontal strip of cards that can be reordered by
 * dragging, inside a rounded container. Construction and refresh both go through setAdapter. It
 * wraps a fresh adapter for long-press dragging, loads the groups from the database on the IO
 * dispatcher in the lifecycle scope, then sizes and fills the cards on the main thread. When app
 * notifications are enabled, refresh waits for that load before pushing per-item change payloads.
 * With no groups, a tappable empty view opens the group editor.
 */
package com.normevia.withu.group

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.h6ah4i.android.widget.advrecyclerview.adapter.SimpleWrapperAdapter
import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager
import com.evtaza.ui.base.CoroutineUtils
import com.normevia.withu.app.widget.recyclerview.LauncherLinearLayoutManager as BaseLinearLayoutManager
import com.normevia.withu.app.widget.recyclerview.LauncherLinearLayoutManager
import com.normevia.withu.group.edit.GroupEditFragment
import com.normevia.withu.launcher.bean.GroupInfo
import com.normevia.launcher.R
import app.util.DisplayUtils
import app.util.ResourceUtils
import app.util.ScreenUtils
import app.util.TimeUtils
import app.util.ValueConverter
import app.location2.IntArrayStore
import app.config2.ResourceConfig
import app.launchable.GroupInfoDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The context must be a LifecycleOwner, because both loading coroutines cast it to one and a
 * failed cast throws.
 */
open class ApplicationGroupView(context: Context) : LinearLayout(context) {
    lateinit var recyclerView: RecyclerView
    /**
     * Null when the context is not an AppCompatActivity; showGroupEditFragment then adds no
     * fragment.
     */
    val fragmentManager: FragmentManager?
        get() = (context as? AppCompatActivity)?.supportFragmentManager
    private var dragDropManager: RecyclerViewDragDropManager? = null
    /**
     * Holds the latest load started by setAdapter so the payload pass can wait for it; each
     * setAdapter call overwrites it.
     */
    private var loadJob: Job? = null

    init {
        initView(context)
    }

    protected open fun createAdapter(): CardsFlowGroupAdapter = CardsFlowGroupAdapter()

    open fun refresh() {
        setAdapter()
        appNotifyChangedIfNeed()
    }

    /**
     * 刷新有改动的分组条目
     */
    private fun appNotifyChangedIfNeed() {
        val needNotifyAppNotify = ResourceConfig.getInstance().isShowAppNotify
        if (!needNotifyAppNotify) {
            return
        }
        (context as LifecycleOwner).lifecycle.coroutineScope.launch {
            // Waiting here makes the payload pass read the list that the pending load just set,
            // not the one from before it.
            loadJob?.join()
            // The adapter sits inside the drag-and-drop wrapper built in setAdapter, so it has to
            // be unwrapped before use.
            val adapter = (recyclerView.adapter as SimpleWrapperAdapter<*>).wrappedAdapter as CardsFlowGroupAdapter?
            if (adapter == null) {
                return@launch
            }
            // Counting runs on the Default dispatcher; only the notify calls below return to the
            // main thread.
            val adapterPages = withContext(Dispatchers.Default) { GroupAdapter.buildGroupsWithCounts(adapter.data) }
            CoroutineUtils.withMain {
                // second page: changed item position -> payload
                val changedDatas = adapterPages[1] as MutableMap<Int, Int>
                for ((k, v) in changedDatas) {
                    adapter.notifyItemChanged(k, v)
                }
            }
        }
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.application_group_view, this)
            .setBackgroundResource(R.drawable.bg_round_corner_ripple_trans_1)
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = BaseLinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
        recyclerView.setHasFixedSize(true)
        val layoutManager = LauncherLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // This manager replaces the one assigned above, so it is the one in effect.
        recyclerView.layoutManager = layoutManager
        setAdapter()
    }

    private fun setAdapter() {
        val adapter = createAdapter().apply {
            isDraggable = true
            setDiffCallback(GroupInfoDiffCallback())
        }
        // Each call builds a new manager for the same RecyclerView, so the previous one is
        // released first.
        this.dragDropManager?.release()
        val dragDropManager = RecyclerViewDragDropManager().also { dropManager ->
            dropManager.setInitiateOnLongPress(true)
            dropManager.setInitiateOnMove(false)
            dropManager.setCheckCanDropEnabled(true)
            dropManager.setLongPressTimeout(750)
            dropManager.setDragStartItemAnimationDuration(250)
            dropManager.setDraggingItemAlpha(1.0f)
            dropManager.setDraggingItemScale(1.1f)
            dropManager.setDraggingItemRotation(0.0f)
        }
        // The RecyclerView gets the wrapped adapter, while item width and data are still set on
        // the inner one.
        val mWrappedAdapter = dragDropManager.createWrappedAdapter(adapter)
        val animator = DraggableItemAnimator()
        recyclerView.adapter = mWrappedAdapter
        recyclerView.itemAnimator = animator
        dragDropManager.attachRecyclerView(recyclerView)
        this.dragDropManager = dragDropManager
        // Example: a 1080 px screen with 20 px padding gives 1040. A 200 px item size then gives
        // maxWidth 5.2, the number of cards that fit.
        val totalNoPaddingWidth =
            ScreenUtils.getScreenWidth(context) - ResourceUtils.getDimension(
                R.dimen.cards_flow_padding
            ) * 2
        val maxWidth =
            totalNoPaddingWidth / ResourceUtils.getDimension(R.dimen.card_flow_group_item_size).toInt()
        // Reads and groups the data on IO. Only width and list updates switch to the main thread.
        loadJob = (context as LifecycleOwner).lifecycle.coroutineScope.launch(Dispatchers.IO) {
            val allGroupInfoDatas = GroupInfoDatabase.getHomeAndDefaultGroups()
            val adapterPages = GroupAdapter.buildGroupsWithCounts(allGroupInfoDatas)
            val adapterDatas = adapterPages[0] as MutableList<GroupInfo>
            CoroutineUtils.withMain {
                if (adapterDatas.isNotEmpty()) {
                    val size = adapterDatas.size.toFloat()
                    // With 3 groups, 3 < 5.2, so each card becomes about 1040 / 3 = 346 px and the
                    // row is filled. With 6 groups, the fixed 200 px size is used.
                    val value = if (size < maxWidth) {
                        ValueConverter.toInt(totalNoPaddingWidth / size)
                    } else {
                        ResourceUtils.getDimension(R.dimen.card_flow_group_item_size)
                            .toInt()
                    }
                    adapter.setItemWidth(value)
                    adapter.setList(adapterDatas)
                } else {
                    showEmptyView()
                }
            }
        }
    }

    private fun showEmptyView() {
        val emptyView = LayoutInflater.from(context).inflate(
            R.layout.emptyview_one_text,
            recyclerView,
            false
        ) as TextView
        with(emptyView) {
            setText(R.string.emtpyview_application_group_none)
            height = DisplayUtils.dpToPxInt(60)
        }
        (recyclerView.adapter as SimpleWrapperAdapter<*>).wrappedAdapter.let {
            (it as CardsFlowGroupAdapter).setList(null)
            (it as CardsFlowGroupAdapter).setEmptyView(emptyView)
        }
        emptyView.setOnClickListener {
            showGroupEditFragment(emptyView)
        }
    }

    private fun showGroupEditFragment(view: View) {
        // Example: a view at (100, 400) on screen with size 200 × 120 stores the centre (200,
        // 460), which is the origin of the reveal animation.
        val offsets = intArrayOf(0, 0)
        view.getLocationOnScreen(offsets)
        offsets[0] += (view.width / 2)
        offsets[1] += (view.height / 2)
        IntArrayStore.setOffsets(offsets)
        // A new group whose text is built from the current time.
        val groupInfo =
            GroupInfo(
                ValueConverter.toText(
                    TimeUtils.now(),
                ),
            )
        val eidtFragment = GroupEditFragment.newInstance(groupInfo)
        eidtFragment.setRevealEnabled(true)
        fragmentManager?.run {
            if (eidtFragment.isAdded) {
                beginTransaction().show(eidtFragment).commit()
            } else {
                // commitNow attaches the fragment at once, so it is in place before
                // startShowAnimation runs.
                beginTransaction().add(
                    R.id.replaceGroupEdit,
                    eidtFragment,
                ).commitNow()
            }
            eidtFragment.startShowAnimation()
        }
    }
}
