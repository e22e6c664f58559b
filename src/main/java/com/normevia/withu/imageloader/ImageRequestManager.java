/*
 * Subclasses Glide's RequestManager so every builder it hands out is an ImageRequestBuilder and
 * every options object it stores is an ImageRequestOptions. as(...) is where builders are created;
 * asBitmap, asDrawable and asGif cast the parent's results, and the two placeholder loaders return
 * drawable builders for thumbnails. GlideViewHelper casts Glide.with(view) to this class.
 */
package com.normevia.withu.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class ImageRequestManager extends RequestManager {

    public ImageRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @CheckResult
    @Override
    @NonNull
    public <ResourceType> ImageRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Every typed builder is created here. glide and context are passed through unchanged.
        return new ImageRequestBuilder<>(glide, this, resourceClass, context);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestBuilder<Bitmap> asBitmap() {
        // The cast succeeds only if the parent creates its builder through as(...) above. Otherwise
        // it throws ClassCastException.
        return (ImageRequestBuilder<Bitmap>) super.asBitmap();
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestBuilder<Drawable> asDrawable() {
        return (ImageRequestBuilder<Drawable>) super.asDrawable();
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<GifDrawable> asGif() {
        // The parent's asGif builds through as(...) and then applies GIF decoding options, which
        // returns the same builder.
        return (ImageRequestBuilder<GifDrawable>) super.asGif();
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> loadPlaceholder(@Nullable Drawable drawable) {
        // The parent's load(Drawable) starts from asDrawable(), so this returns a fresh Drawable
        // builder; buildTransitionRequest uses it for drawable thumbnails.
        return (ImageRequestBuilder<Drawable>) super.load(drawable);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> loadPlaceholderRes(@DrawableRes @Nullable @RawRes Integer resourceId) {
        // Same for resource ids; buildTransitionRequest passes only ids other than -1.
        return (ImageRequestBuilder<Drawable>) super.load(resourceId);
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // Options already of the subclass are stored as given; any others are copied into a new
        // ImageRequestOptions by apply, so what the manager stores is always that subclass and its
        // casts hold.
        if (requestOptions instanceof ImageRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new ImageRequestOptions().apply(requestOptions));
        }
    }
}
