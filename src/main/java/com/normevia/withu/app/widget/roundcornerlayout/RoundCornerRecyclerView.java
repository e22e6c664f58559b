/*
 * Clips a RecyclerView's item views to a rectangle with individually rounded corners sharing one
 * radius. The constructor reads the radius and corner flags from XML once and switches to a
 * software layer. Every dispatchDraw rebuilds the reused path from those fields, clips the canvas,
 * lets RecyclerView draw its children inside the clip and restores the canvas afterwards.
 */
package com.normevia.withu.app.widget.roundcornerlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.normevia.launcher.R;

/**
 * 支持圆角定制的 RecyclerView。
 * <p>
 * 说明：使用裁剪自绘方式实现圆角效果，在 {@link RoundCornerRecyclerView#dispatchDraw(Canvas)} 中裁剪画布后再绘制子 View。
 * </p>
 * <p>
 * 注意：android:background 在 {@link RoundCornerRecyclerView#dispatchDraw(Canvas)} 之前绘制，不会被裁剪成圆角。
 * </p>
 */
public class RoundCornerRecyclerView extends RecyclerView {
    private boolean topLeftRounded = true;
    private boolean topRightRounded = true;
    private boolean bottomLeftRounded = true;
    private boolean bottomRightRounded = true;
    /**
     * Always replaced in loadAttributes by the XML dimension or 16dp in pixels.
     */
    private float cornerRadius = 16;
    /**
     * Four (x, y) radius pairs that are refilled before each clip.
     */
    final float[] radii = {0, 0, 0, 0, 0, 0, 0, 0};
    final RectF rect = new RectF(0, 0, 0, 0);
    final Path clipPath = new Path();

    public RoundCornerRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);

        // The software renderer applies canvas.clipPath with a rounded path, so the clip works
        // with or without hardware acceleration.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * 将dp转换为px
     *
     * @param dp dp 值
     * @return 转换为px后的值
     */
    private float dpToPx(float dp) {
        // Scales by display density, e.g. 16dp becomes 48px at density 3.0.
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                getResources().getDisplayMetrics());
    }

    /**
     * 加载相关属性
     *
     * @param attrs 属性
     */
    private void loadAttributes(AttributeSet attrs) {
        // xml 未设置 cornerRadius 时默认取 16dp
        float defaultRadius = dpToPx(16);

        // The two-argument call ignores defStyleAttr, so a style passed through it does not set
        // the corner attributes.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ZhaoRoundCornerLayout);
        cornerRadius = a.getDimension(R.styleable.ZhaoRoundCornerLayout_cornerRadius, defaultRadius);

        // 如果有 topEnabled ，将 topLeft topRight 设为相同 ,否则分别读取
        if (a.hasValue(R.styleable.ZhaoRoundCornerLayout_topEnabled)) {
            // A present topEnabled decides both top corners; topLeftEnabled and topRightEnabled
            // are read only when it is absent.
            topRightRounded = topLeftRounded = a.getBoolean(R.styleable.ZhaoRoundCornerLayout_topEnabled, true);
        } else {
            topLeftRounded = a.getBoolean(R.styleable.ZhaoRoundCornerLayout_topLeftEnabled, true);
            topRightRounded = a.getBoolean(R.styleable.ZhaoRoundCornerLayout_topRightEnabled, true);
        }

        if (a.hasValue(R.styleable.ZhaoRoundCornerLayout_bottomEnabled)) {
            bottomRightRounded = bottomLeftRounded = a.getBoolean(R.styleable.ZhaoRoundCornerLayout_bottomEnabled, true);
        } else {
            bottomLeftRounded = a.getBoolean(R.styleable.ZhaoRoundCornerLayout_bottomLeftEnabled, true);
            bottomRightRounded = a.getBoolean(R.styleable.ZhaoRoundCornerLayout_bottomRightEnabled, true);
        }

        a.recycle();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Only drawing inside dispatchDraw is clipped; item decoration drawing in onDraw and
        // onDrawOver falls outside this call.
        int i = canvas.save();

        // 按照左上、右上、右下、左下的顺序填充 radii 的 8 个值

        clipPath.reset();
        rect.set(0, 0, canvas.getWidth(), canvas.getHeight());
        // Cleared on each frame so that only enabled corners receive the radius.
        radii[0] = radii[1] = radii[2] = radii[3] = radii[4] = radii[5] = radii[6] = radii[7] = 0;

        if (topLeftRounded) {
            // Example: a 40px radius with all four corners enabled fills every slot with 40; with
            // none enabled the clip is a plain rectangle.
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
        clipPath.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.clipPath(clipPath);

        super.dispatchDraw(canvas);
        // Restoring removes the clip before any drawing that follows dispatchDraw.
        canvas.restoreToCount(i);
    }

}
