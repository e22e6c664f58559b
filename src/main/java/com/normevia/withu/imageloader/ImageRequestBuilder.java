package com.normevia.withu.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.j;
import com.bumptech.glide.k;
import com.bumptech.glide.load.b;
import com.bumptech.glide.load.n;
import com.bumptech.glide.load.r.d.m;
import com.bumptech.glide.q.a;

import java.io.File;

/**
 * Builder subclass that narrows return types for chaining and adds the named wrappers format,
 * listener, load and thumbnail.
 */
public class ImageRequestBuilder<TranscodeType> extends j<TranscodeType> implements Cloneable{

    /**
     * Package-private: builders are created only inside this package, through
     * ImageRequestManager.e(...).
     */
    ImageRequestBuilder(@NonNull com.bumptech.glide.c glide, @NonNull k requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> n0(@Nullable com.bumptech.glide.q.g_2<TranscodeType> requestListener) {
        // Returns this instead of the parent's result. Unlike the cast overrides, it cannot throw
        // ClassCastException.
        super.n0(requestListener);
        return this;
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> b(@NonNull a<?> requestOptions) {
        // Valid only while the parent returns a builder of this runtime class. The same holds for
        // every cast override below.
        return (ImageRequestBuilder<TranscodeType>) super.b(requestOptions);
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> clone() {
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> e(@NonNull Class<?> resourceClass) {
        return (ImageRequestBuilder<TranscodeType>) super.e(resourceClass);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> g(@NonNull com.bumptech.glide.load.p.j strategy) {
        return (ImageRequestBuilder<TranscodeType>) super.g(strategy);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> j(@NonNull m strategy) {
        return (ImageRequestBuilder<TranscodeType>) super.j(strategy);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> k(@DrawableRes int resourceId) {
        return (ImageRequestBuilder<TranscodeType>) super.k(resourceId);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> l(@Nullable Drawable drawable) {
        return (ImageRequestBuilder<TranscodeType>) super.l(drawable);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> m(@DrawableRes int resourceId) {
        return (ImageRequestBuilder<TranscodeType>) super.m(resourceId);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> n(@Nullable Drawable drawable) {
        return (ImageRequestBuilder<TranscodeType>) super.n(drawable);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> format(@NonNull b format) {
        // Named wrapper over o(...). It is not an override, so it is visible only through a
        // reference typed as ImageRequestBuilder.
        return (ImageRequestBuilder<TranscodeType>) super.o(format);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> listener(@Nullable com.bumptech.glide.q.g_2<TranscodeType> requestListener) {
        // Wrapper over A0(...), kept separate from the overridden n0(...) above.
        return (ImageRequestBuilder<TranscodeType>) super.A0(requestListener);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> B0(@Nullable Drawable drawable) {
        return (ImageRequestBuilder<TranscodeType>) super.B0(drawable);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> load(@Nullable Uri url) {
        // Accepts a null Uri. ImageLoaderImpl replaces null with an empty Uri before it calls
        // this.
        super.C0(url);
        return this;
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> D0(@Nullable File file) {
        // Returns this, like load, F0 and G0, so callers keep the same builder instance.
        super.D0(file);
        return this;
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> E0(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (ImageRequestBuilder<TranscodeType>) super.E0(resourceId);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> F0(@Nullable Object model) {
        super.F0(model);
        return this;
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> G0(@Nullable String url) {
        super.G0(url);
        return this;
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> S() {
        return (ImageRequestBuilder<TranscodeType>) super.S();
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> T() {
        return (ImageRequestBuilder<TranscodeType>) super.T();
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> U() {
        return (ImageRequestBuilder<TranscodeType>) super.U();
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> X(int width, int height) {
        return (ImageRequestBuilder<TranscodeType>) super.X(width, height);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> Y(@DrawableRes int resourceId) {
        return (ImageRequestBuilder<TranscodeType>) super.Y(resourceId);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> Z(@Nullable Drawable drawable) {
        return (ImageRequestBuilder<TranscodeType>) super.Z(drawable);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> a0(@NonNull com.bumptech.glide.g_2 priority) {
        return (ImageRequestBuilder<TranscodeType>) super.a0(priority);
    }

    @CheckResult
    @Override
    @NonNull
    public <Y> ImageRequestBuilder<TranscodeType> e0(@NonNull com.bumptech.glide.load.i<Y> option, @NonNull Y value) {
        return (ImageRequestBuilder<TranscodeType>) super.e0(option, value);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> f0(@NonNull com.bumptech.glide.load.g_2 transformation) {
        return (ImageRequestBuilder<TranscodeType>) super.f0(transformation);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> g0(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        return (ImageRequestBuilder<TranscodeType>) super.g0(sizeMultiplier);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> h0(boolean skip) {
        return (ImageRequestBuilder<TranscodeType>) super.h0(skip);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> thumbnail(@Nullable j<TranscodeType> thumbnailRequest) {
        // Wrapper over L0(...). It returns this, so the builder held by the caller is the one that
        // was changed.
        super.L0(thumbnailRequest);
        return this;
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> i0(@NonNull n<Bitmap> transformation) {
        return (ImageRequestBuilder<TranscodeType>) super.i0(transformation);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> m0(boolean useAnimationPool) {
        return (ImageRequestBuilder<TranscodeType>) super.m0(useAnimationPool);
    }

}
