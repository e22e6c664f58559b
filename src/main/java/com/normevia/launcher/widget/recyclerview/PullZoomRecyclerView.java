/*
 * Adapts the pull view to a RecyclerView. In top mode, pulling is allowed when the item at
 * position 0 is shown with its top at or below the list's top. In bottom mode, pulling is allowed
 * when the last item's bottom is at or above the list's bottom, or when the adapter is missing or
 * empty. applyPull sets the header to its resting height plus the absolute damped distance, and in
 * bottom mode keeps the list scrolled to its last item. resetPull hands the release to snapTask
 * with 300 ms, and the resting header height is taken from its measured height at the first layout
 * that has one.
 */
package com.normevia.launcher.widget.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 拉伸放大 View
 */
public class PullZoomRecyclerView extends PullZoomBaseView<RecyclerView> {
    private int headerHeight;
    /**
     * resetPull calls snapBack on this without a null check, so it has to be set before any pull
     * is released.
     */
    private SnapTask snapTask;

    /**
     * Runnable hooks for the snap-back: while canSnap() returns false, every applyPull call
     * triggers onSnapStart.
     */
    private abstract class SnapTask implements Runnable {
        public abstract void onSnapStart();

        public abstract void snapBack(long longToSmall);

        public abstract boolean canSnap();
    }

    private boolean isFirstChildAtTop(RecyclerView.LayoutManager layoutManager)
    {
        //判断第一个可见Item的索引是否0
        if (null != layoutManager && null != layoutManager.getChildAt(0) && null != layoutManager.getChildAt(0).getLayoutParams())
        {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) layoutManager.getChildAt(0).getLayoutParams();
            if (params.getViewPosition() == 0)
            {
                View firstVisibleChild = content.getChildAt(0);
                if (null != firstVisibleChild)
                {
                    return firstVisibleChild.getTop() >= content.getTop();
                }
            }
        }
        return false;
    }

    private boolean isLastChildAtBottom(RecyclerView.LayoutManager layoutManager)
    {
        //判断最后一个可见Item的索引是否item总数的最后一个
        int size = layoutManager.getChildCount();
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) layoutManager.getChildAt(size - 1).getLayoutParams();
        if (params.getViewPosition() == layoutManager.getItemCount() - 1)
        {
            View lastVisibleChild = content.getChildAt(size - 1);
            if (null != lastVisibleChild)
            {
                if (null != header)
                {
                    // Fills in the resting header height here if onLayout has not yet recorded it.
                    if (headerHeight <= 0)
                    {
                        headerHeight = header.getMeasuredHeight();
                    }
                    return lastVisibleChild.getBottom() <= content.getBottom();
                }
                else
                {
                    return lastVisibleChild.getBottom() <= content.getBottom();
                }
            }
        }
        return false;
    }

    private boolean canPullDown() {
        if (null != content) {
            RecyclerView.Adapter adapter = content.getAdapter();
            RecyclerView.LayoutManager layoutManager = content.getLayoutManager();
            // A missing or empty adapter or layout manager means there is nothing to pull down.
            if (null == adapter || adapter.getItemCount() == 0 || null == layoutManager || layoutManager.getItemCount() == 0) {
                return false;
            }
            return isFirstChildAtTop(layoutManager);
        }
        return false;
    }

    private boolean canPullUp()
    {
        if (null != content)
        {
            RecyclerView.Adapter adapter = content.getAdapter();
            RecyclerView.LayoutManager layoutManager = content.getLayoutManager();
            if (null == adapter || adapter.getItemCount() == 0 || null == layoutManager || layoutManager.getItemCount() == 0)
            {
                // In this branch the result is true only when the adapter is missing or empty, so
                // an empty list can still be pulled up.
                return (null == adapter || adapter.getItemCount() == 0);
            }
            else
            {
                return isLastChildAtBottom(layoutManager);
            }
        }
        return false;
    }

    @Override
    protected boolean canPull() {
        if (mode == MODE_TOP)
        {
            return canPullDown();
        } else if (mode == MODE_BOTTOM)
        {
            return canPullUp();
        }
        return false;
    }

    @Override
    protected void applyPull(float distance) {
        SnapTask task = snapTask;
        if (null != task) {
            // onSnapStart is called on every pull step for as long as canSnap() returns false.
            if (!task.canSnap()) {
                task.onSnapStart();
            }
        }

        if (null != header) {
            ViewGroup.LayoutParams params = header.getLayoutParams();
            // The header grows by the size of the pull in either mode. For example, resting height
            // 200 and distance -100 give 300.
            params.height = (int) (headerHeight + Math.abs(distance));
            header.setLayoutParams(params);
        }

        if (mode == MODE_BOTTOM && null != content.getAdapter())
        {
            // Keeps the list scrolled to its end while a bottom header grows.
            int position = content.getAdapter().getItemCount();
            content.scrollToPosition(position - 1);
        }
    }

    @Override
    protected void resetPull() {
        snapTask.snapBack(300L);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (null != header) {
            // Only the first positive measured height is kept, so the heights that applyPull sets
            // later do not change the resting height.
            if (headerHeight <= 0) {
                headerHeight = header.getMeasuredHeight();
            }
        }
    }
}
