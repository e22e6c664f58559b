/*
 * Binds each widget provider entry to a list row. It sets the label, shows either the icon image
 * or a text icon built from the label, and loads a preview image. The drawables come from values
 * the wrapper has already cached, so an entry whose refresh has not run shows the text icon.
 */
package com.normevia.withu.launcherwidget;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.image.ImageLoader;
import app.res2.DrawableIds;
import com.normevia.launcher.R;
import app.res2.ViewIds;
import com.normevia.withu.app.adapter.QuickAdapter;
import com.normevia.withu.launcherwidget.bean.AppWidgetProviderInfoWrapper;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AppWidgetSelectAdapter extends QuickAdapter<AppWidgetProviderInfoWrapper, Object, Object, QuickAdapter.QuickViewHolder> {

    public AppWidgetSelectAdapter() {
        // Mask 1 makes the three-argument constructor ignore the 0 passed as the layout id: (1 &
        // 1) != 0, so R.layout.item_app_widget_select is used.
        this(0, 1, null);
    }

    public AppWidgetSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    // Uses the default item layout when bit 0 of the mask is set
    public AppWidgetSelectAdapter(int layoutResId, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? R.layout.item_app_widget_select : layoutResId);
    }

    @Override
    protected void convert(@NotNull QuickAdapter.QuickViewHolder holder, @Nullable AppWidgetProviderInfoWrapper o) {
        // A null item returns before any view is touched, so the row keeps whatever it showed
        // before.
        if (o == null) return;

        holder.getTextView(ViewIds.appLabel).setText(o.getLabel());

        Drawable mIcon = o.getDrawable();

        Drawable ivPreview = o.getPreviewDrawable();

        // Each branch sets the visibility of both the text icon and the image icon, so the row
        // ends with exactly one of them showing, whichever branch ran for it before.
        if (mIcon == null) {
            holder.getTextView(ViewIds.appTextIcon).setBackgroundResource(DrawableIds.bg_ripple_circle_trans_2);
            holder.getTextView(ViewIds.appTextIcon).setVisibility(View.VISIBLE);
            holder.getTextView(ViewIds.appTextIcon).setText(o.getLabel());
            holder.getCircleImageView(ViewIds.appIcon).setVisibility(View.GONE);
        } else {
            holder.getTextView(ViewIds.appTextIcon).setVisibility(View.GONE);
            holder.getTextView(ViewIds.appTextIcon).setText("");
            holder.getCircleImageView(ViewIds.appIcon).setVisibility(View.VISIBLE);
            holder.getCircleImageView(ViewIds.appIcon).setBorderWidth(0);
            ImageLoader iconLoader = ImageLoader.create();
            iconLoader.drawable(mIcon);
            iconLoader.into((ImageView) holder.getView(ViewIds.appIcon));
        }
        ImageLoader previewLoader = ImageLoader.create();
        // The preview falls back to the provider icon when the provider has no preview drawable.
        previewLoader.drawable(ivPreview != null ? ivPreview : mIcon);
        previewLoader.into((ImageView) holder.getView(ViewIds.ivPreview));
    }
}
