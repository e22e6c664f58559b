/*
 * Keeps Glide's option methods typed as ImageRequestOptions so chains on a manager's options stay
 * in this class. Each override forwards to the parent and returns its result; lock and autoClone
 * guard a shared instance, and clone and autoClone depend on copies keeping the runtime class. The
 * class is final, so the casts cannot meet a further subclass.
 */
package com.normevia.withu.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Options subclass whose overrides only narrow the return type, so chained calls stay typed as
 * ImageRequestOptions. ImageRequestManager.setRequestOptions wraps any other options in this class, which keeps
 * these casts valid.
 */
public final class ImageRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions fallback(@DrawableRes int resourceId) {
        // fallback(int) is the resource shown when the model is null.
        return (ImageRequestOptions) super.fallback(resourceId);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions fallback(@Nullable Drawable drawable) {
        return (ImageRequestOptions) super.fallback(drawable);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions format(@NonNull DecodeFormat format) {
        // Decoded bitmap format; the Glide module's defaults ask for RGB_565.
        return (ImageRequestOptions) super.format(format);
    }

    @NonNull
    @Override
    public ImageRequestOptions lock() {
        // Returns this directly; once locked, Glide throws IllegalStateException on later changes
        // unless autoClone is set, so clone first to modify.
        super.lock();
        return this;
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions optionalCenterCrop() {
        // Optional transforms touch only resource types Glide can transform and are skipped
        // silently for the rest.
        return (ImageRequestOptions) super.optionalCenterCrop();
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions optionalCenterInside() {
        return (ImageRequestOptions) super.optionalCenterInside();
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions optionalCircleCrop() {
        return (ImageRequestOptions) super.optionalCircleCrop();
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions override(int width, int height) {
        // Width and height in pixels; Glide's Target.SIZE_ORIGINAL keeps the source size.
        return (ImageRequestOptions) super.override(width, height);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions placeholder(@DrawableRes int resourceId) {
        return (ImageRequestOptions) super.placeholder(resourceId);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions placeholder(@Nullable Drawable drawable) {
        return (ImageRequestOptions) super.placeholder(drawable);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions priority(@NonNull com.bumptech.glide.Priority priority) {
        return (ImageRequestOptions) super.priority(priority);
    }

    @CheckResult
    @Override
    @NonNull
    public <Y> ImageRequestOptions set(@NonNull com.bumptech.glide.load.Option<Y> option, @NonNull Y value) {
        // Writes one typed Option; a later set of the same option replaces the earlier value.
        return (ImageRequestOptions) super.set(option, value);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions signature(@NonNull com.bumptech.glide.load.Key transformation) {
        // The key joins the cache key, so different signatures keep separate cache entries.
        return (ImageRequestOptions) super.signature(transformation);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions sizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        // Fraction from 0 to 1 of the target size: 0.5 on a 300 by 300 target loads for 150 by
        // 150.
        return (ImageRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions skipMemoryCache(boolean skip) {
        return (ImageRequestOptions) super.skipMemoryCache(skip);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        // One transformation per call; combine several with MultiTransformation, as
        // ImageLoaderImpl does.
        return (ImageRequestOptions) super.transform(transformation);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions useAnimationPool(boolean use) {
        return (ImageRequestOptions) super.useAnimationPool(use);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions apply(@NonNull BaseRequestOptions<?> other) {
        // Copies only the settings marked as set on other; ImageRequestManager uses this to wrap
        // plain options.
        return (ImageRequestOptions) super.apply(other);
    }

    @NonNull
    @Override
    public ImageRequestOptions autoClone() {
        // After autoClone, a change to a locked instance is made on a clone, leaving the shared
        // object untouched.
        return (ImageRequestOptions) super.autoClone();
    }

    @CheckResult
    @Override
    public ImageRequestOptions clone() {
        // The copy carries this object's settings but is unlocked, so it can be changed after
        // lock.
        return (ImageRequestOptions) super.clone();
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions decode(@NonNull Class<?> resourceClass) {
        return (ImageRequestOptions) super.decode(resourceClass);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions disallowHardwareConfig() {
        // Keeps bitmaps out of hardware memory so their pixels stay readable; the module's
        // defaults set this.
        return (ImageRequestOptions) super.disallowHardwareConfig();
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // Chooses which of source data and transformed results are written to disk.
        return (ImageRequestOptions) super.diskCacheStrategy(strategy);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions dontAnimate() {
        // Also stores GifOptions.DISABLE_ANIMATION as true.
        return (ImageRequestOptions) super.dontAnimate();
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (ImageRequestOptions) super.downsample(strategy);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions error(@DrawableRes int resourceId) {
        // error(int) is the resource shown after a failed load.
        return (ImageRequestOptions) super.error(resourceId);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions error(@Nullable Drawable drawable) {
        return (ImageRequestOptions) super.error(drawable);
    }

}
