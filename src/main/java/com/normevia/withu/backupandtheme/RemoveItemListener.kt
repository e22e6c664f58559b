package com.normevia.withu.backupandtheme

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.d.e_2
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.normevia.withu.app.adapter.QuickAdapter

internal class RemoveItemListener(private val quickAdapter: QuickAdapter<*, *, *, *>, private val activity: ThemeMakeActivity) : e_2 {

    /**
     * Removes the item at index and notifies only that position, then calls callAddFootView.
     * Returning true consumes the event.
     */
    override fun z(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, index: Int): Boolean {

        quickAdapter.Y().removeAt(index)
        quickAdapter.notifyItemRemoved(index)

        ThemeMakeActivity.callAddFootView(activity)

        return true
    }

}
