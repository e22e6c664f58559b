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
        LogUtils.log("onGetItemDraggableRange:", position)
        // Null means no range limit; limits come from onCheckCanStartDrag and onCheckCanDrop.
        return null
    }

    override fun onCheckCanStartDrag(vh: DockableAdapter.TheViewHolder, position: Int, x: Int, y: Int): Boolean {
        LogUtils.log("onCheckCanStartDrag:", position)
        // When f0() is 1, adapter positions are shifted by one, so position 0 cannot be dragged
        // and items sit at 1..size. Otherwise items sit at 0..size-1.
        return if (f0() == 1) position != 0 && position < Y().size + 1 else (position < Y().size)
    }

    override fun onMoveItem(fromPosition: Int, toPosition: Int) {
        LogUtils.log("onMoveItem:", fromPosition, " tooPosition:", toPosition)
        if (fromPosition == toPosition) {
            return
        }
        // Clamp the target to the last item. With 4 items and f0() 1, tpos is 5, so a target of 6
        // becomes 4.
        val tpos=Y().size + f0()
        val toPos = if (toPosition >= tpos) {
            tpos - 1
        } else
            toPosition
        // Indices in Y() are adapter positions minus f0().
        val itemToMove: Dockable = Y().removeAt(fromPosition - f0())
        if (toPos < 0) {
            Y().add(itemToMove)
        } else {
            Y().add(toPos - f0(), itemToMove)
        }
        notifyItemMoved(fromPosition, toPos)
        // Saves the reordered list through lifecycleScope; the save is skipped when lifecycleScope
        // is null.
        lifecycleScope?.launch(Dispatchers.b()){DockableDatabase.saveDockablesUnique(Y())}
        forceNotify(LaunchableLoader.syncState)
    }

    override fun onItemDragStarted(position: Int) {
    }

    override fun onCheckCanDrop(fromPosition: Int, toPosition: Int): Boolean {
        // With f0() at 1, nothing may be dropped onto position 0.
        return f0() != 1 || toPosition != 0
    }

    override fun onItemDragFinished(fromPosition: Int, toPosition: Int, result: Boolean) {
        if (result) {
            // Rebinds every row once a drag completes, so the bound views match the saved order.
            notifyDataSetChanged()
        }
    }

    override fun n(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Taps outside 0 until Y().size are ignored.
        if (position < Y().size && position >= 0) {
            (hostActivity as DockerEditActivity?)?.removeDockable(Y()[position])
            forceNotify(LaunchableLoader.syncState)
            (hostActivity as DockerEditActivity?)?.showSettingsChangedSnackbar()
        }
    }
}
