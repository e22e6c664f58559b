/*
 * Mutates one RequestOptions instance for a given ImageRequest and hands it over on build(); each
 * setter returns the builder for chaining. Because the options object is shared rather than
 * copied, changes made after build() still show in the request.
 */
package app.image;

public class RequestOptionsBuilder {
    private ImageRequest request;
    private RequestOptions options;

    public RequestOptionsBuilder(ImageRequest request) {
        this.request = request;
        options = new RequestOptions();
    }

    /**
     * 居中剪裁
     */
    public RequestOptionsBuilder centerCrop() {
        options.centerCrop = true;
        return this;
    }


    /**
     * Safe to call repeatedly; each call assigns the same options object again.
     */
    public ImageRequest build() {
        request.setOptions(options);
        return request;
    }

    /**
     * 允许/禁止缓存
     */
    public RequestOptionsBuilder setCacheable(boolean cacheable) {
        this.options.cacheable = cacheable;
        return this;
    }

    /**
     * 设置淡入淡出动画时长
     */
    public RequestOptionsBuilder setFadeDuration(int fadeDuration) {
        this.options.fadeDuration = fadeDuration;
        return this;
    }

    /**
     * No checks are made, so zero or negative sizes are stored as given.
     */
    public RequestOptionsBuilder resize(int width, int height) {
        RequestOptions options = this.options;
        options.resizeWidth = width;
        options.resizeHeight = height;
        return this;
    }

    public RequestOptionsBuilder placeholder(int resId) {
        this.options.placeholderResId = resId;
        return this;
    }

    public RequestOptionsBuilder setTag(Object tag) {
        this.options.tag = tag;
        return this;
    }
}
