package com.evtaza.widget.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * What a ScrollRecyclerView reports to its listeners as it scrolls.
 */
public interface ScrollListener {

    void onScrolled(RecyclerView recyclerView, int dx, int dy);

    /** The list cannot scroll further up. */
    void onScrolledToTop();

    /** The list cannot scroll further down. */
    void onScrolledToBottom();

    /** The content moved up, by dy pixels (the finger went up). */
    void onScrollDown(ScrollRecyclerView recyclerView, int dy);

    /** The content moved down, by -dy pixels (the finger went down). */
    void onScrollUp(ScrollRecyclerView recyclerView, int dy);

    void onScrollStateChanged(ScrollRecyclerView recyclerView, int newState);
}
