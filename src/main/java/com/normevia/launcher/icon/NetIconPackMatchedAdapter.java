/*
 * Binds each matched IconGroup into a row that shows the group's label and a nested horizontal
 * list of its icons. Every bind gives the row a fresh layout manager and a fresh
 * NetIconPackMatchedIconsAdapter, so a recycled row never keeps icons from the group it showed
 * before.
 */
package com.normevia.launcher.icon;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normevia.withu.app.adapter.QuickAdapter;
import com.normevia.withu.app.widget.recyclerview.LauncherLinearLayoutManager;
import com.normevia.withu.launcher.bean.IconInfo;

import app.icon.IconGroup;
import com.normevia.launcher.R;
import app.res.ids.ViewIds;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 匹配到的所有图标
 */
public final class NetIconPackMatchedAdapter
        extends QuickAdapter<IconGroup, Object, Object, QuickAdapter.QuickViewHolder> {

    public NetIconPackMatchedAdapter() {
        super(R.layout.app_icon_item_net_icons);
    }

    @Override
    protected void convert(@NotNull QuickViewHolder helper, @Nullable IconGroup item) {
        if (item == null) return;
        ((TextView) helper.getTextView(android.R.id.text1)).setText(item.getLabel());

        RecyclerView recyclerView = helper.getView(ViewIds.recyclerView);
        recyclerView.setLayoutManager(new LauncherLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        BaseQuickAdapter<IconInfo, QuickAdapter.QuickViewHolder> adapter = new NetIconPackMatchedIconsAdapter();
        ((RecyclerView) helper.getView(ViewIds.recyclerView)).setAdapter(adapter);
        // A null or empty icon list shows the none-matched layout only for a selected group. An
        // unselected empty group leaves the nested list blank, because the fresh adapter has no
        // data and no empty view.
        if (item.getIcons() != null && item.getIcons().size() > 0) {
            adapter.setList(item.getIcons());
        } else if (item.isSelected()) {
            adapter.setEmptyView(R.layout.net_match_none);
        }
    }
}
