package com.leochuan;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Stand-in for leochuan's ScrollHelper (not served): scrolls a list until the view is centred. */
public final class ScrollHelper {

    private ScrollHelper() {
    }

    public static void smoothScrollToTargetView(RecyclerView recyclerView, View targetView) {
        int dx = (targetView.getLeft() + targetView.getRight() - recyclerView.getWidth()) / 2;
        recyclerView.smoothScrollBy(dx, 0);
    }
}
