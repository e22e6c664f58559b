/*
 * Concrete ImageRequest that only forwards its drawable or url constructor to the base class.
 */
package app.image;

import android.graphics.drawable.Drawable;

public class DefaultRequest extends ImageRequest {
    public DefaultRequest(Drawable drawable) {
        super(drawable);
    }

    public DefaultRequest(String url) {
        super(url);
    }
}
