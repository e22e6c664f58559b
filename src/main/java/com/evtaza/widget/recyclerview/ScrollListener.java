package com.evtaza.widget.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * What a ScrollRecyclerView reports to its listeners as it scrolls.
 */
public interface ScrollListener {

    default void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    /** The list cannot scroll further up. */
    default void onScrolledToTop() {
    }

    /** The list cannot scroll further down. */
    default void onScrolledToBottom() {
    }

    /** The content moved up, by dy pixels (the finger went up). */
    default void onScrollDown(ScrollRecyclerView recyclerView, int dy) {
    }

    /** The content moved down, by -dy pixels (the finger went down). */
    default void onScrollUp(ScrollRecyclerView recyclerView, int dy) {
    }

    default void onScrollStateChanged(ScrollRecyclerView recyclerView, int newState) {
    }
}
