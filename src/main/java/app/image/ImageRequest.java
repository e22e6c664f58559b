/*
 * Holds one image source, either a Drawable or a Uri, together with options and a callback;
 * loading itself is left to the callback's onLoad. The url constructor turns a "res" scheme into a
 * drawable loaded at once with caching disabled. An "asset" scheme becomes an android_asset file
 * url.
 */
package app.image;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import app.util.ResourceUtils;
import app.util.ValueConverter;

import com.evtaza.app.FilePaths;

import java.io.File;

public class ImageRequest {
    protected Uri uri;
    protected Drawable drawable;
    RequestOptionsBuilder builder;
    protected RequestOptions options;
    protected ImageLoader.LoadCallback callback;

    public ImageRequest(String url) {
        if (url == null) {
            uri = Uri.EMPTY;
            return;
        }
        String scheme = FilePaths.getScheme(url);
        switch (scheme) {
            case "res":
                drawable = ResourceUtils.getDrawable(ValueConverter.toInt(FilePaths.stripScheme(url)));
                // Creates the builder early, but the options only land on the request when build()
                // is called on it.
                getOptionsBuilder().setCacheable(false);
                break;
            case "asset":
                url = "file:///android_asset" + File.separator + FilePaths.stripScheme(url);
                break;
        }
        uri = Uri.parse(url);
    }

    /**
     * drawable 优先级最高
     */
    public ImageRequest(Drawable drawable) {
        // Leaves uri null, unlike the null-url constructor, which sets Uri.EMPTY.
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public RequestOptions getOptions() {
        return options;
    }

    public Uri getUri() {
        return uri;
    }

    public RequestOptionsBuilder getOptionsBuilder() {
        if (builder == null) {
            builder = new RequestOptionsBuilder(this);
        }
        return builder;
    }

    public void into(ImageView imageView) {
        intoWithTarget(imageView, null, null);
    }

    /**
     * Without a callback this does nothing, since the callback is the only code that loads
     * anything.
     */
    public void intoWithTarget(ImageView imageView, ResultTarget<Drawable> target, RequestBase requestBase) {
        if (callback != null) {
            callback.onLoad(this, imageView, target, requestBase);
        }
    }

    void setOptions(RequestOptions options) {
        this.options = options;
    }

    public void setCallback(ImageLoader.LoadCallback callback) {
        this.callback = callback;
    }
}
