/*
 * Wraps one target view in a RelativeLayout and lays a full-size transparent overlay over it that
 * takes the touches. Callers set the target, and optionally its size, through the chained setters
 * and then call setup, which adds the target and then the overlay. On a one-finger move the
 * raw-pixel offsets grow or shrink the tracked width and height, which are clamped and reported
 * with the touch area through onResize. On a two-finger move the change in finger spacing is
 * clamped, summed and reported through onPinchChanged. The tracked size is not written back to the
 * target's layout params here.
 */
package com.normevia.withu.app.widget.drag;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.normevia.withu.app.widget.draglayout.DragResizeListener;

import app.util.DisplayUtils;
import app.util.ScreenUtils;
import app.logging.LogUtils;

public class OneViewDragResizeLayout extends RelativeLayout {
    // 触摸区域：22 左, 21 上, 24 右, 23 下, 32 中间
    private int touchArea = 0;

    /**
     * Upper bounds for the tracked size, taken from the screen size at construction.
     */
    private int maxWidth, maxHeight;

    //计算大小
    private int width, height;

    /**
     * Screen coordinates of the previous event, so each move yields only the offset since the last
     * one.
     */
    private int lastRawX, lastRawY;

    /**
     * Each flag gates one edge test in getTouchArea; a disabled edge falls through to the next
     * test.
     */
    private boolean enableLeft = true;
    private boolean enableRight = true;

    private boolean enableTop = true;
    private boolean enableBottom = true;

    private View targetView;
    private boolean needCenter;
    private int targetViewId;
    private ViewGroup.LayoutParams targetLayoutParams;
    private DragResizeListener dragResizeListener;
    /**
     * A lastDistance of 0 marks the start of a pinch; totalDistance sums the clamped per-move
     * changes until the finger lifts.
     */
    private float lastDistance = 0, totalDistance = 0;

    /**
     * Width in pixels of the band along each edge that counts as a side hit.
     */
    private int edgeThreshold = 60;

    public OneViewDragResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScreenSize(context);
    }

    private void initScreenSize(Context context) {
        maxWidth = ScreenUtils.getScreenWidth(context);
        maxHeight = ScreenUtils.getScreenHeight(context);
    }

    /**
     * Tests run in the order left, top, right, bottom, so a corner resolves to the first enabled
     * match: a point at (10, 10) is left. Left and top compare against the overlay's own origin,
     * while right and bottom use child 0, which is the target when setup added it to an empty
     * layout. With the target at x=100 and 500 wide, x > 540 is right.
     */
    private int getTouchArea(int x, int y) {
        if (x < edgeThreshold && enableLeft) {
            return 22;
        } else if (y < edgeThreshold && enableTop) {
            return 21;
        } else if (x > getChildAt(0).getX() + getChildAt(0).getWidth() - edgeThreshold && enableRight) {
            return 24;
        } else if (y > getChildAt(0).getY() + getChildAt(0).getHeight() - edgeThreshold && enableBottom) {
            return 23;
        } else {
            return 32;
        }
    }

    /**
     * Each move can change a side by at most 10dp. With dpToPxInt(10) = 30, an offset of 75 becomes 30
     * and -75 becomes -30.
     */
    private void resize(int resizeH, int resizeV) {
        int max = DisplayUtils.dpToPxInt(10);

        if (Math.abs(resizeH) > max) {
            if (resizeH > 0) {
                resizeH = max;
            } else {
                resizeH = -max;
            }
        }
        if (Math.abs(resizeV) > max) {
            if (resizeV > 0) {
                resizeV = max;
            } else {
                resizeV = -max;
            }
        }

        // Both offsets apply whatever the touch area, so moving right or down grows the size and
        // moving left or up shrinks it.
        adjustHeight(resizeV);
        adjustWidth(resizeH);
    }

    /**
     * Floor of 40dp for each side, so the tracked size cannot collapse below that.
     */
    private int minHeight = DisplayUtils.dpToPxInt(40);
    private int minWidth = DisplayUtils.dpToPxInt(40);

    /**
     * Applies the offset and then clamps into [minWidth, maxWidth]; with minWidth 120, a width of
     * 130 and an offset of -30 gives 100, which is raised to 120.
     */
    private void adjustWidth(int resizeH) {
        width += resizeH;

        if (width < minWidth) {
            width = minWidth;
        }

        if (width > maxWidth) {
            width = maxWidth;
        }
    }

    private void adjustHeight(int resizeV) {
        height += resizeV;

        if (height < minHeight) {
            height = minHeight;
        }

        if (height > maxHeight) {
            height = maxHeight;
        }
        LogUtils.log("height:" + height);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setup() {
        // Without a target nothing is added, so setTargetView must be called before this.
        if (targetView == null) {
            return;
        }

        // Params already built by setTargetWidth or setTargetHeight skip this block, which keeps
        // the sizes those setters stored and leaves needCenter false.
        if (targetLayoutParams == null) {
            //已有 RelativeLayout 参数时沿用其宽高，否则铺满宽度并居中
            if (targetView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                targetLayoutParams = (RelativeLayout.LayoutParams) targetView.getLayoutParams();
                // Values are copied as they are, so a constant such as MATCH_PARENT (-1) lands in
                // the field and the first move clamps it up to minWidth.
                width = targetLayoutParams.width;
                height = targetLayoutParams.height;
            } else {
                targetLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ((LayoutParams) targetLayoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);

                // Set before addView so that onViewAdded reads the target's laid-out size into
                // width and height.
                needCenter = true;
            }
        }

        targetViewId = targetView.getId();
        addView(targetView, targetLayoutParams);

        // Added after the target so it sits on top and receives touches first; its listener
        // consumes them before the target sees them.
        View layer = new View(getContext());
        layer.setOnTouchListener((view, motionEvent) -> dragOrResize(view, motionEvent));
        addView(layer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private boolean dragOrResize(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawY = (int) motionEvent.getRawY();
                lastRawX = (int) motionEvent.getRawX();
                // Uses overlay-local coordinates, while the drag offsets below use raw screen
                // coordinates.
                touchArea = getTouchArea((int) motionEvent.getX(), (int) motionEvent.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // A two-finger move only reports pinch data and breaks before the drag path, so it
                // does not change width or height.
                if (motionEvent.getPointerCount() == 2) {
                    float resizeDistance = 0;
                    // MotionEvent.getX(index) throws IllegalArgumentException for a bad pointer
                    // index; resizeDistance then stays 0 and a change of 0 is reported.
                    try {
                        float[] points1 = new float[2];
                        points1[0] = motionEvent.getX(0);
                        points1[1] = motionEvent.getY(0);

                        float[] points2 = new float[2];
                        points2[0] = motionEvent.getX(1);
                        points2[1] = motionEvent.getY(1);

                        float currentDistance = OneViewDragResizeLayout.distance(points1, points2);
                        // The first two-finger move only records the spacing, giving a change of 0
                        // rather than the full distance between the fingers.
                        if (lastDistance == 0) {
                            lastDistance = currentDistance;
                        }
                        resizeDistance = currentDistance - lastDistance;
                        lastDistance = currentDistance;
                    } catch (IllegalArgumentException e) {

                    }

                    //单次跳变幅度
                    int max = DisplayUtils.dpToPxInt(5);
                    int min = -max;
                    float reMarginSize = resizeDistance;
                    // Clamps each step to ±5dp: with dpToPxInt(5) = 15, a jump of 40 reports 15
                    // and a jump of -22 reports -15, and totalDistance grows by these clamped
                    // values.
                    if (resizeDistance > max) {
                        reMarginSize = max;
                    } else if (resizeDistance < min) {
                        reMarginSize = min;
                    }
                    totalDistance += reMarginSize;

                    LogUtils.log("resizeDistance:" + resizeDistance + " reMarginSize:" + reMarginSize + " finalDistance:" + totalDistance);
                    if (dragResizeListener != null) {
                        dragResizeListener.onPinchChanged(reMarginSize, totalDistance);
                    }

                    break;
                }

                // Raw coordinates are screen-based, so the offset is not disturbed if the view
                // moves under the finger.
                int currentRawX = (int) motionEvent.getRawX();
                int currentRawY = (int) motionEvent.getRawY();
                int offsetX = currentRawX - lastRawX;
                int offsetY = currentRawY - lastRawY;
                lastRawX = currentRawX;
                lastRawY = currentRawY;
                LogUtils.log("resize: " + offsetX + " " + offsetY);
                resize(offsetX, offsetY);
                if (dragResizeListener != null) {
                    dragResizeListener.onResize(touchArea, width, height);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Resetting here lets the next pinch start from a change of zero and a total of
                // zero.
                lastDistance = 0;
                totalDistance = 0;
                break;
        }

        // Consuming each event, DOWN included, keeps the following MOVE and UP events coming to
        // this overlay.
        return true;
    }

    public OneViewDragResizeLayout setDragResizeListener(DragResizeListener dragResizeListener) {
        this.dragResizeListener = dragResizeListener;
        return this;
    }

    public OneViewDragResizeLayout setTargetView(View targetView) {
        // Null is ignored, keeping any previous target.
        if (targetView == null) {
            return this;
        }

        this.targetView = targetView;
        return this;
    }

    public OneViewDragResizeLayout setTargetWidth(int width) {
        // Must follow setTargetView; before it the call returns without storing the width.
        if (targetView == null) {
            return this;
        }
        if (targetLayoutParams == null) {
            // New params get a WRAP_CONTENT height, which setTargetHeight can later replace; both
            // setters add CENTER_IN_PARENT.
            targetLayoutParams = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            targetLayoutParams.width = width;
        }
        ((LayoutParams) targetLayoutParams).addRule(CENTER_IN_PARENT);
        this.width = width;
        return this;
    }

    public OneViewDragResizeLayout setTargetHeight(int height) {
        if (targetView == null) {
            return this;
        }
        if (targetLayoutParams == null) {
            targetLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            targetLayoutParams.height = height;
        }
        ((LayoutParams) targetLayoutParams).addRule(CENTER_IN_PARENT);
        this.height = height;

        return this;
    }

    /**
     * 计算两个手指之间的距离。
     *
     * @param points1 第一组触摸点的坐标
     * @param points2 第二组触摸点的坐标
     * @return 两个手指之间的距离
     */
    public static float distance(float[] points1, float[] points2) {
        double deltaY = points1[1] - points2[1];
        double deltaX = points1[0] - points2[0];
        // Euclidean distance; the points (0,0) and (3,4) give 5.
        return (float) Math.sqrt(Math.pow(deltaY, 2.0) + Math.pow(deltaX, 2.0));
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);

        // Only the default-params path in setup sets needCenter; other paths keep the width and
        // height already stored.
        if (!needCenter){
            return;
        }

        if (child == targetView) {
            // Deferred with post so getWidth and getHeight are read after layout instead of
            // returning 0 before it.
            child.post(() -> {
                width = child.getWidth();
                height = child.getHeight();
            });
        }
    }
}
