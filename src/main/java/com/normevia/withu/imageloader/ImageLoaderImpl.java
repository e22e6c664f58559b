/*
 * Carries out image requests for the app's ImageLoader by translating each ImageRequest and its
 * RequestOptions into a Glide request on the view's ImageRequestManager. onLoad builds Glide
 * options (buildRequestOptions, which also styles the view), picks the model from the request's
 * drawable or URI, adds thumbnail requests from buildTransitionRequest, sets caching and
 * signature, attaches the listener from getRequestListener and starts the load with into.
 * buildTransformations feeds the same crop and rounding list to the main request and to the
 * thumbnails. onClear cancels a view's request, and onStart empties Glide's disk and memory
 * caches.
 */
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;

import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.image.ImageLoader;
import app.image.ImageRequest;
import app.image.RequestBase;
import app.image.RequestOptions;
import app.image.ResultTarget;
import com.evtaza.app.FilePaths;
import app.thread.ThreadUtils;
import com.evtaza.app.context.AppMasterProxy;

import java.util.ArrayList;
import java.util.List;

public class ImageLoaderImpl implements ImageLoader.LoadCallback {

    /**
     * Both callbacks return false, so Glide still puts the result or the error drawable on the
     * view itself; the listener only adds the GIF loop setup and the ResultTarget notifications.
     */
    private RequestListener<Drawable> getRequestListener(final ImageView target, final RequestOptions options, final ResultTarget<Drawable> imageTarget) {
        return new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // The GlideException is not forwarded: on failure a non-null ResultTarget receives
                // onLoadStarted and no other call.
                if (imageTarget != null) {
                    imageTarget.onLoadStarted();
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> resourceTarget, DataSource dataSource, boolean isFirstResource) {
                applyGifLoop(options, target, imageTarget, resource, model, resourceTarget, dataSource, isFirstResource);
                return false;
            }
        };
    }

    /**
     * Runs for each successful result. Only a GifDrawable whose options carry a round radius other
     * than 0 and -1 is changed, with that radius used as its loop count: radius 3 gives
     * setLoopCount(3), then the drawable is shown and started. The ResultTarget is notified
     * afterwards in every case.
     */
    private void applyGifLoop(RequestOptions options, ImageView target, ResultTarget<Drawable> imageTarget, Drawable resource, Object model, Target<Drawable> target1, DataSource dataSource, boolean isFirstResource) {
        if (options != null && options.getRoundRadius() != 0 && options.getRoundRadius() != -1 && resource instanceof GifDrawable) {
            GifDrawable gifDrawable = ((GifDrawable) resource);
            gifDrawable.setLoopCount(options.getRoundRadius());
            // target is non-null here because onLoad returns before building the listener when the
            // view is null.
            target.setImageDrawable(gifDrawable);
            //开始播放
            gifDrawable.start();
        }

        if (imageTarget != null) {
            imageTarget.onResourceReady(resource);
        }
    }

    /**
     * Builds a standalone request that onLoad passes to thumbnail. A resource id other than -1
     * wins over the drawable: with id 12 and a drawable d, resource 12 is loaded and d is ignored.
     * With id -1 the drawable is loaded; with both absent, or options null, the result is null and
     * no thumbnail is added.
     */
    private ImageRequestBuilder buildTransitionRequest(@DrawableRes int rotation, Drawable drawable, RequestOptions options, ImageView target) {
        if (options == null) {
            return null;
        }

        if (rotation != -1) {
            // The thumbnail gets the same crops and rounding as the main image so the two line up;
            // a null or empty list leaves it untransformed.
            List<Transformation<Bitmap>> transformes = buildTransformations(options);
            if (transformes == null || transformes.isEmpty()) {
                return GlideViewHelper.getRequestManager(target).loadPlaceholderRes(rotation);
            } else {
                return GlideViewHelper.getRequestManager(target).loadPlaceholderRes(rotation).transform(new MultiTransformation<>(transformes));
            }
        }

        if (drawable == null) {
            return null;
        }

        List<Transformation<Bitmap>> transformes = buildTransformations(options);
        if (transformes == null || transformes.isEmpty()) {
            return GlideViewHelper.getRequestManager(target).loadPlaceholder(drawable);
        } else {
            return GlideViewHelper.getRequestManager(target).loadPlaceholder(drawable).transform(new MultiTransformation<>(transformes));
        }
    }

    /**
     * Returns null for preload requests, otherwise a list in application order that may be empty;
     * callers treat null and empty alike and skip transform. The center-crop branch comes first,
     * so fade-in settings are ignored whenever center crop is on.
     */
    private List<Transformation<Bitmap>> buildTransformations(RequestOptions options) {
        if (options.isPreload()) {
            return null;
        }

        List<Transformation<Bitmap>> transformes = new ArrayList<>();

        if (options.isCenterCrop()) {
            // SizeCropTransformation is used only when both a placeholder id and a max width are
            // set. Otherwise CenterCrop is added.
            if (options.getPlaceholderResId() != -1 && options.getMaxWidth() != -1) {
                // CropTransformation receives getMaxWidth() as its width and getBlurRadius() as
                // its height.
                transformes.add(new CropTransformation(options.getMaxWidth(), options.getBlurRadius()));
            } else {
                transformes.add(new CenterCrop());
            }
        } else if (options.isFadeIn()) {
            // Here getErrorResId() is the corner radius for RoundedCorners. MultiTransformation
            // applies the list in order, so the bitmap is fitted by CenterInside before its
            // corners are cut.
            if (options.getErrorResId() != -1) {
                transformes.add(new CenterInside());
                transformes.add(new RoundedCorners(options.getErrorResId()));
            } else if (options.getCrop() != null) {
                // Reached only when the error id is -1 and a crop value is set; margin 0 with
                // CornerType.ALL rounds all four corners by the round radius.
                transformes.add(new RoundedCornersTransformation(options.getRoundRadius(), 0, RoundedCornersTransformation.CornerType.ALL));
            }
        }
        return transformes;
    }

    /**
     * Returns null when the request has no options, and onLoad then substitutes blank Glide options.
     * Besides building options, this writes a background and a scale type onto target.
     */
    private com.bumptech.glide.request.RequestOptions buildRequestOptions(ImageView target, ImageRequest request) {
        RequestOptions options = request.getOptions();
        if (options == null) {
            return null;
        }
        com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions();
        // Each of the three slots prefers a drawable and otherwise takes a resource id.
        // getRotation() is the id for both placeholder and fallback, so with no drawables set a
        // rotation of 7 fills both slots.
        if (options.getFallbackDrawable() != null) {
            requestOptions = requestOptions.placeholder(options.getFallbackDrawable());
        } else if (options.getRotation() != -1) {
            requestOptions = requestOptions.placeholder(options.getRotation());
        }

        if (options.getPlaceholderDrawable() != null) {
            requestOptions = requestOptions.fallback(options.getPlaceholderDrawable());
        } else if (options.getRotation() != -1) {
            requestOptions = requestOptions.fallback(options.getRotation());
        }

        // The error slot falls back to getFadeDuration() as its resource id when no error drawable
        // is set.
        if (options.getErrorDrawable() != null) {
            requestOptions = requestOptions.error(options.getErrorDrawable());
        } else if (options.getFadeDuration() != -1) {
            requestOptions = requestOptions.error(options.getFadeDuration());
        }

        // Both sizes must be set and nonzero: 200 by 0 skips override, and Glide then sizes the
        // load from the view.
        if (options.getResizeHeight() != -1 && options.getResizeWidth() != -1
                && options.getResizeHeight() != 0 && options.getResizeWidth() != 0) {
            requestOptions = requestOptions.override(options.getResizeWidth(), options.getResizeHeight());
        }

        // dontAnimate() also stores GifOptions.DISABLE_ANIMATION as true; onLoad sets it back to
        // false for GIF URLs.
        if (!options.isCircleCrop()) {
            requestOptions = requestOptions.dontAnimate();
        }

        // These view changes happen now, before the load runs, and stay on the view afterwards.
        // getPlaceholderResId() goes to setBackgroundColor as a color int, and the loading
        // drawable is used only when that value is -1.
        if (options.getPlaceholderResId() != -1) {
            target.setBackgroundColor(options.getPlaceholderResId());
        } else if (options.getLoadingDrawable() != null) {
            target.setBackground(options.getLoadingDrawable());
        }
        if (options.getScaleType() != null) {
            target.setScaleType(options.getScaleType());
        }

        List<Transformation<Bitmap>> transformes = buildTransformations(options);
        if (transformes == null || transformes.isEmpty()) {
            return requestOptions;
        } else {
            return requestOptions.transform(new MultiTransformation<>(transformes));
        }
    }

    /**
     * resumeRequests posts a disk-cache wipe to a background thread and pauseRequests posts a
     * memory-cache wipe to the UI thread; they run on different threads, so their completion order
     * is not fixed.
     */
    @Override
    public void onStart() {
        resumeRequests();
        pauseRequests();
    }

    @Override
    public void onLoad(ImageRequest request, ImageView target, ResultTarget<Drawable> imageTarget, RequestBase requestBase) {
        // A null view or context, or a finishing or destroyed Activity, ends the call with no load
        // and no ResultTarget callback. The Activity check must come before GlideViewHelper, since
        // Glide.with rejects a destroyed Activity.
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

        // options may be null; every later use is guarded, and then no thumbnails, caching flags
        // or signature are set.
        RequestOptions options = request.getOptions();
        ImageRequestManager requestManager = GlideViewHelper.getRequestManager(target);

        // Runs before the model is chosen, so the view's background and scale type are set even if
        // the load later fails. A null result is replaced by empty options so apply below always
        // gets a value.
        com.bumptech.glide.request.RequestOptions requestOptions = buildRequestOptions(target, request);
        if (requestOptions == null) {
            requestOptions = new com.bumptech.glide.request.RequestOptions();
        }

        ImageRequestBuilder requestBuilder;

        Drawable drawable = request.getDrawable();
        // A drawable in the request wins over its URI.
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                // A missing or recycled bitmap is not handed to Glide; the empty string model is
                // loaded in its place.
                if ((bitmap == null) || bitmap.isRecycled()) {
                    requestBuilder = requestManager.asDrawable().load("");
                } else {
                    requestBuilder = requestManager.asDrawable().load(drawable);
                }
            } else {
                requestBuilder = requestManager.asDrawable().load(drawable);
            }
        } else {
            Uri url = request.getUri();
            // A null URI is replaced by a parsed empty one so toString() below has an object to
            // call.
            if (url == null) {
                url = Uri.parse("");
            }
            // The extension picks the decoder. Only an exact "gif" decodes as an animated
            // GifDrawable in ARGB_8888, overriding the module's RGB_565 default; any other
            // extension loads through asDrawable.
            String ext = FilePaths.getExtension(url.toString());
            switch (ext) {
                case "gif":
                    requestBuilder = requestManager.asGif().format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888);
                    // Set after buildRequestOptions, so it undoes the DISABLE_ANIMATION true that
                    // dontAnimate() stored when circle crop is off.
                    requestOptions = requestOptions.set(GifOptions.DISABLE_ANIMATION, false);
                    break;
                default:
                    requestBuilder = requestManager.asDrawable();
                    break;
            }
            requestBuilder = requestBuilder.load(url);
        }

        if (options != null) {
            ImageRequestBuilder loading = buildTransitionRequest(options.getRotation(), options.getFallbackDrawable(), options, target);
            ImageRequestBuilder placeholder = buildTransitionRequest(options.getFadeDuration(), options.getErrorDrawable(), options, target);
            ImageRequestBuilder error = buildTransitionRequest(options.getTimeout(), options.getPlaceholderDrawable(), options, target);

            // Glide keeps one thumbnail request and each thumbnail(...) call replaces the previous
            // one, so the last non-null builder wins: with all three present only error is used,
            // and with only loading present, loading is used.
            if (loading != null) {
                requestBuilder = requestBuilder.thumbnail(loading);
            }
            if (placeholder != null) {
                requestBuilder = requestBuilder.thumbnail(placeholder);
            }
            if (error != null) {
                requestBuilder = requestBuilder.thumbnail(error);
            }

            // No caching skips the memory cache and leaves the disk to Glide's AUTOMATIC strategy.
            // Otherwise autoScale only restates the default of using the memory cache, and
            // cacheable stores both source and transformed results on disk. With options null none
            // of these run.
            if (options.hasNoCaching()) {
                requestBuilder = requestBuilder.skipMemoryCache(true);
                requestBuilder = requestBuilder.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            } else {
                if (options.isAutoScale()) {
                    requestBuilder = requestBuilder.skipMemoryCache(false);
                }
                if (options.isCacheable()) {
                    requestBuilder = requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                }
            }
        }

        if (options != null && options.getTag() != null) {
            // ObjectKey compares the tag with equals, so the same URI with a different tag gets
            // separate cache entries, and an equal tag reuses them.
            requestBuilder = requestBuilder.signature(new ObjectKey(options.getTag()));
        }

        // listener replaces any listener already on the builder, so the one from
        // getRequestListener is the only listener on the main request.
        requestBuilder = requestBuilder.apply(requestOptions).listener(getRequestListener(target, options, imageTarget));
        try {
            // An IllegalStateException from into is only printed, and no ResultTarget callback
            // follows; other exceptions reach the caller.
            requestBuilder.into(target);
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
            // An ImageView whose bitmap is already recycled returns before the call below. That call
            // uses the application context from AppMasterProxy, not the view's.
            if (target instanceof ImageView) {
                Drawable drawable = ((ImageView) target).getDrawable();
                if (drawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    if ((bitmap != null) && bitmap.isRecycled()) {
                        return;
                    }
                }
            }
            // clear cancels the view's pending request and lets Glide reuse the resources it held.
            // An IllegalStateException is swallowed without logging, so onClear does not throw it.
            Glide.with(AppMasterProxy.getInstance().getContext()).clear(target);
        } catch (IllegalStateException e) {

        }

    }

    public void resumeRequests() {
        // Glide requires clearDiskCache off the main thread, hence the background post; the call
        // does not wait for it.
        ThreadUtils.runOnBackground(() -> Glide.get(AppMasterProxy.getInstance().getContext()).clearDiskCache());
    }

    public void pauseRequests() {
        // clearMemory must run on the main thread, so it is posted to the UI thread; it empties
        // the memory cache and bitmap pool sized in CustomOkhttp3GlideModule.
        ThreadUtils.runOnUiThread(() -> Glide.get(AppMasterProxy.getInstance().getContext()).clearMemory());
    }
}
