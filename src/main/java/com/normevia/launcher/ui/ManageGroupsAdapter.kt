/*
 * Shows the home groups, copied from LauncherInfoManager.getHomeItems() when the adapter is
 * created, as rows that display each group's name and can be reordered with the draggable-item
 * library. During a drag, onMoveItem moves the entry in the private list and refreshes the whole
 * list. onItemDragFinished then rebinds every row from the earlier of the two positions to the
 * end. getGroups numbers each item by its current order before returning the list, so it gives the
 * order a caller would keep after a drag.
 */
package com.normevia.launcher.ui

import app.launchable.LauncherInfoManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder
import com.evtaza.app.context.AppMasterProxy
import com.normevia.withu.launcher.bean.LaunchableInfo
import com.normevia.launcher.R.layout as ResLayouts
import com.normevia.launcher.R.id as ViewIds

class ManageGroupsAdapter : RecyclerView.Adapter<ManageGroupsAdapter.GroupViewHolder>(),
    DraggableItemAdapter<ManageGroupsAdapter.GroupViewHolder> {

    /**
     * A new list is built here, so moves reorder only this list, but the LaunchableInfo objects in
     * it are shared with the source and getGroups writes into them.
     */
    private val groups = ArrayList<LaunchableInfo>(LauncherInfoManager.getHomeItems())

    private object NoopClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
        }

    }

    private object ItemClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
        }

    }

    init {
        // Stable ids let RecyclerView match rows by getItemId while items change position during a
        // drag.
        setHasStableIds(true)
    }

    /**
     * Numbers the items from 1 in list order: three groups get index 1, 2 and 3. It changes the
     * shared objects and returns the live list, not a copy.
     */
    fun getGroups(): List<LaunchableInfo> {
        var index = 0
        groups.forEach { item ->
            index++
            item.index = index
        }
        return groups
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        bindGroup(holder, position)
    }

    override fun onCheckCanStartDrag(holder: GroupViewHolder, dropPosition: Int, xPosition: Int, yPosition: Int): Boolean {
        // Allows a drag to start at any position up to the size of the list.
        return dropPosition <= groups.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): GroupViewHolder {
        val view = loadView(viewGroup, viewType)
        return GroupViewHolder(view)
    }

    private fun loadView(viewGroup: ViewGroup, viewType: Int): View {
        return LayoutInflater.from(AppMasterProxy.getInstance().context).inflate(ResLayouts.manage_groups_item, null)
    }

    override fun onGetItemDraggableRange(holder: GroupViewHolder, position: Int): ItemDraggableRange? {
        return null
    }

    fun bindGroup(groupViewHolder: ManageGroupsAdapter.GroupViewHolder, i: Int) {
        val index = i + 0
        // A position past the end gets an empty label and a listener that does nothing, so an old
        // row's text and listener don't stay visible.
        if (index >= groups.size) {
            groupViewHolder.label.text = ""
            groupViewHolder.itemView.setOnClickListener(NoopClickListener)
            return
        }

        val info = groups[index]
        if (info == null) {
            return
        }

        val label = info.groupName
        groupViewHolder.label.text = label

        groupViewHolder.itemView.setOnClickListener(ItemClickListener)
    }

    override fun onItemDragFinished(fromPosition: Int, toPosition: Int, result: Boolean) {
        // Takes the smaller of the two positions. With 8 rows, a move from 5 to 2 or from 2 to 5
        // both start at 2 and rebind 6 rows, positions 2 through 7.
        val insertIndex: Int = when {
            toPosition < fromPosition -> toPosition
            else -> fromPosition
        }

        notifyItemRangeChanged(insertIndex, itemCount - insertIndex)
    }

    override fun onItemDragStarted(position: Int) {

    }

    override fun getItemCount(): Int {
        return groups.size
    }

    override fun getItemId(position: Int): Long {
        // The id comes from the object's identity hash, so it follows the group when it moves
        // instead of staying with the position.
        return System.identityHashCode(groups[position]).toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return DEFAULT_VIEW_TYPE
    }

    override fun onMoveItem(fromPosition: Int, toPosition: Int) {
        // A drop in the same place changes nothing and skips the refresh.
        if (fromPosition == toPosition) {
            return
        }

        // Removes and then inserts at toPosition: moving 0 to 2 in [A, B, C, D] gives [B, C, A,
        // D].
        val app = groups.removeAt(fromPosition)

        groups.add(toPosition, app)

        notifyDataSetChanged()
    }

    override fun onCheckCanDrop(fromPosition: Int, toPosition: Int): Boolean {
        return true
    }

    inner class GroupViewHolder(itemView: View) : AbstractDraggableItemViewHolder(itemView) {

        val label: TextView

        init {
            val container = this.itemView.findViewById<View>(ViewIds.itemContainer) as RelativeLayout
            this.label = this.itemView.findViewById<View>(ViewIds.appLabel) as TextView
            val overflowIcon = this.itemView.findViewById<View>(ViewIds.overflow) as ImageView
            val className = this.itemView.findViewById<View>(ViewIds.tvClassName) as TextView
        }
    }

    companion object {

        private val DEFAULT_VIEW_TYPE = 0
    }

}
