package com.normevia.launcher.docker

import android.view.View
import app.launchable.DockableDatabase
import ui.livedata.forceNotify
import com.normevia.launcher.R
import app.logging.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange
import com.normevia.withu.docker.Dockable
import com.normevia.withu.docker.DockableAdapter
import com.normevia.withu.launcher.LaunchableLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EditDockableAdapter : DockableAdapter(R.layout.group_home_item), DraggableItemAdapter<DockableAdapter.TheViewHolder> {

    /**
     * Stable ids let dragged rows keep their identity while they are moved.
     */
    override fun initListeners() {
        super.initListeners()
        setHasStableIds(true)
    }

    override fun onGetItemDraggableRange(vh: DockableAdapter.TheViewHolder, position: Int): ItemDraggableRange? {
        LogUtils.d("onGetItemDraggableRange:", position)
        // Null means no range limit; limits come from onCheckCanStartDrag and onCheckCanDrop.
        return null
    }

    override fun onCheckCanStartDrag(vh: DockableAdapter.TheViewHolder, position: Int, x: Int, y: Int): Boolean {
        LogUtils.d("onCheckCanStartDrag:", position)
        // When headerLayoutCount is 1, adapter positions are shifted by one, so position 0 cannot be dragged
        // and items sit at 1..size. Otherwise items sit at 0..size-1.
        return if (headerLayoutCount == 1) position != 0 && position < data.size + 1 else (position < data.size)
    }

    override fun onMoveItem(fromPosition: Int, toPosition: Int) {
        LogUtils.d("onMoveItem:", fromPosition, " tooPosition:", toPosition)
        if (fromPosition == toPosition) {
            return
        }
        // Clamp the target to the last item. With 4 items and headerLayoutCount 1, tpos is 5, so a target of 6
        // becomes 4.
        val tpos=data.size + headerLayoutCount
        val toPos = if (toPosition >= tpos) {
            tpos - 1
        } else
            toPosition
        // Indices in data are adapter positions minus headerLayoutCount.
        val itemToMove: Dockable = data.removeAt(fromPosition - headerLayoutCount)
        if (toPos < 0) {
            data.add(itemToMove)
        } else {
            data.add(toPos - headerLayoutCount, itemToMove)
        }
        notifyItemMoved(fromPosition, toPos)
        // Saves a copy of the reordered list through lifecycleScope, as the next move changes the
        // list while the save runs; the save is skipped when lifecycleScope is null.
        val snapshot = ArrayList(data)
        lifecycleScope?.launch(Dispatchers.IO){DockableDatabase.saveDockablesUnique(snapshot)}
        LaunchableLoader.getDataChangedLiveData().forceNotify()
    }

    override fun onItemDragStarted(position: Int) {
    }

    override fun onCheckCanDrop(fromPosition: Int, toPosition: Int): Boolean {
        // With headerLayoutCount at 1, nothing may be dropped onto position 0.
        return headerLayoutCount != 1 || toPosition != 0
    }

    override fun onItemDragFinished(fromPosition: Int, toPosition: Int, result: Boolean) {
        if (result) {
            // Rebinds every row once a drag completes, so the bound views match the saved order.
            notifyDataSetChanged()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Taps outside 0 until data.size are ignored.
        if (position < data.size && position >= 0) {
            getHostActivity<DockerEditActivity>()?.removeDockable(data[position])
            LaunchableLoader.getDataChangedLiveData().forceNotify()
            getHostActivity<DockerEditActivity>()?.showSettingsChangedSnackbar()
        }
    }
}
