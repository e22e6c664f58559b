/*
 * Linear layout manager with two changes to the stock behaviour. Vertical scrolling is switched
 * off while the shared app data reports an item id of 0, and exceptions from a layout pass are
 * printed instead of thrown. The scroll check reads AppHelper.instance on every call, so its
 * answer follows that shared state without any call into this class.
 */
package com.normevia.withu.app.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config2.IconProvider;
import app.config2.AppHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LauncherLinearLayoutManager extends LinearLayoutManager {

    public LauncherLinearLayoutManager(@Nullable final Context context) {
        super(context);
    }

    public LauncherLinearLayoutManager(@Nullable final Context context, final int orientation, final boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public LauncherLinearLayoutManager(@Nullable final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        // When getAppData returns null, the decision falls back to LinearLayoutManager, which
        // allows vertical scrolling only for a vertical orientation.
        final IconProvider iconProvider = AppHelper.instance.getAppData();
        if (iconProvider != null && iconProvider.getItemId() == 0) {
            return false;
        }
        return super.canScrollVertically();
    }

    @Override
    public void onLayoutChildren(@NotNull final RecyclerView.Recycler recycler, @NotNull final RecyclerView.State state) {
        try {
            // The stack trace goes to standard error and the exception is swallowed; the grid
            // manager routes the same case to LogUtils instead.
            super.onLayoutChildren(recycler, state);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
