/*
 * Fluent front end that collects one image source (resource id, bitmap, drawable, or url or path)
 * and hands it to a callback. On into or getOptionsBuilder it lazily builds a single
 * DefaultRequest and attaches a LoadCallback made by a process-wide static CallbackFactory. The
 * callback does all real work: into reaches its onLoad, while bindTo and cancel call it directly.
 * A drawable set before the first build wins over any url. Sources set after the first build are
 * ignored, because the request is cached.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import app.util.ResourceUtils;

import com.evtaza.app.FilePaths;

import java.io.File;

public class ImageLoader {
    private LoadCallback callback;
    private ImageRequest request;
    private String url;
    private Drawable drawable;

    /**
     * Replaces the callback with a fresh one on every call, so each bindTo, cancel or build gets a
     * new instance; with no factory set, the previous callback (initially null) is kept.
     */
    private void applyFactory() {
        if (factory != null) {
            callback = factory.createCallback();
        }
    }

    /**
     * Shared by all loaders; if it is never set, callbacks stay null and into does nothing.
     */
    private static CallbackFactory factory;

    public static void setFactory(CallbackFactory factory) {
        ImageLoader.factory = factory;
    }

    public static ImageLoader create() {
        return new ImageLoader();
    }


    /**
     * Calls onClear on a newly created callback, not on the one already attached to the request.
     */
    public void bindTo(View view) {
        applyFactory();
        if (callback != null) {
            callback.onClear(view);
        }
    }

    public void cancel() {
        applyFactory();
        if (callback != null) {
            callback.onStart();
        }
    }

    /**
     * Options written through the returned builder reach the request only once build() is called
     * on that builder.
     */
    public RequestOptionsBuilder getOptionsBuilder() {
        buildRequest();
        return request.getOptionsBuilder();
    }

    /**
     * buildRequest swaps in a fresh factory callback right before onLoad; target and requestBase
     * are always null from this path.
     */
    public void into(ImageView imageView) {
        ImageRequest request = buildRequest();
        request.intoWithTarget(imageView, null, null);
    }

    /**
     * Only sets url, so a drawable set earlier on this loader still takes precedence in
     * buildRequest.
     */
    public ImageLoader resource(@DrawableRes int resId) {
        url = FilePaths.fromResource(resId);
        return this;
    }

    /**
     * A null bitmap resets url to the empty string and leaves any earlier drawable in place, so
     * that drawable still wins.
     */
    public ImageLoader bitmap(@Nullable Bitmap bitmap) {
        if (bitmap == null) {
            url = "";
        } else {
            this.drawable = new BitmapDrawable(ResourceUtils.getResources(), bitmap);
        }
        return this;
    }


    public ImageLoader drawable(@Nullable Drawable drawable) {
        if (drawable == null) {
            url = "";
        } else {
            this.drawable = drawable;
        }
        return this;
    }

    /**
     * A path starting with the platform separator ("/" on Android) is rewritten by
     * FilePaths.fromPath; anything else, including null, is stored unchanged.
     */
    public ImageLoader load(String url) {
        this.url = url;
        if (url != null && url.startsWith(File.separator)) {
            this.url = FilePaths.fromPath(url);
        }
        return this;
    }

    /**
     * The request is created once and cached, so later source calls don't change it, but the
     * callback is refreshed on every build.
     */
    private ImageRequest buildRequest() {
        if (request == null) {
            if (drawable != null) {
                request = new DefaultRequest(drawable);
            } else {
                request = new DefaultRequest(url);
            }
        }
        applyFactory();
        request.setCallback(callback);
        return request;
    }

    public interface LoadCallback {
        void onStart();

        void onLoad(ImageRequest request, ImageView view, ResultTarget<Drawable> target, RequestBase requestBase);

        void onClear(View view);
    }

    public interface CallbackFactory {
        LoadCallback createCallback();
    }

}
