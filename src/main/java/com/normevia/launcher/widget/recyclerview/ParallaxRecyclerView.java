/*
 * Grows a header image while the user drags down and animates its height back when the finger
 * lifts. On each move, the downward travel since the previous event, divided by three, is added to
 * the image height, which is capped at maxHeight. On up or cancel, a new animator starts, and its
 * update listener moves the height from the current value toward targetHeight. A new move detaches
 * that listener so the drag and the bounce do not both set the height. Every event is still passed
 * on to the parent's scroll handling.
 */
package com.normevia.launcher.widget.recyclerview;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import androidx.core.view.MotionEventCompat;

import com.evtaza.widget.recyclerview.ScrollRecyclerView;

/**
 * 下拉放大头部图片，松开后回弹
 */
public class ParallaxRecyclerView extends ScrollRecyclerView {

    protected ParallaxRecyclerView() {
        super(null, null);
    }

    /**
     * Updated after every move, so each move measures only its own step and not the travel since
     * the press.
     */
    private float lastTouchY;                    // 记录上一次的Y坐标
    private int maxHeight;                      // 记录最大高度
    private int targetHeight;                   // 回弹的目标高度

    private ImageView headerImage;                    // 头部图片
    private ValueAnimator bounceAnimator;             // 回弹动画
    private HeightUpdateListener heightListener;     // 监听回弹高度变化

    /**
     * 设置头部图片高度
     * @param headerHeight  图片高度
     */
    private void setHeaderHeight(int headerHeight)
    {
        // Changes the existing layout params in place and asks for a new layout, so headerImage
        // must already have layout params.
        ViewGroup.LayoutParams layoutParams = headerImage.getLayoutParams();
        layoutParams.height = headerHeight;
        headerImage.requestLayout();
    }

    private void startBounceAnimation()
    {
        // 初始化回弹动画
        bounceAnimator = ValueAnimator.ofInt(1);
        heightListener = new HeightUpdateListener();
        bounceAnimator.addUpdateListener(heightListener);
        bounceAnimator.setInterpolator(new OvershootInterpolator(8));
        bounceAnimator.setDuration(5000);
        bounceAnimator.start();
    }

    private class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener
    {
        @Override
        public void onAnimationUpdate(ValueAnimator animation)
        {
            float fraction = animation.getAnimatedFraction();
            // Each frame starts from the height the image has now, not from its height at release,
            // so the steps build on each other. For example, height 400, target 200 and fraction
            // 0.5 give 300, and the next frame starts from 300.
            setHeaderHeight(interpolate(fraction, headerImage.getHeight(), targetHeight));
        }
    }


    /**
     * Linear blend between two values. For example, fraction 0.25, start 400 and end 200 give 400
     * + 0.25 * (200 - 400) = 350. A null argument throws when it is unboxed.
     */
    public Integer interpolate(float fraction, Integer startValue, Integer endValue)
    {
        int startInt = (startValue);
        return (int)(startInt + fraction * ((endValue) - startInt));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        switch (MotionEventCompat.getActionMasked(ev))
        {
            case MotionEvent.ACTION_DOWN:
                // 记录触点初始的位置
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (bounceAnimator != null)
                {
                    // Only the listeners are removed; the animator keeps running but no longer
                    // changes the height during the new drag.
                    bounceAnimator.removeAllUpdateListeners();
                }
                // 获取滑动距离
                float delta = ev.getY() - lastTouchY;
                // 下拉时增高图片，不超过最大高度
                if (delta > 0)
                {
                    // The drag is damped by a factor of three: a 30 px move down adds 10 px before
                    // the maxHeight cap is applied.
                    int newHeight = (int) (headerImage.getHeight() + delta / 3);
                    // 重置高度
                    setHeaderHeight(newHeight > maxHeight ? maxHeight : newHeight);
                }
                // Also updated on upward moves, so a later downward move is measured from the
                // newest point.
                lastTouchY = ev.getY();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 开始回弹动画
                startBounceAnimation();
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
