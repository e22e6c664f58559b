package com.normevia.withu.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.k;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.l;

/**
 * Manager that hands out ImageRequestBuilder instances and stores options as ImageRequestOptions,
 * so the casts in both classes hold.
 */
public class ImageRequestManager extends k {

    public ImageRequestManager(@NonNull com.bumptech.glide.c glide, @NonNull com.bumptech.glide.manager.h_2 lifecycle, @NonNull l treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @CheckResult
    @Override
    @NonNull
    public <ResourceType> ImageRequestBuilder<ResourceType> e(@NonNull Class<ResourceType> resourceClass) {
        // Every typed builder is created here. d and e are passed through unchanged.
        return new ImageRequestBuilder<>(d, this, resourceClass, e);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestBuilder<Bitmap> k() {
        // The cast succeeds only if the parent creates its builder through e(...) above. Otherwise
        // it throws ClassCastException.
        return (ImageRequestBuilder<Bitmap>) super.k();
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestBuilder<Drawable> l() {
        return (ImageRequestBuilder<Drawable>) super.l();
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<GifDrawable> asGif() {
        return (ImageRequestBuilder<GifDrawable>) super.m();
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> loadPlaceholder(@Nullable Drawable drawable) {
        return (ImageRequestBuilder<Drawable>) super.s(drawable);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> loadPlaceholderRes(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (ImageRequestBuilder<Drawable>) super.t(resourceId);
    }

    @Override
    protected void y(@NonNull com.bumptech.glide.q.h_2 requestOptions) {
        // Options that are already ImageRequestOptions pass straight through. Any other options
        // are copied onto a fresh ImageRequestOptions first.
        if (requestOptions instanceof ImageRequestOptions) {
            super.y(requestOptions);
        } else {
            super.y(new ImageRequestOptions().b(requestOptions));
        }
    }
}
