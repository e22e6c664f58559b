package com.evtaza.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that tells its ScrollListeners the direction of each scroll and when an end of
 * the list is reached.
 */
public class ScrollRecyclerView extends RecyclerView {

    private final List<ScrollListener> listeners = new ArrayList<>();

    public ScrollRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public ScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                for (ScrollListener listener : new ArrayList<>(listeners)) {
                    listener.onScrollStateChanged(ScrollRecyclerView.this, newState);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                for (ScrollListener listener : new ArrayList<>(listeners)) {
                    listener.onScrolled(recyclerView, dx, dy);
                    if (dy > 0) {
                        listener.onScrollDown(ScrollRecyclerView.this, dy);
                    } else if (dy < 0) {
                        listener.onScrollUp(ScrollRecyclerView.this, dy);
                    }
                    if (!canScrollVertically(-1)) {
                        listener.onScrolledToTop();
                    } else if (!canScrollVertically(1)) {
                        listener.onScrolledToBottom();
                    }
                }
            }
        });
    }

    public void addScrollListener(ScrollListener listener) {
        listeners.add(listener);
    }
}
