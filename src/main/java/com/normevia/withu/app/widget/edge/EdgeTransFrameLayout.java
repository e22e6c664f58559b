/*
 * Fades this layout's children to transparent along chosen edges. Each child is drawn into its own
 * offscreen layer. Gradient strips painted with a DST_OUT paint then erase it, from fully opaque
 * at the edge to untouched edgeWidth inward. The bottom, left and right strips are the top strip
 * drawn after rotating the canvas about the view centre. The edge set and strip depth come from
 * XML attributes read in the constructor, and onSizeChanged caches the size and builds the shader
 * that drawChild depends on.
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
import android.widget.FrameLayout;

import com.normevia.launcher.R;
import app.util.DisplayUtils;

public class EdgeTransFrameLayout extends FrameLayout {

    /**
     * Bit values tested against edgePosition in drawChild: 1 top, 2 bottom, 4 left, 8 right; for
     * example 5 fades only the top and left edges.
     */
    private int flagTop = 1 << 0;
    private int flagBottom = 1 << 1;
    private int flagLeft = 1 << 2;
    private int flagRight = 1 << 3;


    /**
     * Opaque at the strip's outer edge and transparent at its inner edge, so with DST_OUT the
     * content is erased completely at the edge and not at all edgeWidth inward.
     */
    private int[] gradientColors = new int[]{0xFFFFFFFF, 0x00000000};
    private float[] gradientStops = new float[]{0f, 1f};
    private Paint fadePaint;
    // 0 means all four edges, otherwise a combination of the flags above
    private int edgePosition;
    private float edgeWidth;   //实际最大衰减的宽度
    private int viewWidth;
    private int viewHeight;

    public EdgeTransFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EdgeTransFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }


    /**
     * Builds the erasing paint, then reads edge_position (default 0, every edge) and edge_width
     * (default 20dp in pixels); the TypedArray is recycled once both values are read.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        fadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fadePaint.setStyle(Paint.Style.FILL);
        fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EdgeTransFrameLayout);
        edgePosition = ta.getInt(R.styleable.EdgeTransFrameLayout_edge_position, 0);
        edgeWidth = ta.getDimension(R.styleable.EdgeTransFrameLayout_edge_width, DisplayUtils.dpToPxWithContext(getContext(), 20.0F));
        ta.recycle();
    }


    /**
     * The gradient runs along local y from 0 to edgeWidth in each strip's own rotated space; CLAMP
     * holds alpha at 0 past edgeWidth, so nothing deeper is erased. Only edgeWidth feeds it, not
     * the view size.
     */
    private void updateShader() {
        fadePaint.setShader(new LinearGradient(0, 0, 0, edgeWidth, gradientColors, gradientStops, Shader.TileMode.CLAMP));
    }

    public float getEdgeWidth() {
        return edgeWidth;
    }

    /**
     * Strip rectangles use the new depth at the next draw, while the gradient length stays
     * whatever edgeWidth was when updateShader last ran.
     */
    public void setEdgeWidth(float edgeWidth) {
        this.edgeWidth = edgeWidth;
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // While detached, neither the children nor the fade strips are drawn.
        if (!isAttachedToWindow()){
            return;
        }

        super.dispatchDraw(canvas);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        int width = getWidth();
        int height = getHeight();
        // A layer per child means DST_OUT erases only this child's pixels and not what the parent
        // drew beneath it; with several children, each one is faded separately.
        int save = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        boolean ret = super.drawChild(canvas, child, drawingTime);

        //下面四句绘制矩形过程
        if (edgePosition == 0 || (edgePosition & flagTop) != 0) {
            // Top strip in plain coordinates; every rotated strip below shares this same paint and
            // shader.
            canvas.drawRect(0, 0, viewWidth, edgeWidth, fadePaint);
        }
        if (edgePosition == 0 || (edgePosition & flagBottom) != 0) {
            int s = canvas.save();
            //以图像中心为基准点转180度
            canvas.rotate(180, viewWidth / 2f, viewHeight / 2f);
            // After the half turn, local y 0..edgeWidth maps to screen y height..height-edgeWidth,
            // so the opaque end of the gradient lies on the bottom edge.
            canvas.drawRect(0, 0, viewWidth, edgeWidth, fadePaint);
            canvas.restoreToCount(s);
        }
        // A quarter turn about the centre swaps the strip's length and depth axes, and this offset
        // stretches the strip to the view's height. For 200x400, deltaHeight = 100 and the rect
        // spans x -100..300, which is 400 long.
        float deltaHeight = (viewHeight - viewWidth) / 2f;
        if (edgePosition == 0 || (edgePosition & flagLeft) != 0) {
            int s = canvas.save();
            //以图像中心为基准点转270度
            canvas.rotate(270, viewWidth / 2f, viewHeight / 2f);
            // Without this shift the rotated strip would sit at screen x -100..-100+edgeWidth in
            // the 200x400 case; with it, the strip lands on x 0..edgeWidth.
            canvas.translate(0, deltaHeight);
            canvas.drawRect(0 - deltaHeight, 0, viewWidth + deltaHeight, edgeWidth, fadePaint);
            canvas.restoreToCount(s);
        }
        if (edgePosition == 0 || (edgePosition & flagRight) != 0) {
            int s = canvas.save();
            //以图像中心为基准点转90度
            canvas.rotate(90, viewWidth / 2f, viewHeight / 2f);
            // The same shift after the 90° turn puts local y 0..edgeWidth at screen x
            // width..width-edgeWidth, so the opaque end meets the right edge.
            canvas.translate(0, deltaHeight);
            canvas.drawRect(0 - deltaHeight, 0, viewWidth + deltaHeight, edgeWidth, fadePaint);
            canvas.restoreToCount(s);
        }

        // Restoring to the layer's count composites the faded child onto the parent and discards
        // every rotation made above.
        canvas.restoreToCount(save);

        return ret;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Caches the size that drawChild uses for strip length and rotation centre, and rebuilds
        // the gradient from the current edgeWidth.
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
        viewWidth = getWidth();
        viewHeight = getHeight();
    }


}
