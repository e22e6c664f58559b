/*
 * Relative layout that fades its children to transparent along selected edges. It reads the same
 * edge_position and edge_width attributes the frame layout declares. Each child is painted into
 * its own offscreen layer, and DST_OUT gradient strips then erase it from fully opaque at the edge
 * to untouched edgeWidth inward. The bottom, left and right strips are the top strip rotated about
 * the view centre. onSizeChanged caches the size drawChild uses and builds the shader, and
 * setEdgeWidth rebuilds the shader straight away.
 */
package com.normevia.withu.app.widget.edge;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.normevia.launcher.R;
import app.util.DisplayUtils;
import app.logging.LogUtils;

public class EdgeTransRelativeLayout extends RelativeLayout {

    /**
     * Bits checked against edgePosition: 1 top, 2 bottom, 4 left, 8 right; for example, a value of
     * 10 fades only the bottom and right edges.
     */
    private int flagTop = 1 << 0;
    private int flagBottom = 1 << 1;
    private int flagLeft = 1 << 2;
    private int flagRight = 1 << 3;


    private int[] gradientColors = new int[]{0xFFFFFFFF, 0x00000000};
    private float[] gradientStops = new float[]{0f, 1f};
    private Paint fadePaint;
    // 0 means all four edges, otherwise a combination of the flags above
    private int edgePosition;
    private float edgeWidth;   //实际最大衰减的宽度
    private int viewWidth;
    private int viewHeight;

    public EdgeTransRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EdgeTransRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }


    private void readAttributes(Context context, AttributeSet attrs) {
        fadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fadePaint.setStyle(Paint.Style.FILL);
        fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Uses the EdgeTransFrameLayout styleable, so both classes accept the same XML attributes
        // with the same defaults (every edge, 20dp).
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EdgeTransFrameLayout);
        edgePosition = ta.getInt(R.styleable.EdgeTransFrameLayout_edge_position, 0);
        edgeWidth = ta.getDimension(R.styleable.EdgeTransFrameLayout_edge_width, DisplayUtils.dpToPxWithContext(getContext(), 20.0F));
        ta.recycle();
    }


    private void updateShader() {
        fadePaint.setShader(new LinearGradient(0, 0, 0, edgeWidth, gradientColors, gradientStops, Shader.TileMode.CLAMP));
    }

    /**
     * Rebuilding the shader here keeps the gradient length equal to the strip depth the next draw
     * uses; nothing here requests that redraw.
     */
    public void setEdgeWidth(float edgeWidth) {
        this.edgeWidth = edgeWidth;
        updateShader();
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // While detached, drawing is skipped entirely.
        if (!isAttachedToWindow()) {
            return;
        }
        // An IllegalArgumentException from child drawing is printed and swallowed. Children after
        // the failing one are not drawn in that pass, but the frame carries on.
        try {
            super.dispatchDraw(canvas);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        int width = getWidth();
        int height = getHeight();
        // A layer per child keeps DST_OUT from erasing anything but this child's pixels; with
        // several children, each one is faded on its own.
        int save = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        boolean ret = super.drawChild(canvas, child, drawingTime);

        LogUtils.log("other in " + this);

        //下面四句绘制矩形过程
        if (edgePosition == 0 || (edgePosition & flagTop) != 0) {
            // Top strip in plain coordinates; all the rotated strips share this paint and its
            // single shader.
            canvas.drawRect(0, 0, viewWidth, edgeWidth, fadePaint);
        }
        if (edgePosition == 0 || (edgePosition & flagBottom) != 0) {
            int s = canvas.save();
            //以图像中心为基准点转180度
            canvas.rotate(180, viewWidth / 2f, this.viewHeight / 2f);
            // After the half turn, local y 0..edgeWidth maps to screen y height..height-edgeWidth,
            // so the opaque end sits on the bottom edge.
            canvas.drawRect(0, 0, viewWidth, edgeWidth, fadePaint);
            canvas.restoreToCount(s);
        }
        // Stretches the quarter-turned strips to the full height. For 300x500, deltaHeight = 100
        // and the rect runs x -100..400, which is 500 long; after the translate its depth lands on
        // screen x 0..edgeWidth for the left strip and x width-edgeWidth..width for the right.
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

        // Restoring to the layer's count composites the faded child and drops every rotation made
        // above.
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
        // The shader depends only on edgeWidth; the cached size feeds the strip length and the
        // rotation centre.
        updateShader();
        viewWidth = getWidth();
        viewHeight = getHeight();
    }


}
