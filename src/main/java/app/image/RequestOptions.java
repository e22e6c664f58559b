/*
 * Plain holder of display settings that callbacks read through getters. Its fields are
 * package-private, so RequestOptionsBuilder sets them directly without setters. For most int
 * settings -1 marks unset, while the resize sizes default to 0. Booleans start at the values given
 * here.
 */
package app.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class RequestOptions {
    ImageView.ScaleType scaleType;
    Drawable fallbackDrawable = null;
    int rotation = -1;
    int fadeDuration = -1;

    int timeout = -1;
    /**
     * Defaults to 0 rather than -1, so an unset resize reads as zero.
     */
    int resizeHeight;
    int resizeWidth;

    int roundRadius = -1;
    boolean centerCrop = false;
    boolean fadeIn = false;
    // 是否预加载
    boolean preload = false;
    /**
     * Null means no crop; this class fixes no layout for the array.
     */
    int[] crop = null;
    // 占位图资源id
    int placeholderResId = -1;
    // 占位图
    Drawable placeholderDrawable;
    Drawable loadingDrawable = null;
    // 圆形裁剪
    boolean circleCrop = false;
    // 错误图片资源id
    int errorResId = -1;
    // 错误图片
    Drawable errorDrawable;
    Object tag;
    int maxWidth = -1;
    int blurRadius = -1;
    /**
     * True by default, which matters for hasNoCaching.
     */
    boolean autoScale = true;
    // 允许缓存
    boolean cacheable = true;

    public boolean isCacheable() {
        return cacheable;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public Drawable getLoadingDrawable() {
        return loadingDrawable;
    }

    public int getErrorResId() {
        return errorResId;
    }

    /**
     * Returns the stored array itself, so a caller can change its contents.
     */
    public int[] getCrop() {
        return crop;
    }

    public Drawable getPlaceholderDrawable() {
        return placeholderDrawable;
    }

    public int getFadeDuration() {
        return fadeDuration;
    }

    public Drawable getErrorDrawable() {
        return errorDrawable;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getResizeHeight() {
        return resizeHeight;
    }

    public int getRoundRadius() {
        return roundRadius;
    }

    public Drawable getFallbackDrawable() {
        return fallbackDrawable;
    }

    public int getRotation() {
        return rotation;
    }

    public int getBlurRadius() {
        return blurRadius;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public Object getTag() {
        return tag;
    }

    public int getResizeWidth() {
        return resizeWidth;
    }

    public boolean isCircleCrop() {
        return circleCrop;
    }

    public boolean isCenterCrop() {
        return centerCrop;
    }

    public boolean isFadeIn() {
        return fadeIn;
    }

    /**
     * True only when autoScale and cacheable are both false; for example, setCacheable(false)
     * alone leaves this false, because autoScale defaults to true.
     */
    public boolean hasNoCaching() {
        return !autoScale && !cacheable;
    }

    public boolean isPreload() {
        return preload;
    }

    public boolean isAutoScale() {
        return autoScale;
    }
}
