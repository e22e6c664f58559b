/*
 * Returns the view's Glide request manager cast to ImageRequestManager; another type throws
 * ClassCastException.
 */
package com.normevia.withu.imageloader;

import android.view.View;

import androidx.annotation.NonNull;

public final class GlideViewHelper {

    @NonNull
    public static ImageRequestManager getRequestManager(@NonNull View view) {
        return (ImageRequestManager) com.bumptech.glide.Glide.with(view);
    }

}
