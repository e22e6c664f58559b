/*
 * LinearLayout that clips its children to a rounded-rectangle path built on every dispatchDraw
 * from four corner flags and one radius. The flags start false and cornerRadius starts 0, and
 * nothing in this class assigns them, so each computed radius is 0 and the clip equals the full
 * canvas rectangle. No attributes are read and no layer type is set.
 */
package com.normevia.withu.app.widget.roundcornerlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 支持圆角定制的 LinearLayout。
 * <p>
 * 说明：使用裁剪自绘方式实现圆角效果，在 {@link RoundCornerLinearLayout#dispatchDraw(Canvas)} 中裁剪画布后再绘制子 View。
 * </p>
 * <p>
 * 注意：android:background 在 {@link RoundCornerLinearLayout#dispatchDraw(Canvas)} 之前绘制，不会被裁剪成圆角。
 * </p>
 */
public class RoundCornerLinearLayout extends LinearLayout {
    /**
     * Default to false; no constructor or method shown here assigns these flags.
     */
    private boolean topLeftRounded;
    private boolean topRightRounded;
    private boolean bottomLeftRounded;
    private boolean bottomRightRounded;
    private float cornerRadius;
    /**
     * Eight values, one (x, y) pair per corner, in the order Path.addRoundRect reads them.
     */
    float[] radii = new float[8];
    RectF rect = new RectF();
    Path clipPath = new Path();

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int i = canvas.save();

        // 按照左上、右上、右下、左下的顺序填充 radii 的 8 个值

        clipPath.reset();
        rect.set(0, 0, canvas.getWidth(), canvas.getHeight());
        radii[0] = radii[1] = radii[2] = radii[3] = radii[4] = radii[5] = radii[6] = radii[7] = 0;

        if (topLeftRounded) {
            radii[1] = radii[0] = cornerRadius;
        }
        if (topRightRounded) {
            radii[3] = radii[2] = cornerRadius;
        }
        if (bottomRightRounded) {
            radii[5] = radii[4] = cornerRadius;
        }
        if (bottomLeftRounded) {
            radii[7] = radii[6] = cornerRadius;
        }
        // With all radii 0 this adds a plain rectangle covering the canvas.
        clipPath.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.clipPath(clipPath);

        super.dispatchDraw(canvas);
        // Restores the canvas to its state before the clip, so later drawing is not clipped.
        canvas.restoreToCount(i);
    }

    /**
     * Passes a null Context to LinearLayout instead of taking one from the caller.
     */
    protected RoundCornerLinearLayout() {
        super(null);
    }

    public RoundCornerLinearLayout(Context context) {
        super(context);
    }

    public RoundCornerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
