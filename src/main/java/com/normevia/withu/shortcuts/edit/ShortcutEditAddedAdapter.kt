package com.normevia.withu.shortcuts.edit

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.evtaza.ui.base.CoroutineUtils
import com.normevia.withu.compat.shortcut.ShortcutManagerCompat
import com.normevia.withu.launcher.bean.ShortcutInfoWrapper
import com.normevia.withu.launcher.LauncherManager
import com.normevia.withu.shortcuts.AbsShortcutAdapter
import com.normevia.withu.shortcuts.ApplicationShortcutAdapter
import d.d.a.a.a.a.d_2
import app.launchable.ShortcutInfoWrapperDao
import ui.livedata.forceNotify
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class ShortcutEditAddedAdapter : ApplicationShortcutAdapter(), d_2<AbsShortcutAdapter.TheViewHolder>, OnItemClickListener {

    private var bottomAdapter: ShortcutBottomEditAdapter? = null

    init {
        setOnItemClickListener(this)
        setHasStableIds(true)
    }

    override fun onViewRecycled(holder: TheViewHolder) {
        releaseViewHolder(holder)
        super.onViewRecycled(holder)
    }

    override fun t(from: Int, to: Int): Boolean {
        // Every move request is accepted.
        return true
    }



    fun setBottomAdapter(adapter: ShortcutBottomEditAdapter?) {
        this.bottomAdapter = adapter
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        (adapter.getItem(position) as ShortcutInfoWrapper?)?.let { data ->
            if (bottomAdapter != null && ShortcutManagerCompat.getInstance().unpinShortcut(data)) {
                // If the scope is null, the unpin still happens but the list and store are not
                // updated.
                lifecycleScope?.launch(Dispatchers.IO) {
                    Y().removeAt(position)
                    ShortcutInfoWrapperDao.saveShortcut(data)
                    // The refresh is posted to the main thread. The live-data notify below fires
                    // without waiting for it.
                    CoroutineUtils.runOnUi {
                        notifyDataSetChanged()
                    }

                    LauncherManager.dataChangedLiveData.forceNotify()
                }
            }
        }
    }
}
