/*
 * Grid layout manager that runs the base layout pass but catches any exception thrown from
 * onLayoutChildren and logs it through LogUtils instead of letting it propagate. Both constructors
 * pass their arguments unchanged to BaseGridLayoutManager.
 */
package com.normevia.withu.app.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.normevia.withu.app.recyclerviewlayoutmanager.BaseGridLayoutManager;

import app.logging.LogUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LauncherGridLayoutManager extends BaseGridLayoutManager {

    public LauncherGridLayoutManager(@Nullable final Context context, final int spanCount, final int orientation, final boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public LauncherGridLayoutManager(@Nullable final Context context, @NotNull final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(@Nullable final RecyclerView.Recycler recycler, @NotNull final RecyclerView.State state) {
        // A failed layout pass is logged and then swallowed, so the caller returns normally with
        // whatever children the base pass had placed before it threw.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (final Exception e) {
            LogUtils.logException(e);
        }
    }
}
