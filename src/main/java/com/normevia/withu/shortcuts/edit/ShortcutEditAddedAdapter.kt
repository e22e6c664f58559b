/*
 * Backs the editor's list of shortcuts already added, with drag support and stable ids. Tapping a
 * shortcut unpins it through ShortcutManagerCompat and drops it from the list. It is then deleted
 * from ShortcutInfoWrapperDao on an IO coroutine, and the launcher data LiveData is
 * force-notified. Taps do nothing until setBottomAdapter has supplied a non-null adapter.
 */
package com.normevia.withu.shortcuts.edit

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.normevia.withu.compat.shortcut.ShortcutManagerCompat
import com.normevia.withu.launcher.bean.ShortcutInfoWrapper
import com.normevia.withu.launcher.LaunchableLoader as LauncherManager
import com.normevia.withu.shortcuts.AbsShortcutAdapter
import com.normevia.withu.shortcuts.ApplicationShortcutAdapter
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter as d_2
import com.normevia.withu.shortcuts.AbsShortcutAdapter.TheViewHolder
import app.launchable.ShortcutInfoWrapperDao
import ui.livedata.forceNotify
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class ShortcutEditAddedAdapter : ApplicationShortcutAdapter(), d_2<AbsShortcutAdapter.TheViewHolder>, OnItemClickListener {

    private var bottomAdapter: ShortcutBottomEditAdapter? = null

    init {
        setOnItemClickListener(this)
        // Stable ids let RecyclerView keep track of each row across drag moves and full-list
        // refreshes.
        setHasStableIds(true)
    }

    override fun onViewRecycled(holder: TheViewHolder) {
        super.onViewRecycled(holder)
    }

    override fun onCheckCanDrop(from: Int, to: Int): Boolean {
        // Every drop target is accepted, so a dragged item may land at any position.
        return true
    }



    fun setBottomAdapter(adapter: ShortcutBottomEditAdapter?) {
        this.bottomAdapter = adapter
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        (adapter.getItem(position) as ShortcutInfoWrapper?)?.let { data ->
            if (bottomAdapter != null && ShortcutManagerCompat.getInstance().unpinShortcut(data)) {
                // The list changes here on the main thread. If the scope is null, the unpin still
                // happens but the store is not updated.
                this@ShortcutEditAddedAdapter.data.removeAt(position)
                // A full refresh follows removeAt, so the rows after the removed one are rebound
                // at their new positions.
                notifyDataSetChanged()
                lifecycleScope?.launch(Dispatchers.IO) {
                    ShortcutInfoWrapperDao.removeShortcut(data)

                    // This runs after the store delete, so observers that reload no longer see the
                    // removed shortcut.
                    LauncherManager.getDataChangedLiveData().forceNotify()
                }
            }
        }
    }
}
