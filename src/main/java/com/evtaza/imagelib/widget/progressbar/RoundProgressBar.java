/*
 * Custom View drawing a ring with progress shown as an arc or filled wedge, plus either a caption
 * or a percentage in the centre. onDraw reuses one Paint for three passes: background ring, text,
 * then progress. Geometry comes only from the view width and the stroke width. The paintStyle
 * field decides the progress shape and whether the percentage may appear.
 */
package com.evtaza.imagelib.widget.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import app.util.StringUtils;

/**
 * 带进度条的圆形加载view
 */
public class RoundProgressBar extends View {
    /**
     * Shared across passes, so each pass resets color, style and stroke width before drawing.
     */
    private Paint paint;
    private int roundColor;//环形颜色
    private int progressColor;//进度条颜色
    private int textColor;//字体颜色
    private float textSize;//字体大小
    private float roundWidth;//环形宽度
    /**
     * Divisor for both the percentage and the sweep angle.
     */
    private int max;
    private int progress;
    private boolean textVisible;
    private CharSequence text;
    /**
     * 0 draws an arc on the ring, 1 a filled pie wedge; other values draw no progress.
     */
    private int paintStyle;//画笔模式，0默认，空心圆。1，实心圆

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the paint is created; all other fields start at their Java defaults.
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both centre coordinates come from the width, so the ring is laid out as if the view were
        // square.
        int centre = getWidth() / 2; // 获取圆心的x坐标
        // Inset by half the stroke so the ring stays inside the view: width 100, roundWidth 10
        // gives centre 50, radius 45, outer edge at 100.
        int radius = (int) (centre - roundWidth / 2); // 圆环的半径
        paint.setColor(roundColor); // 设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); // 设置空心
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setAntiAlias(true);  // 消除锯齿
        canvas.drawCircle(centre, centre, radius, paint); // 画出圆环

        //画文字或进度百分比
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体
        float textWidth = 0.0f;

        if (text != null && !StringUtils.isNullString(text.toString())) {
            textWidth = paint.measureText(text.toString());   // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
            // Baseline at centre plus half the text size roughly centres the text vertically.
            canvas.drawText(text.toString(), centre - textWidth / 2, centre + textSize / 2, paint); // 画出文字
        } else {
            // Float division keeps the fraction: progress 30, max 120 gives 0.25, so 25%.
            int percent = (int) (((float) progress / (float) max) * 100);  // 中间的进度百分比，先转换成float在进行除法运算，不然都为0
            textWidth = paint.measureText(percent + "%");   // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
            // The percentage shows only when textVisible is set, the percent is nonzero and the
            // style is the ring.
            if (textVisible && percent != 0 && paintStyle == 0) {
                canvas.drawText(percent + "%", centre - textWidth / 2, centre + textSize / 2, paint); // 画出进度百分比
            }
        }
        //画进度条
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setColor(progressColor);  // 设置进度的颜色
        // Same bounds as the background ring, so the arc lies exactly on it.
        RectF oval = new RectF(centre - radius, centre - radius, centre
                + radius, centre + radius);  // 用于定义的圆弧的形状和大小的界限
        switch (paintStyle) {
            case 0:
                paint.setStyle(Paint.Style.STROKE);
                // Integer math truncates: progress 30, max 120 sweeps 90 degrees clockwise from 3
                // o'clock; max 0 sweeps nothing.
                canvas.drawArc(oval, 0, max == 0 ? 0 : 360 * progress / max, false, paint);  //根据进度画圆弧
                break;
            case 1:
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (progress == 0)
                    break;
                // useCenter true joins the arc to the centre, giving a filled wedge.
                canvas.drawArc(oval, 0, 360 * progress / max, true, paint);  //根据进度画圆弧
                break;
        }


    }

}
