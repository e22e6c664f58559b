package com.leochuan;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for leochuan's ScaleLayoutManager (not served): a horizontal list whose items shrink
 * and fade the further they are from its centre; the current position is the centred item.
 */
public class ScaleLayoutManager extends LinearLayoutManager {

    private final int itemSpace;
    private float minScale = 0.8f;
    private float maxAlpha = 1f;
    private float minAlpha = 1f;
    private boolean centerOnTop;

    ScaleLayoutManager(Context context, int itemSpace) {
        super(context, HORIZONTAL, false);
        this.itemSpace = itemSpace;
    }

    public static class Builder {
        private final ScaleLayoutManager manager;

        public Builder(Context context, int itemSpace) {
            manager = new ScaleLayoutManager(context, itemSpace);
        }

        public Builder setMinScale(float minScale) {
            manager.minScale = minScale;
            return this;
        }

        public Builder setMaxAlpha(float maxAlpha) {
            manager.maxAlpha = maxAlpha;
            return this;
        }

        public Builder setMinAlpha(float minAlpha) {
            manager.minAlpha = minAlpha;
            return this;
        }

        public ScaleLayoutManager build() {
            return manager;
        }
    }

    /** Draws the centred item above its neighbours. */
    public void setEnableBringCenterToFront(boolean centerOnTop) {
        this.centerOnTop = centerOnTop;
    }

    public int getCurrentPosition() {
        View nearest = null;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs(centerOf(child) - getWidth() / 2f);
            if (distance < best) {
                best = distance;
                nearest = child;
            }
        }
        return nearest == null ? RecyclerView.NO_POSITION : getPosition(nearest);
    }

    @Override
    public void calculateItemDecorationsForChild(View child, Rect outRect) {
        super.calculateItemDecorationsForChild(child, outRect);
        outRect.left += itemSpace / 2;
        outRect.right += itemSpace / 2;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        applyScale();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        applyScale();
        return scrolled;
    }

    private float centerOf(View child) {
        return (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
    }

    private void applyScale() {
        float half = getWidth() / 2f;
        if (half <= 0) return;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float fraction = Math.min(1f, Math.abs(centerOf(child) - half) / half);
            float scale = 1f - (1f - minScale) * fraction;
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setAlpha(maxAlpha - (maxAlpha - minAlpha) * fraction);
            child.setTranslationZ(centerOnTop ? 1f - fraction : 0f);
        }
    }
}
