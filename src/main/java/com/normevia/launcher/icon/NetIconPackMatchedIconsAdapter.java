/*
 * Adapter for the icons inside one matched group; it inflates app_item_height_60 for each
 * IconInfo.
 */
package com.normevia.launcher.icon;

import com.normevia.withu.app.adapter.QuickAdapter;
import com.normevia.withu.launcher.bean.IconInfo;

import com.normevia.launcher.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 匹配到的所有图标
 */
public final class NetIconPackMatchedIconsAdapter
        extends QuickAdapter<IconInfo, Object, Object, QuickAdapter.QuickViewHolder> {

    public NetIconPackMatchedIconsAdapter() {
        super(R.layout.app_item_height_60);
    }

    /**
     * Binds nothing, so every icon row appears exactly as its layout was inflated.
     */
    @Override
    protected void convert(@NotNull QuickViewHolder helper, @Nullable IconInfo item) {

    }
}
