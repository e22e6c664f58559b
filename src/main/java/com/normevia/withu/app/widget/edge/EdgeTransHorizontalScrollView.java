/*
 * Scrolling container that fades its visible content to transparent at all four edges of the
 * viewport. Each child is drawn into a layer covering only the currently visible window. Four
 * DST_OUT gradient strips then erase it, from opaque at the viewport edge to untouched 20dp
 * inward. The layer and the strips both follow the scroll offset, so the fade stays fixed on
 * screen while content moves beneath it, and onSizeChanged supplies the cached size and shader
 * that drawChild uses.
 */
package com.normevia.withu.app.widget.edge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import app.logging.LogUtils;
import app.util.DisplayUtils;

public class EdgeTransHorizontalScrollView extends HorizontalScrollView {

    /**
     * None of these four is ever assigned, so each stays 0 and the strip tests pass only through
     * the edgePosition == 0 clause.
     */
    private int flagTop;
    private int flagBottom;
    private int flagLeft;
    private int flagRight;


    private int[] gradientColors = new int[]{0xFFFFFFFF, 0x00000000};
    private float[] gradientStops = new float[]{0f, 1f};
    private Paint fadePaint;
    /**
     * Has no setter or attribute in this class and keeps its default of 0, which selects every
     * edge.
     */
    private int edgePosition;
    private float edgeWidth;   //实际最大衰减的宽度
    private int viewWidth;
    private int viewHeight;

    protected EdgeTransHorizontalScrollView() {
        super(null);
    }

    public EdgeTransHorizontalScrollView(Context context) {
        super(context);
        initFade();
    }

    public EdgeTransHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFade();
    }

    /** The paint and strip depth of EdgeTransFrameLayout without attributes: 20dp, all edges. */
    private void initFade() {
        // Paint's default style is already FILL, which gives the same fill as the frame layout's
        // explicit setting.
        fadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        edgeWidth = DisplayUtils.dpToPxWithContext(getContext(), 20.0F);
    }


    private void updateShader() {
        // The gradient depends only on edgeWidth, which this class sets once in initFade and never
        // changes.
        fadePaint.setShader(new LinearGradient(0, 0, 0, edgeWidth, gradientColors, gradientStops, Shader.TileMode.CLAMP));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // While detached, nothing is drawn.
        if (!isAttachedToWindow()) {
            return;
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        int width = getWidth();
        int height = getHeight();
        int scrollX = getScrollX();
        int scrollY = getScrollY();
        // The canvas here is in content coordinates shifted by the scroll offset, so the layer
        // covers the visible window. With scrollX 300 and width 500 it spans content x 300..800,
        // exactly what is on screen.
        int save = canvas.saveLayer(scrollX, scrollY, scrollX + width, scrollY + height, null, Canvas.ALL_SAVE_FLAG);
        boolean ret = super.drawChild(canvas, child, drawingTime);
        // Moving the origin to the scroll position after the child is drawn lets the strips use
        // viewport coordinates 0..viewWidth, keeping the fade on the visible edges;
        // restoreToCount(save) undoes this translate together with the layer.
        canvas.translate(scrollX, scrollY);


        LogUtils.log("other in " + this);

        //下面四句绘制矩形过程
        if (edgePosition == 0 || (edgePosition & flagTop) != 0) {
            canvas.drawRect(0, 0, viewWidth, edgeWidth, fadePaint);
        }
        if (edgePosition == 0 || (edgePosition & flagBottom) != 0) {
            int s = canvas.save();
            //以图像中心为基准点转180度
            canvas.rotate(180, viewWidth / 2f, this.viewHeight / 2f);
            canvas.drawRect(0, 0, viewWidth, edgeWidth, fadePaint);
            canvas.restoreToCount(s);
        }
        // (height - width) / 2 stretches each quarter-turned strip to the full viewport height, in
        // the same way as in the frame layout.
        float deltaHeight = (this.viewHeight - viewWidth) / 2f;
        if (edgePosition == 0 || (edgePosition & flagLeft) != 0) {
            int s = canvas.save();
            //以图像中心为基准点转270度
            canvas.rotate(270, viewWidth / 2f, this.viewHeight / 2f);
            canvas.translate(0, deltaHeight);
            canvas.drawRect(0 - deltaHeight, 0, viewWidth + deltaHeight, edgeWidth, fadePaint);
            canvas.restoreToCount(s);
        }
        if (edgePosition == 0 || (edgePosition & flagRight) != 0) {
            int s = canvas.save();
            //以图像中心为基准点转90度
            canvas.rotate(90, viewWidth / 2f, this.viewHeight / 2f);
            canvas.translate(0, deltaHeight);
            canvas.drawRect(0 - deltaHeight, 0, viewWidth + deltaHeight, edgeWidth, fadePaint);
            canvas.restoreToCount(s);
        }

        // Composites the faded child back at its scrolled position and drops both the translate
        // and the rotations.
        canvas.restoreToCount(save);

        return ret;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
        viewWidth = getWidth();
        viewHeight = getHeight();
    }


}
