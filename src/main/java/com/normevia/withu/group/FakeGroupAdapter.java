/*
 * Group adapter that shows items but takes no action on them: no drag can start and item clicks
 * are ignored. The caller supplies the item layout.
 */
package com.normevia.withu.group;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.jetbrains.annotations.NotNull;

public class FakeGroupAdapter extends GroupAdapter {
    public FakeGroupAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public boolean onCheckCanStartDrag(@NotNull TheViewHolder holder, int toColumn, int toPosition, int toColumn1) {
        // Always false, so no drag gesture can start, whatever the position or column.
        return false;
    }

    @Override
    public void onItemClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {
    }
}
