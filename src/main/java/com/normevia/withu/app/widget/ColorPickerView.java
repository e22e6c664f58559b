/*
 * Lets the user pick a color by touching an image: a centered source ImageView and a selector
 * ImageView stacked above it in a FrameLayout. The constructor registers a one-shot layout
 * listener, reads the src and selector drawables from XML attributes, then builds the child views.
 * After the first layout, initCenter records the midpoint and only then installs the touch
 * listener, so handleTouch never reads a null center. Each touch maps to a bitmap pixel, moves the
 * selector and stores the pixel in selectedColor, which getSelectedColor, getColorHex and the
 * listener callback expose.
 */
package com.normevia.withu.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normevia.launcher.R;

public class ColorPickerView extends FrameLayout {
    private Drawable selectorDrawable;
    private ImageView selectorView;
    private ImageView sourceView;
    @Nullable
    private Drawable sourceDrawable;
    @Nullable
    protected OnColorChangedListener listener;

    /**
     * Set to the view midpoint after the first layout, then to each touch that hits a
     * non-transparent pixel; touches on transparent areas snap the selector back here.
     */
    private Point center;//选择框中心坐标像素
    private int selectedColor;//选中的颜色

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Registered before the views exist; it fires only once layout has measured this view.
        addLayoutListener();

        loadAttributes(attrs);

        initViews();
    }

    private void notifyColorChanged(int color) {
        if (listener != null) {
            listener.onColorChanged(color);
        }
    }

    private void loadAttributes(AttributeSet attrs) {
        // A missing attribute leaves the matching drawable null; the typed array is recycled in
        // finally even if reading throws.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.colorpicker);
        try {
            if (typedArray.hasValue(R.styleable.colorpicker_src)) {
                sourceDrawable = typedArray.getDrawable(R.styleable.colorpicker_src);
            }

            if (typedArray.hasValue(R.styleable.colorpicker_selector)) {
                selectorDrawable = typedArray.getDrawable(R.styleable.colorpicker_selector);
            }
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Subtracts the source view's offset and applies the inverse image matrix to get bitmap
     * coordinates. Example: left 50, top 30, identity matrix, touch (80,40) reads pixel (30,10).
     * Returns TRANSPARENT with no drawable, a non-bitmap drawable or a point outside the image, so
     * a genuinely transparent pixel is indistinguishable from a miss.
     */
    private int getPixelColor(float x, float y) {
        if (sourceDrawable == null) return Color.TRANSPARENT;

        Matrix inverse = new Matrix();
        sourceView.getImageMatrix().invert(inverse);

        float[] touchPoint = new float[]{x - sourceView.getLeft(), y - sourceView.getTop()};
        inverse.mapPoints(touchPoint);

        Bitmap bitmap = null;
        if (sourceView.getDrawable() != null
                && sourceView.getDrawable() instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) sourceView.getDrawable();
            bitmap = bitmapDrawable.getBitmap();
        }

        // Strict > 0 excludes row and column 0; the point is checked against both intrinsic and
        // bitmap size because density scaling can make them differ.
        if (bitmap != null && touchPoint[0] > 0 && touchPoint[1] > 0
                && touchPoint[0] < sourceView.getDrawable()
                .getIntrinsicWidth()
                && touchPoint[1] < sourceView.getDrawable()
                .getIntrinsicHeight()) {
            invalidate();
            if (touchPoint[0] < bitmap.getWidth()
                    && touchPoint[1] < bitmap.getHeight()) {
                return bitmap.getPixel((int) touchPoint[0], (int) touchPoint[1]);
            }
        }
        return Color.TRANSPARENT;
    }

    private void addLayoutListener() {
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener on its first call makes initCenter run once; the
                        // deprecated name is used below API 16 where the new one is absent.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        initCenter();
                    }
                });
    }

    private void initTouchListener() {
        this.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down and move press the selector and consume the event; up, cancel and other
                // actions release it and return false.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        selectorView.setPressed(true);
                        return handleTouch(event);
                    default:
                        selectorView.setPressed(false);
                        return false;
                }
            }
        });
    }

    private void initViews() {
        sourceView = new ImageView(this.getContext());
        if (sourceDrawable != null) {
            sourceView.setImageDrawable(sourceDrawable);
        }
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        // Added before the selector, so the selector is drawn on top.
        addView(sourceView, params);

        selectorView = new ImageView(this.getContext());
        // Without a selector drawable the selector view stays detached until setSourceDrawable
        // adds it.
        if (selectorDrawable != null) {
            selectorView.setImageDrawable(selectorDrawable);
            LayoutParams selectorParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            selectorParams.gravity = Gravity.CENTER;
            addView(selectorView, selectorParams);
        }
    }

    private void initCenter() {
        //取到的是矩形中心坐标
        center = new Point(this.getMeasuredWidth() / 2, this.getMeasuredHeight() / 2);
        initTouchListener();//避免NPE
    }

    /**
     * An opaque hit centers the selector on the touch and moves center there; otherwise the
     * selector returns to center and the color is re-sampled there. The listener is notified in
     * both cases, possibly with TRANSPARENT if center also lies off the image.
     */
    private boolean handleTouch(@NonNull MotionEvent event) {
        Point point = new Point((int) event.getX(), (int) event.getY());
        selectedColor = getPixelColor(point.x, point.y);
        if (getSelectedColor() != Color.TRANSPARENT) {
            //point is drawable,change selector position and selectedColor
            selectorView.setX(point.x - selectorView.getMeasuredWidth() / 2);
            selectorView.setY(point.y - selectorView.getMeasuredHeight() / 2);
            center = new Point(point.x, point.y);
            selectedColor = getSelectedColor();
        } else {
            //point is transparent,go to center point and change selectedColor
            selectorView.setX(center.x - selectorView.getMeasuredWidth() / 2);
            selectorView.setY(center.y - selectorView.getMeasuredHeight() / 2);
            selectedColor = getPixelColor(center.x, center.y);
        }
        notifyColorChanged(selectedColor);
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * 获取选中的颜色值
     *
     * @return 颜色值 (#AARRGGBB)
     */
    public int getSelectedColor() {
        return selectedColor;
    }

    public String getColorHex() {
        // Drops alpha: 0x803366CC becomes "3366CC".
        return String.format("%06X", (0xFFFFFF & selectedColor));
    }

    /**
     * 监听颜色变化
     *
     * @param listener 颜色变化监听器
     */
    public void setOnColorChangedListener(@Nullable OnColorChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the source view with a fresh one, re-adds the selector so it stays on top and
     * centers it by its current size; center and selectedColor keep their old values until the
     * next touch.
     */
    public void setSourceDrawable(Drawable drawable) {

        removeView(sourceView);
        sourceView = new ImageView(this.getContext());
        sourceDrawable = drawable;
        sourceView.setImageDrawable(sourceDrawable);
        addView(sourceView);
        removeView(selectorView);
        addView(selectorView);
        selectorView.setX(getMeasuredWidth() / 2 - selectorView.getWidth() / 2);
        selectorView.setY(getMeasuredHeight() / 2 - selectorView.getHeight() / 2);
    }


    /**
     * 监听颜色变化
     */
    public interface OnColorChangedListener {

        /**
         * 颜色变化回调
         *
         * @param color 颜色值 (#AARRGGBB)
         */
        void onColorChanged(int color);

    }

}
