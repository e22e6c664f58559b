package com.normevia.withu.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public abstract class QuickAdapter<T, H, F, K extends QuickAdapter.QuickViewHolder> extends BasicQuickAdapter<T, K> {
    public QuickAdapter(int layoutResId) {
        super(layoutResId);
    }

    public QuickAdapter(@Nullable List<T> data) {
        super(-1, data);
    }

    /**
     * RecyclerView相应位置的控件
     */
    public BaseViewHolder getViewHolderAt(int position) {

        // Returns null when the adapter is not attached to a RecyclerView, when no holder is bound at that adapter
        // position, or when the holder is not a BaseViewHolder.
        RecyclerView recyclerView = getRecyclerViewOrNull();
        if(recyclerView == null)
            return null;
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if(holder != null && holder instanceof BaseViewHolder)
            return (BaseViewHolder) holder;
        else
            return null;
    }

    public static class QuickViewHolder extends BaseViewHolder {
        public QuickViewHolder(View view) {
            super(view);
        }

        public TextView getTextView(@IdRes int viewId) {
            return getViewOrNull(viewId);
        }

        public CircleImageView getCircleImageView(@IdRes int viewId) {
            return getViewOrNull(viewId);
        }

        /**
         * Returns null instead of passing on the IllegalStateException that getView throws for this
         * id.
         */
        public ImageView getImageView(@IdRes int viewId) {
            try{
                return getView(viewId);
            }catch (IllegalStateException e) {
                return null;
            }
        }
    }

    /**
     * Adds no behavior; it only gives header holders a type of their own.
     */
    protected static class HeaderViewHolder extends QuickViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Adds no behavior; it only gives footer holders a type of their own.
     */
    protected static class FooterViewHolder extends QuickViewHolder {
        public FooterViewHolder(View view) {
            super(view);
        }
    }
}
