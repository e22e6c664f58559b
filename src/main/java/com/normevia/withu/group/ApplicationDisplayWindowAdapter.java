/*
 * Shows LaunchableInfo items as launch icons in a grid and hands binding, child clicks, long
 * clicks, launching and quick-app fragment creation to
 * LaunchAdapterContract.LaunchAdapterDefaults, passing itself in as the contract. The constructor
 * makes the adapter its own child click and long-click listener, so taps go to those shared
 * defaults. Each new view holder takes the width last given to setItemWidth, and gets a square
 * notification badge sized from getIconSize. TheViewHolder keeps the drag state used by the
 * advrecyclerview draggable library and gives each item a transparent, rounded, theme-aware ripple
 * background.
 */
package com.normevia.withu.group;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.evtaza.app.style.ThemeManager;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemState;
import com.normevia.withu.app.adapter.QuickAdapter;
import com.normevia.withu.launcher.LaunchAdapterContract;
import com.normevia.withu.launcher.bean.LaunchableInfo;
import com.normevia.withu.quickapp.QuickAppFragment;

import app.drawable.ShapeDrawableBuilder;
import app.res2.DrawableIds;
import com.normevia.launcher.R;
import app.res2.ViewIds;
import app.util.DisplayUtils;
import app.util.ResourceUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ApplicationDisplayWindowAdapter extends QuickAdapter<LaunchableInfo, Object, Object, ApplicationDisplayWindowAdapter.TheViewHolder> implements LaunchAdapterContract, OnItemChildClickListener, OnItemChildLongClickListener {

    /**
     * Starts at -1, the value of ViewGroup.LayoutParams.MATCH_PARENT, so items fill the parent
     * width until setItemWidth gives a pixel width.
     */
    private int itemWidth = -1;

    public ApplicationDisplayWindowAdapter() {
        super(R.layout.group_home_item);
        ResourceUtils.getDrawable(DrawableIds.trans_1px);
        // Registered in the constructor so that child clicks are routed before any item is bound.
        initListeners();
    }

    @Override
    public int getIconSize() {
        // 80 dp converted to pixels, for example 160 px at a density of 2.0; the badge in
        // onCreateViewHolder is derived from this value.
        return DisplayUtils.dpToPxInt(80);
    }

    @Override
    protected void convert(@NotNull TheViewHolder helper, @Nullable LaunchableInfo item) {
        // On every bind the android.R.id.text1 label is hidden before the shared binder fills in
        // the rest of the item.
        helper.setGone(android.R.id.text1, true);
        bindItem(helper, item);
    }

    public void bindItem(@Nullable QuickAdapter.QuickViewHolder helper, @Nullable LaunchableInfo item) {
        // This adapter is passed as the contract, so the shared binder reaches this adapter's
        // state through the contract methods.
        LaunchAdapterContract.LaunchAdapterDefaults.INSTANCE.bindLaunchInfo(this, helper, item);
    }

    @Nullable
    public RecyclerView getHostRecyclerView() {
        return getRecyclerViewOrNull();
    }

    public final void initListeners() {
        // The casts pick the listener-typed overloads, so this adapter receives its own child
        // click and long-click events.
        setOnItemChildClickListener((OnItemChildClickListener) this);
        setOnItemChildLongClickListener((OnItemChildLongClickListener) this);
    }

    @Nullable
    @Override
    public Context getContext2() {
        return getContext();
    }

    @Override
    public void onBindViewHolder(@Nullable TheViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@Nullable TheViewHolder holder, int position, @NotNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @NotNull
    public List<LaunchableInfo> getLaunchableInfos() {
        return getData();
    }

    @NotNull
    @Override
    public TheViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        TheViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
        if (viewHolder != null) {
            View itemView = viewHolder.itemView;
            if (itemView != null) {
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                if (layoutParams != null) {
                    // The width is applied only when a holder is created, so holders that already
                    // exist keep their old width after setItemWidth changes.
                    layoutParams.width = itemWidth;
                }
            }
        }
        // the notification badge is sized to a tenth of the icon size
        {
            View view = viewHolder.getViewOrNull(ViewIds.appNotify);
            if (view != null) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams != null) {
                    // The int cast truncates: a 165 px icon gives a 16 px badge, not 16.5.
                    layoutParams.width = (int) (getIconSize() * 0.1);
                }
            }
        }
        {
            View view = viewHolder.getViewOrNull(ViewIds.appNotify);
            if (view != null) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams != null) {
                    // The same formula as the width, which keeps the badge square.
                    layoutParams.height = (int) (getIconSize() * 0.1);
                }
            }
        }
        return viewHolder;
    }

    /**
     * Call this before the list lays out its items, because only holders created afterwards pick
     * up the new width.
     */
    public final void setItemWidth(int value) {
        itemWidth = value;
    }

    @Override
    public void onItemChildClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {
        LaunchAdapterContract.LaunchAdapterDefaults.INSTANCE.onItemClick(this, adapter, view, position);
    }

    @Override
    public boolean launchItem(boolean fullscreenLaunch, int position, @Nullable LaunchableInfo launchableInfo) {
        return LaunchAdapterContract.LaunchAdapterDefaults.INSTANCE.launchItem(this, fullscreenLaunch, position, launchableInfo);
    }

    @NotNull
    @Override
    public QuickAppFragment createQuickAppFragment(@NotNull LaunchableInfo launchableInfo) {
        return LaunchAdapterContract.LaunchAdapterDefaults.INSTANCE.createQuickAppFragment(this, launchableInfo);
    }

    @Override
    public int getHeaderCount() {
        // Exposes the header layout count through the contract, so the shared handlers can see how
        // many header rows come before the data items.
        return getHeaderLayoutCount();
    }

    @Override
    public boolean onItemChildLongClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {
        return LaunchAdapterContract.LaunchAdapterDefaults.INSTANCE.onItemLongClick(this, adapter, view, position);
    }

    public static final class TheViewHolder extends QuickAdapter.QuickViewHolder implements com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemViewHolder {
        /**
         * Raw flags written by the drag library through setDragStateFlags and read back through
         * getDragStateFlags.
         */
        private int dragState;
        private final DraggableItemState itemDragState = new DraggableItemState();

        @NotNull
        @Override
        public DraggableItemState getDragState() {
            return itemDragState;
        }

        @Override
        public int getDragStateFlags() {
            return dragState;
        }

        @Override
        public void setDragStateFlags(int dragState) {
            this.dragState = dragState;
        }

        /**
         * The dark flag is read once here, so a theme change reaches only holders created after
         * it.
         */
        public TheViewHolder(@NotNull View itemView) {
            super(itemView);
            ShapeDrawableBuilder shapeDrawable = ShapeDrawableBuilder.create();
            shapeDrawable.setDark(ThemeManager.INSTANCE.isDarkTheme());
            shapeDrawable.setShape(GradientDrawable.RECTANGLE);
            shapeDrawable.setCornerRadiusRes(R.dimen.round_corner_radius);
            shapeDrawable.setSolidColor(Color.TRANSPARENT);
            shapeDrawable.setRippleColorRes(R.color.app_bg_trans_1_select);
            itemView.setBackground(shapeDrawable.buildDrawable(true));
        }
    }
}
