/*
 * Removes a preview on long press, then asks the activity to add back its footer view.
 */
package com.normevia.withu.backupandtheme

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.normevia.withu.app.adapter.QuickAdapter

internal class RemoveItemListener(private val quickAdapter: QuickAdapter<*, *, *, *>, private val activity: ThemeMakeActivity) : OnItemLongClickListener {

    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, index: Int): Boolean {

        // The item leaves the backing data before the removal is announced, so the adapter's count
        // agrees with its data.
        quickAdapter.data.removeAt(index)
        quickAdapter.notifyItemRemoved(index)

        ThemeMakeActivity.callAddFootView(activity)

        // Returning true consumes the long press, so no click follows it.
        return true
    }

}
