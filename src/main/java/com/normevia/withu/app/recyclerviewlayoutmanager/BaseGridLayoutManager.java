/*
 * Grid layout manager that turns off predictive item animations, blocks vertical scrolling when
 * the app data's item id is 0, and logs exceptions thrown while laying out children instead of
 * letting them reach RecyclerView.
 */
package com.normevia.withu.app.recyclerviewlayoutmanager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.logging.LogUtils;
import app.config2.AppHelper;
import app.config2.IconProvider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BaseGridLayoutManager extends GridLayoutManager {

    public BaseGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public BaseGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Orientation is always vertical here; only the span count and the reverse flag vary.
     */
    public BaseGridLayoutManager(Context context, int spanCount, boolean reverseLayout) {
        super(context, spanCount, GridLayoutManager.VERTICAL, reverseLayout);
    }

    /**
     * Constructor used when the layout manager is named through XML layout attributes.
     */
    public BaseGridLayoutManager(Context context, @NotNull AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean supportsPredictiveItemAnimations()
    {
        return false;
    }

    @Override
    public boolean canScrollVertically()
    {
        IconProvider i = AppHelper.instance.getAppData();
        // With null app data the check falls through to GridLayoutManager's own answer.
        if(i != null && i.getItemId() == 0)
            return false;
        else
            return super.canScrollVertically();
    }

    // Exceptions thrown during layout are logged instead of propagated.
    @Override
    public void onLayoutChildren(@Nullable RecyclerView.Recycler recycler, @NotNull RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            // After logging, the call returns normally, so layout keeps whatever children the
            // superclass had placed before the throw.
            LogUtils.logException(e);
        }
    }
}
