/*
 * Gives a TextView vertical drag-and-fling scrolling, driven by its own Scroller, when its text is
 * taller than the view. In handleTouch, ACTION_DOWN halts a running fling and begins a drag, each
 * ACTION_MOVE beyond touchSlop issues a zero-duration scroll by the finger delta, and ACTION_UP
 * measures velocity in pixels per second and may call fling. computeScroll applies each Scroller
 * position, limited to the range from 0 to the full text height minus the view height.
 * onTouchEvent also passes every event to TextView's own handling and ORs the two results.
 */
package com.evtaza.widget.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * touch to scroller the textview
 */
public class ScrollTextView extends TextView {

    private Scroller scroller;

    private boolean dragging;
    private float lastTouchY;
    private int activePointerId;

    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;

    private VelocityTracker velocityTracker;


    public void fling(int velocityY) {
        // Maximum scroll, e.g. 10 lines of 50 px plus 8 px top and bottom padding in a 300 px view
        // gives 500 + 16 - 300 = 216; when the text fits, the value is negative and Math.max caps
        // the fling at 0.
        int yDistance = getLineCount() * getLineHeight() + getPaddingTop() + getPaddingBottom() - getHeight();

        scroller.fling(getScrollX(), getScrollY(), 0, velocityY, 0, 0, 0, Math.max(0, yDistance));
        invalidate();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        Scroller scroller = this.scroller;
        if (scroller.computeScrollOffset()) {
            // Keep on drawing until the animation has finished.
            int y = scroller.getCurrY();

            // clamped is set when the Scroller overshoots either edge; the position is then pinned
            // and the scrollbars are woken to show the limit.
            boolean clamped = false;
            int yDistance = getLineCount() * getLineHeight() + getPaddingTop() + getPaddingBottom() - getHeight();

            if (y >= 0 && y <= yDistance) {
                clamped = false;
            } else {
                clamped = true;
            }
            if (y < 0) {
                y = 0;
            } else if (y > yDistance) {
                y = yDistance;
            }

            scrollTo(0, y);

            if (clamped) {
                awakenScrollBars();
            }
        }
    }

    private boolean handleTouch(MotionEvent ev) {

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new touch halts any fling still running so the content stops under the finger.
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                }

                lastTouchY = ev.getY();

                activePointerId = ev.getPointerId(0);
                dragging = true;
                break;

            case MotionEvent.ACTION_MOVE:
                int pointerIndex;

                pointerIndex = activePointerId;

                final int pId = pointerIndex;

                if (dragging && -1 != pId) {
                    final float y = ev.getY(ev.findPointerIndex(pId));
                    int deltaY = (int) (lastTouchY - y);

                    // Example: lastTouchY 200 and y 196 give deltaY 4; with a slop of 8 this move
                    // returns false and leaves lastTouchY at 200, so deltaY grows until it passes.
                    if (Math.abs(deltaY) <= touchSlop) {
                        return false;
                    }

                    lastTouchY = y;

                    scroller.startScroll(getScrollX(), getScrollY(), 0, deltaY, 0);

                    invalidate();
                } else {
                    return false;
                }
                break;

            case MotionEvent.ACTION_UP:
                pointerIndex = activePointerId;

                final int pId2 = pointerIndex;

                if (dragging && -1 != pId2) {
                    int initialVelocityY = 0;

                    final VelocityTracker vt = velocityTracker;
                    // 1000 makes the velocity pixels per second, and maxFlingVelocity caps its
                    // magnitude.
                    vt.computeCurrentVelocity(1000, maxFlingVelocity);


                    initialVelocityY = (int) vt.getYVelocity(pId2);


                    if (Math.abs(initialVelocityY) > minFlingVelocity) {
                        // Negated because a downward finger gives a positive velocity but should
                        // decrease the scroll position.
                        fling(-initialVelocityY);
                    }

                    activePointerId = -1;
                    dragging = false;

                    // The tracker is returned to the pool after each completed drag and obtained
                    // again on the next event.
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                } else {
                    return false;
                }
                break;

            default:
                return false;
        }

        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;

        if (getLineCount() * getLineHeight() > getHeight()) {
            result = handleTouch(ev);
        }

        // TextView's own handling runs as well, keeping its normal touch behaviour beside the
        // custom scrolling; the event counts as consumed if either part consumed it.
        result |= super.onTouchEvent(ev);

        return result;
    }

    protected ScrollTextView() {
        super(null);
    }

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }
}
