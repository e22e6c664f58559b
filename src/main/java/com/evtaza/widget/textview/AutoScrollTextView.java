/*
 * Lets a TextView whose text is taller than the view be dragged and flung vertically, using its
 * own Scroller. onTouchEvent hands events to handleTouch only when line count times line height
 * exceeds the height. In handleTouch, ACTION_DOWN stops any running fling and starts a drag, each
 * ACTION_MOVE starts a zero-length scroll by the finger's delta, and ACTION_UP measures the
 * velocity and may fling. computeScroll then applies each Scroller position, clamped between 0 and
 * the maximum scroll. The public velocityUnits, set to 1000 in init, is the time unit for the
 * velocity, so 1000 gives pixels per second.
 */
package com.evtaza.widget.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * touch to scroller the textview
 */
public class AutoScrollTextView extends TextView {

    public int velocityUnits;

    private Scroller scroller;

    private boolean dragging;
    private float lastTouchY;
    private int activePointerId;

    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;

    private VelocityTracker velocityTracker;


    public void fling(int velocityY) {
        // Maximum scroll is text height plus vertical padding minus view height; e.g. 20 lines of
        // 40 px, 10 px padding on each side and a 500 px view give 800 + 20 - 500 = 320. Math.max
        // keeps the fling bound at 0 when the text fits.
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

            // Marks a position outside 0..yDistance; after the position is pinned to the nearer
            // edge, the scrollbars are shown to signal the limit.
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

        // The action is compared unmasked, so secondary-pointer down and up events carry index
        // bits and fall to the default branch.
        int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                }

                lastTouchY = ev.getY();

                activePointerId = ev.getPointerId(0);
                dragging = true;
                break;

            case MotionEvent.ACTION_MOVE:
                int pointerIndex;

                // This holds a pointer id, not an index; findPointerIndex below converts it for
                // getY.
                pointerIndex = activePointerId;

                final int pId = pointerIndex;

                if (dragging && -1 != pId) {
                    final float y = ev.getY(ev.findPointerIndex(pId));
                    int deltaY = (int) (lastTouchY - y);

                    // Moves of touchSlop pixels or less return without updating lastTouchY, so
                    // small moves add up until one passes the slop.
                    if (Math.abs(deltaY) <= touchSlop) {
                        return false;
                    }

                    lastTouchY = y;

                    // With zero duration the next computeScrollOffset reports the target at once,
                    // so the text follows the finger; a positive deltaY (finger moving up) scrolls
                    // further down the text.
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
                    vt.computeCurrentVelocity(velocityUnits, maxFlingVelocity);


                    initialVelocityY = (int) vt.getYVelocity(pId2);


                    if (Math.abs(initialVelocityY) > minFlingVelocity) {
                        // Velocity is positive when the finger moves down, which should reveal
                        // earlier text, so it is negated to match the scroll direction.
                        fling(-initialVelocityY);
                    }

                    activePointerId = -1;
                    dragging = false;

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
        if (getLineCount() * getLineHeight() > getHeight()) {
            return handleTouch(ev);
        }

        // Returning false leaves the event unconsumed when the text fits in the view.
        return false;
    }

    protected AutoScrollTextView() {
        super(null);
    }

    public AutoScrollTextView(Context context) {
        super(context);
        init(context);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        velocityUnits = 1000;
    }
}
