/*
 * Item-click listener with an empty handler, used by the dock preview adapter, so tapping a
 * preview item does nothing.
 */
package com.normevia.launcher.docker

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener as d_2
import com.chad.library.adapter.base.viewholder.BaseViewHolder

internal object EmptyItemClickListener : d_2 {
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        v: View,
        position: Int
    ) {
    }
}
