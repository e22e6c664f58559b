/*
 * Base layout that detects a vertical over-pull at the top or bottom edge of its content and turns
 * it into a damped distance for subclasses. onInterceptTouchEvent records the press when canPull()
 * allows it. On a later move it starts intercepting once the travel in the pull direction is
 * larger than both touchSlop and the horizontal travel. From then on, onTouchEvent sends moves to
 * applyPull and up or cancel to resetPull. Distances are measured from the press point, kept to
 * one sign by mode and divided by 2.5, and the optional callback is told about the start, each
 * pull and the release.
 */
package com.normevia.launcher.widget.recyclerview;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 拉伸放大 View
 */
public abstract class PullZoomBaseView<T extends View> extends LinearLayout {
     protected PullZoomBaseView() {
        super(null);
    }

    /**
     * In MODE_TOP the distances are zero or negative; in MODE_BOTTOM they are zero or positive.
     */
    protected final static int MODE_TOP = 0;
    protected final static int MODE_BOTTOM = 1;

    protected T content;
    protected ViewGroup header;
    protected int mode;

    /**
     * When false, both touch handlers return false and the view never takes the gesture.
     */
    private boolean enabled;
    private float startY;
    private float lastY;
    private float lastX;
    private int touchSlop;
    /**
     * Becomes true only after a move is handled while intercepting, so a release without any pull
     * does not call resetPull or onRelease.
     */
    private boolean pulling;
    private boolean intercepting;
    private PullZoomCallback callback;

    protected abstract boolean canPull();

    protected abstract void applyPull(float distance);

    protected abstract void resetPull();

    /**
     * 松开手指时的操作
     */
    private boolean finishPull() {
        // Cleared first, so the next gesture has to pass the slop test again.
        intercepting = false;
        if (pulling) {
            pulling = false;
            // 松开之后，弹回来
            resetPull();
            if (null != callback) {
                float distance;
                if (mode == MODE_TOP) {
                    // Pulling down in top mode makes startY - lastY negative, and min keeps it at
                    // or below zero. For example, start 100 and last 350 give -250, and -250 / 2.5
                    // gives -100.
                    distance = Math.min(startY - lastY, 0);
                } else {
                    distance = Math.max(startY - lastY, 0);
                }
                // Math.round returns a whole number, so the reported distance has no fraction.
                distance = Math.round(distance / 2.5f);
                callback.onRelease(distance);
            }
        }
        return true;
    }

    /**
     * 用户拉动时的操作
     */
    private boolean movePull(MotionEvent event) {
        // The distance is taken from startY, the press point, so it is the total pull since the
        // press and not the step since the last event.
        pulling = true;
        lastY = event.getY();
        lastX = event.getX();
        float distance;
        if (mode == MODE_TOP) {
            distance = Math.min(startY - lastY, 0);
        } else {
            distance = Math.max(startY - lastY, 0);
        }
        distance = Math.round(distance / 2.5f);
        applyPull(distance);
        if (null != callback) {
            callback.onPull(distance);
        }
        return true;
    }

    private void handleDown(MotionEvent event)
    {
        // startY is only set here, so every pull distance in the gesture refers to this press
        // point.
        startY = event.getY();
        lastY = event.getY();
        lastX = event.getX();
        intercepting = false;
    }

    private void beginDrag(MotionEvent event)
    {
        float currentY = event.getY();
        float currentX = event.getX();
        // For example, with touchSlop 8, a move from y 100 to y 120 with 5 px of sideways travel
        // passes, because 20 > 8 and 20 > 5. Until a move passes, lastY stays at the press point,
        // so the test uses the whole travel since the press.
        if (mode == MODE_TOP && (currentY - lastY) > touchSlop && (currentY - lastY) > Math.abs(currentX - lastX))
        {
            // startY is not reset here, so the first applied distance already includes the slop
            // travel.
            lastY = currentY;
            lastX = currentX;
            if (null != callback) {
                callback.onStartPull();
            }
            intercepting = true;
        }
        else if (mode == MODE_BOTTOM && (lastY - currentY) > touchSlop && (lastY - currentY) > Math.abs(currentX - lastX))
        {
            lastY = currentY;
            lastX = currentX;
            if (null != callback) {
                callback.onStartPull();
            }
            intercepting = true;
        }
    }

    private void handleIntercept(MotionEvent event)
    {
        // Uses the unmasked action, so actions that carry pointer-index bits fall through to
        // default.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 处理按下事件
                if (canPull())
                {
                    handleDown(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 满足滑动条件，开始下拉/上拉
                if (canPull()) {
                    beginDrag(event);
                }
                break;
            default:
                break;
        }
    }

    private boolean handleTouch(MotionEvent event)
    {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 处理放开事件
                if (intercepting && finishPull())
                {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 处理下拉/上拉手势事件
                if (intercepting && movePull(event))
                {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        if (!enabled)
        {
            return false;
        }
        // Once intercepting has started, moves are claimed without calling canPull again.
        if (event.getAction() == MotionEvent.ACTION_MOVE && intercepting)
        {
            return true;
        }
        handleIntercept(event);
        // Returning true sends the rest of the gesture to onTouchEvent.
        return intercepting;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (!enabled)
        {
            return false;
        }
        // A press that carries edge flags is not handled.
        if (event.getEdgeFlags() != 0 && event.getAction() == MotionEvent.ACTION_DOWN)
        {
            return false;
        }
        return handleTouch(event);
    }

    /**
     * The distance given to onPull and onRelease is the damped, sign-clamped value.
     */
    public interface PullZoomCallback {
        /**
         * 开始下拉/上拉
         */
        void onStartPull();

        /**
         * 拖动中
         */
        void onPull(float distance);

        /**
         * 松开
         */
        void onRelease(float distance);
    }
}
