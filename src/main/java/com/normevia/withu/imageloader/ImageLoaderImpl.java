package com.normevia.withu.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.a;
import com.bumptech.glide.load.n;
import com.bumptech.glide.load.p.j;
import com.bumptech.glide.load.p.q;
import com.bumptech.glide.load.r.d.k;
import com.bumptech.glide.load.r.d.z;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.q.h_2;
import com.normevia.withu.imageloader.transformation.RoundedCornersTransformation;
import com.normevia.withu.imageloader.transformation.SizeCropTransformation;

import app.image.ImageLoader;
import app.image.ImageRequest;
import app.image.RequestBase;
import app.image.RequestOptions;
import app.image.ResultTarget;
import app.common.task.BackgroundTasks;
import com.evtaza.app.FilePaths;
import app.thread.ThreadUtils;
import com.evtaza.app.context.AppMasterProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Bridges the app's ImageLoader callbacks to Glide. It builds the options, picks the model,
 * attaches thumbnails and a listener, then loads into the ImageView.
 */
public class ImageLoaderImpl implements ImageLoader.LoadCallback {

    private com.bumptech.glide.q.g_2<Drawable> getRequestListener(final ImageView target, final RequestOptions options, final ResultTarget<Drawable> imageTarget) {
        return new com.bumptech.glide.q.g_2<Drawable>() {
            @Override
            public boolean k(@Nullable q e, Object model, com.bumptech.glide.q.l.i<Drawable> target, boolean isFirstResource) {
                if (imageTarget != null) {
                    imageTarget.onLoadStarted();
                }
                return false;
            }

            @Override
            public boolean e(Drawable resource, Object model, com.bumptech.glide.q.l.i<Drawable> resourceTarget, a dataSource, boolean isFirstResource) {
                // imageTarget is notified from applyGifLoop for every resource, GIF or not.
                applyGifLoop(options, target, imageTarget, resource, model, resourceTarget, dataSource, isFirstResource);
                return false;
            }
        };
    }

    /**
     * Only a GifDrawable with a round radius other than 0 and -1 is handled here; it is set on the
     * view and started at once. -1 marks an unset value throughout this class. imageTarget, when
     * present, is told about every resource.
     */
    private void applyGifLoop(RequestOptions options, ImageView target, ResultTarget<Drawable> imageTarget, Drawable resource, Object model, com.bumptech.glide.q.l.i<Drawable> target1, a dataSource, boolean isFirstResource) {
        if (options != null && options.getRoundRadius() != 0 && options.getRoundRadius() != -1 && resource instanceof GifDrawable) {
            GifDrawable gifDrawable = ((GifDrawable) resource);
            gifDrawable.n(options.getRoundRadius());
            target.setImageDrawable(gifDrawable);
            //开始播放
            gifDrawable.start();
        }

        if (imageTarget != null) {
            imageTarget.onResourceReady(resource);
        }
    }

    /**
     * Returns null when options are null, or when the id is -1 and the drawable is null. A set id
     * wins over the drawable.
     */
    private ImageRequestBuilder buildTransitionRequest(@DrawableRes int rotation, Drawable drawable, RequestOptions options, ImageView target) {
        if (options == null) {
            return null;
        }

        if (rotation != -1) {
            List<n<Bitmap>> transformes = buildTransformations(options);
            if (transformes == null || transformes.isEmpty()) {
                return GlideViewHelper.getRequestManager(target).loadPlaceholderRes(rotation);
            } else {
                return GlideViewHelper.getRequestManager(target).loadPlaceholderRes(rotation).i0(new com.bumptech.glide.load.h_2(transformes));
            }
        }

        if (drawable == null) {
            return null;
        }

        List<n<Bitmap>> transformes = buildTransformations(options);
        if (transformes == null || transformes.isEmpty()) {
            return GlideViewHelper.getRequestManager(target).loadPlaceholder(drawable);
        } else {
            return GlideViewHelper.getRequestManager(target).loadPlaceholder(drawable).i0(new com.bumptech.glide.load.h_2(transformes));
        }
    }

    /**
     * Returns null for preload requests, and otherwise a list that may be empty. Every caller
     * treats null and empty alike and adds no transformation.
     */
    private List<n<Bitmap>> buildTransformations(RequestOptions options) {
        if (options.isPreload()) {
            return null;
        }

        List<n<Bitmap>> transformes = new ArrayList<>();

        if (options.isCenterCrop()) {
            // SizeCropTransformation is used only when both a placeholder id and a max width are
            // set. Otherwise k() is added.
            if (options.getPlaceholderResId() != -1 && options.getMaxWidth() != -1) {
                transformes.add(new SizeCropTransformation(options.getMaxWidth(), options.getBlurRadius()));
            } else {
                transformes.add(new k());
            }
        } else if (options.isFadeIn()) {
            if (options.getErrorResId() != -1) {
                transformes.add(new com.bumptech.glide.load.r.d.i());
                transformes.add(new z(options.getErrorResId()));
            } else if (options.getCrop() != null) {
                transformes.add(new RoundedCornersTransformation(options.getErrorResId(), 0, RoundedCornersTransformation.CornerType.ALL));
            }
        }
        return transformes;
    }

    /**
     * Returns null when the request has no options, and onLoad then substitutes a blank h_2.
     * Besides building options, this writes a background and a scale type onto target.
     */
    private h_2 buildRequestOptions(ImageView target, ImageRequest request) {
        RequestOptions options = request.getOptions();
        if (options == null) {
            return null;
        }
        h_2 requestOptions = new h_2();
        // For each slot, a drawable wins over a resource id. -1 leaves the slot unset.
        if (options.getFallbackDrawable() != null) {
            requestOptions = requestOptions.Z(options.getFallbackDrawable());
        } else if (options.getRotation() != -1) {
            requestOptions = requestOptions.Y(options.getRotation());
        }

        if (options.getPlaceholderDrawable() != null) {
            requestOptions = requestOptions.n(options.getPlaceholderDrawable());
        } else if (options.getRotation() != -1) {
            requestOptions = requestOptions.m(options.getRotation());
        }

        if (options.getErrorDrawable() != null) {
            requestOptions = requestOptions.l(options.getErrorDrawable());
        } else if (options.getFadeDuration() != -1) {
            requestOptions = requestOptions.k(options.getFadeDuration());
        }

        // Resize applies only when both sides are neither -1 nor 0. For example, 300x0 is skipped.
        if (options.getResizeHeight() != -1 && options.getResizeWidth() != -1
                && options.getResizeHeight() != 0 && options.getResizeWidth() != 0) {
            requestOptions = requestOptions.X(options.getResizeWidth(), options.getResizeHeight());
        }

        if (!options.isCircleCrop()) {
            requestOptions = requestOptions.h();
        }

        if (options.getPlaceholderResId() != -1) {
            target.setBackgroundColor(options.getPlaceholderResId());
        } else if (options.getLoadingDrawable() != null) {
            target.setBackground(options.getLoadingDrawable());
        }
        if (options.getScaleType() != null) {
            target.setScaleType(options.getScaleType());
        }

        List<n<Bitmap>> transformes = buildTransformations(options);
        if (transformes == null || transformes.isEmpty()) {
            return requestOptions;
        } else {
            return requestOptions.i0(new com.bumptech.glide.load.h_2(transformes));
        }
    }

    @Override
    public void onStart() {
        resumeRequests();
        pauseRequests();
    }

    @Override
    public void onLoad(ImageRequest request, ImageView target, ResultTarget<Drawable> imageTarget, RequestBase requestBase) {
        // A missing view or context, or a finishing or destroyed Activity, ends the call without
        // loading. Glide does not start loads for a destroyed Activity.
        if (target == null) {
            return;
        }
        Context context = target.getContext();
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                return;
            }
        }

        RequestOptions options = request.getOptions();
        ImageRequestManager requestManager = GlideViewHelper.getRequestManager(target);

        h_2 requestOptions = buildRequestOptions(target, request);
        if (requestOptions == null) {
            requestOptions = new h_2();
        }

        ImageRequestBuilder requestBuilder;

        Drawable drawable = request.getDrawable();
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                // A recycled bitmap cannot be drawn, so it is never handed to Glide. An empty
                // string model is loaded instead.
                if ((bitmap == null) || bitmap.isRecycled()) {
                    requestBuilder = requestManager.l().G0("");
                } else {
                    requestBuilder = requestManager.l().B0(drawable);
                }
            } else {
                requestBuilder = requestManager.l().B0(drawable);
            }
        } else {
            Uri url = request.getUri();
            if (url == null) {
                // A null Uri becomes an empty one, so toString() and the extension lookup get a
                // non-null value.
                url = Uri.parse("");
            }
            String ext = FilePaths.getExtension(url.toString());
            // The String switch is case-sensitive: only exactly "gif" takes the GIF branch, and
            // "GIF" falls to default.
            switch (ext) {
                case "gif":
                    // GIFs request ARGB_8888, overriding the RGB_565 default set in
                    // CustomOkhttp3GlideModule.
                    requestBuilder = requestManager.asGif().format(com.bumptech.glide.load.b.PREFER_ARGB_8888);
                    requestOptions = (h_2) requestOptions.e0(com.bumptech.glide.load.resource.gif.h_2.b_3, false);
                    break;
                default:
                    requestBuilder = requestManager.l();
                    break;
            }
            requestBuilder = requestBuilder.load(url);
        }

        if (options != null) {
            ImageRequestBuilder loading = buildTransitionRequest(options.getRotation(), options.getFallbackDrawable(), options, target);
            ImageRequestBuilder placeholder = buildTransitionRequest(options.getFadeDuration(), options.getErrorDrawable(), options, target);
            ImageRequestBuilder error = buildTransitionRequest(options.getTimeout(), options.getPlaceholderDrawable(), options, target);

            if (loading != null) {
                requestBuilder = requestBuilder.thumbnail(loading);
            }
            if (placeholder != null) {
                requestBuilder = requestBuilder.thumbnail(placeholder);
            }
            if (error != null) {
                requestBuilder = requestBuilder.thumbnail(error);
            }

            if (options.hasNoPlaceholders()) {
                requestBuilder = requestBuilder.h0(true);
                requestBuilder = requestBuilder.g(j.b);
            } else {
                if (options.isAutoScale()) {
                    requestBuilder = requestBuilder.h0(false);
                }
                if (options.isCacheable()) {
                    requestBuilder = requestBuilder.g(j.a_3);
                }
            }
        }

        if (options != null && options.getTag() != null) {
            requestBuilder = requestBuilder.f0(new com.bumptech.glide.r.d_2(options.getTag()));
        }

        // requestOptions is applied after every builder-level setting above, and the listener is
        // attached last.
        requestBuilder = requestBuilder.b(requestOptions).listener(getRequestListener(target, options, imageTarget));
        // An IllegalStateException from the load is printed, not rethrown, so onLoad never fails
        // its caller with it.
        try {
            requestBuilder.y0(target);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClear(View target) {
        if (target == null) {
            return;
        }
        try {
            // Only views that are not ImageViews reach the call in the else branch. That call uses
            // the application context from AppMasterProxy, not the view's.
            if (target instanceof ImageView) {
                Drawable drawable = ((ImageView) target).getDrawable();
                if (drawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    if ((bitmap != null) && bitmap.isRecycled()) {
                        return;
                    }
                }
            } else {
                com.bumptech.glide.c.u(AppMasterProxy.getInstance().getContext()).n(target);
            }
        } catch (IllegalStateException e) {

        }

    }

    public void resumeRequests() {
        // Runs as a background task with the application context, while pauseRequests posts to the
        // UI thread.
        BackgroundTasks.run(() -> com.bumptech.glide.c.d(AppMasterProxy.getInstance().getContext()).b());
    }

    public void pauseRequests() {
        ThreadUtils.runOnUiThread(() -> com.bumptech.glide.c.d(AppMasterProxy.getInstance().getContext()).c());
    }
}
