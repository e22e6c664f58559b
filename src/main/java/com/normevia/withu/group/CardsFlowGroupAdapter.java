/*
 * Group adapter for the card-flow layout, with 40 dp icons, that turns on stable ids as part of
 * its drag setup. The constructor runs initDragSupport once the layout is set. The bind and move
 * overrides only pass through to GroupAdapter.
 */
package com.normevia.withu.group;

import com.normevia.launcher.R;
import app.util.DisplayUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CardsFlowGroupAdapter extends GroupAdapter {

    @Override
    public int getIconSize() {
        return DisplayUtils.dpToPxInt(40);
    }

    public CardsFlowGroupAdapter() {
        super(R.layout.cardflow_group_item);
        // Called from the constructor, before any RecyclerView observer is registered.
        // setHasStableIds throws IllegalStateException once observers exist.
        initDragSupport();
    }

    @Override
    public void initDragSupport() {
        super.initDragSupport();
        // Stable ids are switched on only after the base drag setup has finished.
        setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(@Nullable TheViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@Nullable TheViewHolder holder, int position, @NotNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        super.onMoveItem(fromPosition, toPosition);
    }
}
