/*
 * Binds IconPack entries to rows with their icon and label, and shows a check mark only on the row
 * at selectedPosition.
 */
package com.normevia.withu.icon.selector;

import android.view.View;

import com.normevia.withu.app.adapter.QuickAdapter;

import com.normevia.launcher.R;
import app.res2.ViewIds;
import app.icon.IconPack;

public class IconPacksAdapter extends QuickAdapter<IconPack, Object, Object, QuickAdapter.QuickViewHolder> {

    /**
     * Adapter position of the checked row; 0 by default, so the first row starts out checked.
     */
    int selectedPosition = 0;

    public IconPacksAdapter() {
        super(R.layout.item_icon_packs);
    }

    @Override
    protected void convert(QuickAdapter.QuickViewHolder helper, IconPack item) {
        if (item == null) return;

        helper.getImageView(ViewIds.picture).setImageDrawable(item.icon);
        helper.getTextView(ViewIds.tvTitle).setText(item.label);
        // Compares the holder's adapter position, so header rows would move the check mark off the
        // intended item.
        if (helper.getAdapterPosition() == selectedPosition) {
            helper.getView(ViewIds.check).setVisibility(View.VISIBLE);
        } else {
            helper.getView(ViewIds.check).setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the position; the caller must notify the adapter so that the check marks are
     * redrawn.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
