package com.evtaza.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ScrollView that tells its listeners each scroll step, when scrolling starts (with its
 * direction: 1 down, -1 up) and when it stops (with the final scroll position).
 */
public class DirectionScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScrolled(DirectionScrollView scrollView, int l, int t, int oldl, int oldt);

        void onScrollStart(DirectionScrollView view, int direction);

        void onScrollStop(DirectionScrollView view, int scrollY);
    }

    private static final long STOP_DELAY = 100;

    private final List<OnScrollListener> listeners = new ArrayList<>();
    private boolean scrolling;
    private final Runnable stopCheck = () -> {
        scrolling = false;
        for (OnScrollListener listener : listeners) listener.onScrollStop(this, getScrollY());
    };

    public DirectionScrollView(Context context) {
        super(context);
    }

    public DirectionScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnScrollListener(OnScrollListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (!scrolling) {
            scrolling = true;
            for (OnScrollListener listener : listeners) listener.onScrollStart(this, t > oldt ? 1 : -1);
        }
        for (OnScrollListener listener : listeners) listener.onScrolled(this, l, t, oldl, oldt);
        removeCallbacks(stopCheck);
        postDelayed(stopCheck, STOP_DELAY);
    }
}
