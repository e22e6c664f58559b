/*
 * Builds GradientDrawable backgrounds from chained setters, optionally wrapped in a
 * RippleDrawable, and keeps them in one LruCache of weak references shared by all builders. The
 * cache must exist before any build, which create() ensures by calling initCache. buildDrawable
 * fills a default size, looks up its outer key and, on a miss, builds a ripple around two inner
 * GradientDrawables or returns a plain one; each inner drawable goes through loadDrawable and
 * createDrawable with its own cache entry. Entries are weak, so a drawable nobody else holds can
 * be collected and is rebuilt on the next lookup, and a cached instance may be handed to several
 * callers.
 */
package app.drawable;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.LruCache;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.AppConfig;
import app.util.ColorUtils;
import app.util.DisplayUtils;
import app.util.ResourceUtils;
import app.util.ValueConverter;
import app.logging.LogUtils;

import java.lang.ref.WeakReference;

/**
 * 构建一个渐变背景，带缓存机制
 */
public class ShapeDrawableBuilder {

    /**
     * Shared by every builder and null until initCache runs, so every build path depends on
     * create() or initCache having been called first.
     */
    private static volatile LruCache<String, WeakReference<Drawable>> cache;

    private int shape = GradientDrawable.RECTANGLE;
    /**
     * When non-null, these per-corner radii win over cornerRadius, both in createDrawable and in
     * the cache key.
     */
    private float[] cornerRadii;
    private int alpha = 0xFF;
    private int solidColor;
    private int width;
    private int height;
    private float cornerRadius;

    private int strokeWidth;
    private int strokeColor;

    /**
     * Set only by the ripple color setters; when true, buildDrawable stores nothing in the cache
     * and, on Lollipop or later, returns a RippleDrawable.
     */
    private boolean ripple;
    private boolean dark;

    /**
     * 按下 颜色
     */
    private int rippleColor;

    /**
     * When set, and on Lollipop or later, this replaces the plain color fill, and its toString
     * form replaces the color in the cache key.
     */
    private ColorStateList colorStateList;

    /**
     * The color argument lets the same settings produce both the visible layer (solidColor) and
     * the black ripple mask; the result is stored only when nocache is false.
     */
    private Drawable createDrawable(String cacheKey, int color, boolean nocache) {
        GradientDrawable gd = new GradientDrawable();
        gd.setSize(width, height);
        gd.setShape(shape);
        // GradientDrawable.setColor(ColorStateList) exists only from API 21, so older systems
        // always get the plain color.
        if (colorStateList == null || !AppConfig.atLeastLollipop) {
            gd.setColor(color);
        } else {
            gd.setColor(colorStateList);
        }
        if (strokeWidth > 0) {
            gd.setStroke(strokeWidth, strokeColor);
        }
        if (cornerRadii != null) {
            gd.setCornerRadii(cornerRadii);
        } else if (cornerRadius > 0) {
            gd.setCornerRadius(cornerRadius);
        }
        gd.setAlpha(alpha);
        if (!nocache) {
            cache.put(cacheKey, new WeakReference<>(gd));
        }
        return gd;
    }

    /**
     * Reuses the cached GradientDrawable for this color unless nocache is set or the weak
     * reference was cleared; in those cases createDrawable builds a new one and stores it.
     */
    private Drawable loadDrawable(int color, boolean nocache) {
        String cacheKey = buildKey(color);
        WeakReference<Drawable> drawableWeakReference = cache.get(cacheKey);
        Drawable drawable = null;
        if (drawableWeakReference != null) {
            drawable = drawableWeakReference.get();
        }
        if (nocache || drawable == null) {
            drawable = createDrawable(cacheKey, color, nocache);
        }
        return drawable;
    }

    /**
     * 创建不带波纹的drawable
     */
    private Drawable buildSolidDrawable(boolean nocache) {
        return loadDrawable(solidColor, nocache);
    }

    /**
     * Outer key for buildDrawable: the solid-color key followed by rippleColor. With rippleColor 0
     * it is the inner key plus "0", so the outer entry and loadDrawable's inner entry are separate
     * slots that can point at the same instance.
     */
    private String createCacheKey() {
        return buildKey(solidColor) + rippleColor;
    }

    /**
     * Concatenates alpha, shape, color text, stroke width, stroke color and radius text with no
     * separators. Per-corner radii that all lie within 0.01 of the first collapse to one value, so
     * eight radii of 8f and a single cornerRadius of 8f give the same radius text.
     */
    private String buildKey(int color) {
        String colorString = colorStateList == null ? ValueConverter.toText(color) : colorStateList.toString();
        StringBuilder radiusString = new StringBuilder();
        if (cornerRadii != null) {
            boolean equal = true;
            float cornerRadius = cornerRadii[0];
            for (float cornerRadiu : cornerRadii) {
                equal = equal && Math.abs(cornerRadius - cornerRadiu) < 0.01;
            }
            if (equal) {
                radiusString = new StringBuilder(ValueConverter.toText(cornerRadii[0]));
            } else {
                for (float cornerRadiu : cornerRadii) {
                    radiusString.append(ValueConverter.toText(cornerRadiu));
                }
            }
        } else {
            radiusString.append(ValueConverter.toText(cornerRadius));
        }
        return ValueConverter.toText(alpha)
                + shape
                + colorString
                + strokeWidth
                + strokeColor
                + radiusString;
    }

    public static void initCache(int maxSize) {
        // Only the first call takes effect; later calls keep the existing cache and its size. A
        // maxSize of zero or less falls back to 30 entries.
        if (cache != null) {
            return;
        }
        final int DEFAULT_MAX_SIZE = 30;
        if (maxSize > 0) {
            cache = new LruCache<>(maxSize);
        } else {
            cache = new LruCache<>(DEFAULT_MAX_SIZE);
        }
    }

    public static ShapeDrawableBuilder create() {
        if (cache == null) {
            initCache(30);
        }
        return new ShapeDrawableBuilder();
    }

    public ShapeDrawableBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public ShapeDrawableBuilder setSolidColor(@ColorInt int solidColor) {
        this.solidColor = solidColor;
        return this;
    }

    public ShapeDrawableBuilder setSolidColorRes(@ColorRes int solidColorId) {
        return setSolidColor(ResourceUtils.getColor(solidColorId));
    }

    public ShapeDrawableBuilder setCornerRadii(@Nullable float[] cornerRadii) {
        this.cornerRadii = cornerRadii;
        return this;
    }

    public ShapeDrawableBuilder setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public ShapeDrawableBuilder setCornerRadiusRes(@DimenRes int radiusResId) {
        return setCornerRadius(ResourceUtils.getDimension(radiusResId));
    }


    public ShapeDrawableBuilder setDark(boolean dark) {
        this.dark = dark;
        return this;
    }

    @NonNull
    public Drawable build() {
        return this.buildDrawable(false);
    }

    @NonNull
    public Drawable buildDrawable(boolean nocache) {
        // createDrawable reads the size from these fields, so the 20dp defaults are written back
        // to the builder before any drawable is made.
        if (width <= 0) {
            width = DisplayUtils.dpToPxInt(20);
        }
        if (height <= 0) {
            height = DisplayUtils.dpToPxInt(20);
        }
        // 带波纹时不使用缓存
        if (ripple) {
            nocache = true;
        }
        String cacheKey = createCacheKey();
        WeakReference<Drawable> drawableWeakReference = cache.get(cacheKey);
        Drawable drawable = null;
        if (drawableWeakReference != null) {
            drawable = drawableWeakReference.get();
        }
        if (nocache || drawable == null) {
            Drawable tmp;
            // Before Lollipop a ripple request falls back to the plain solid drawable.
            if (ripple && AppConfig.atLeastLollipop) {
                // 波纹遮罩
                Drawable maskDrawable = loadDrawable(Color.BLACK, nocache);
                Drawable rippleDrawable = buildSolidDrawable(nocache);
                if (colorStateList == null) {
                    LogUtils.warn("You better set colorStateList first !");
                    // A ripple color of 0, which setRippleColor(0) also leaves, is derived from
                    // solidColor: lightened by 0.1 in dark mode and darkened by 0.1 otherwise.
                    int rippleColor = this.rippleColor;
                    if (rippleColor == 0) {
                        if (dark) {
                            rippleColor = ColorUtils.lighten(solidColor, 0.1f);
                        } else {
                            rippleColor = ColorUtils.darken(solidColor, 0.1f);
                        }
                    }
                    // The generated list is stored in the field, so later builds from this builder
                    // skip this branch, use the list as the fill and key on its toString.
                    colorStateList = ColorUtils.createColorStateList(solidColor, rippleColor, rippleColor, solidColor);
                    tmp = new RippleDrawable(colorStateList, rippleDrawable, maskDrawable);
                } else {
                    tmp = new RippleDrawable(colorStateList, rippleDrawable, maskDrawable);
                }
            } else {
                tmp = buildSolidDrawable(nocache);
            }
            drawable = tmp;
            // On the ripple path nocache is already true, so only plain drawables get an outer
            // cache entry.
            if (!nocache && drawable != null) {
                cache.put(cacheKey, new WeakReference<>(drawable));
            }
        }
        if (drawable == null) {
            // 防空指针
            drawable = new ColorDrawable(Color.TRANSPARENT);
        }
        return drawable;
    }

    public ShapeDrawableBuilder setRippleColor(@ColorInt int rippleColor) {
        this.ripple = true;
        this.rippleColor = rippleColor;
        return this;
    }

    public ShapeDrawableBuilder setRippleColorRes(@ColorRes int rippleColorId) {
        this.ripple = true;
        return setRippleColor(ResourceUtils.getColor(rippleColorId));
    }

    public ShapeDrawableBuilder setShape(int shape) {
        this.shape = shape;
        return this;
    }

    public ShapeDrawableBuilder setStrokeColor(@ColorInt int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public ShapeDrawableBuilder setStrokeWidthRes(@DimenRes int widthResId) {
        strokeWidth = ValueConverter.toInt(ResourceUtils.getDimension(widthResId));
        return this;
    }

}
