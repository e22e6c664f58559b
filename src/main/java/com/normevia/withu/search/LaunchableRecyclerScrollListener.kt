/*
 * Keeps the alphabet indicators in step with the main list. While the list is the recorded scroll
 * source, each scroll maps its first fully visible item to a section index. That index becomes
 * either the bubble highlight or the wheel position. Going idle clears the source, and a set
 * auto-scroll flag makes one scroll event be skipped.
 */
package com.normevia.withu.search

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.res2.ViewIds
import cdflynn.android.library.scroller.BubbleScroller
import com.evtaza.widget.recyclerview.ScrollRecyclerView
import com.leochuan.ScaleLayoutManager
import com.normevia.withu.app.widget.recyclerview.LauncherLinearLayoutManager

/**
 * 主RecyclerView滚动监听，同步气泡和字母滚轮的位置
 */
internal class LaunchableRecyclerScrollListener(
        private val scrollRecyclerView: ScrollRecyclerView,
        private val fragment: AppsByAlphabetFragment
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) setBubbleState(fragment, 0)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // The flag is reset by the first scroll event after it is set, and that event changes
        // neither indicator.
        if (isAutoScroll(fragment)) {
            setAutoScroll(fragment, false)
            return
        }
        // Only the list as source drives syncing; any other state, including the 0 written on
        // idle, leaves both indicators alone.
        when (getBubbleState(fragment)) {
            ViewIds.launchableRecyclerView -> {
                val bubbleScroller = fragment.getView<BubbleScroller>(ViewIds.bubbleScroller)
                // The bubble takes priority, and the wheel is synced only when the bubble is not
                // visible and the wheel is.
                if (bubbleScroller.visibility == View.VISIBLE) {
                    val layoutManager = scrollRecyclerView.layoutManager as LauncherLinearLayoutManager
                    val firstVisiblePos = layoutManager.findFirstCompletelyVisibleItemPosition()
                    bubbleScroller.showSectionHighlight(findSectionIndex(fragment, firstVisiblePos))
                } else {
                    val wheelView = fragment.getView<RecyclerView>(ViewIds.horizontalWheelView)
                    if (wheelView.visibility == View.VISIBLE) {
                        val layoutManager = scrollRecyclerView.layoutManager as LauncherLinearLayoutManager
                        val firstVisiblePos = layoutManager.findFirstCompletelyVisibleItemPosition()
                        (wheelView.layoutManager as ScaleLayoutManager?)?.scrollToPosition(findSectionIndex(fragment, firstVisiblePos))
                    }
                }
            }
        }
    }
}
