package com.normevia.withu.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.b;
import com.bumptech.glide.load.n;
import com.bumptech.glide.load.p.j;
import com.bumptech.glide.load.r.d.m;
import com.bumptech.glide.q.a;

/**
 * Options subclass whose overrides only narrow the return type, so chained calls stay typed as
 * ImageRequestOptions. ImageRequestManager.y wraps any other options in this class, which keeps
 * these casts valid.
 */
public final class ImageRequestOptions extends com.bumptech.glide.q.h_2 implements Cloneable {

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions m(@DrawableRes int resourceId) {
        // Like every cast override here, this holds only while the parent returns an instance of
        // this class. A plain parent instance would throw ClassCastException.
        return (ImageRequestOptions) super.m(resourceId);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions n(@Nullable Drawable drawable) {
        return (ImageRequestOptions) super.n(drawable);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions o(@NonNull b format) {
        return (ImageRequestOptions) super.o(format);
    }

    @NonNull
    @Override
    public ImageRequestOptions R() {
        // Returns this directly instead of casting the parent's result, so this call cannot fail
        // on the cast.
        super.R();
        return this;
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions S() {
        return (ImageRequestOptions) super.S();
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions T() {
        return (ImageRequestOptions) super.T();
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions U() {
        return (ImageRequestOptions) super.U();
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions X(int width, int height) {
        return (ImageRequestOptions) super.X(width, height);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions Y(@DrawableRes int resourceId) {
        return (ImageRequestOptions) super.Y(resourceId);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions Z(@Nullable Drawable drawable) {
        return (ImageRequestOptions) super.Z(drawable);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions a0(@NonNull com.bumptech.glide.g_2 priority) {
        return (ImageRequestOptions) super.a0(priority);
    }

    @CheckResult
    @Override
    @NonNull
    public <Y> ImageRequestOptions e0(@NonNull com.bumptech.glide.load.i<Y> option, @NonNull Y value) {
        return (ImageRequestOptions) super.e0(option, value);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions f0(@NonNull com.bumptech.glide.load.g_2 transformation) {
        return (ImageRequestOptions) super.f0(transformation);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions g0(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        return (ImageRequestOptions) super.g0(sizeMultiplier);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions h0(boolean skip) {
        return (ImageRequestOptions) super.h0(skip);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions i0(@NonNull n<Bitmap> transformation) {
        return (ImageRequestOptions) super.i0(transformation);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions m0(boolean use) {
        return (ImageRequestOptions) super.m0(use);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions b(@NonNull a<?> other) {
        // Accepts options of any subclass as input. Only the result is cast to this class.
        return (ImageRequestOptions) super.b(other);
    }

    @NonNull
    @Override
    public ImageRequestOptions c() {
        return (ImageRequestOptions) super.c();
    }

    @CheckResult
    @Override
    public ImageRequestOptions clone() {
        // The copy must keep this runtime class, or the cast throws.
        return (ImageRequestOptions) super.clone();
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions e(@NonNull Class<?> resourceClass) {
        return (ImageRequestOptions) super.e(resourceClass);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions f() {
        return (ImageRequestOptions) super.f();
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions g(@NonNull j strategy) {
        return (ImageRequestOptions) super.g(strategy);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions h() {
        return (ImageRequestOptions) super.h();
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions j(@NonNull m strategy) {
        return (ImageRequestOptions) super.j(strategy);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions k(@DrawableRes int resourceId) {
        return (ImageRequestOptions) super.k(resourceId);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions l(@Nullable Drawable drawable) {
        return (ImageRequestOptions) super.l(drawable);
    }

}
