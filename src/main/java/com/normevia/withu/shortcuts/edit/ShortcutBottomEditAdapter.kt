/*
 * Backs the bottom row of the shortcut editor, where tapping a shortcut pins it. Each cell is
 * bound first by the shared AbsShortcutAdapter logic and then adjusted for this layout. Pinning
 * goes through ShortcutManagerCompat first. Only when the pin reports success is the shortcut
 * installed, on an IO coroutine, so a failed pin installs nothing.
 */
package com.normevia.withu.shortcuts.edit

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.normevia.withu.app.adapter.QuickAdapter
import com.normevia.withu.compat.shortcut.ShortcutManagerCompat
import com.normevia.withu.launcher.bean.ShortcutInfoWrapper
import com.normevia.withu.shortcuts.AbsShortcutAdapter
import com.normevia.withu.shortcuts.ShortcutInstaller
import com.normevia.launcher.R
import app.util.DisplayUtils
import app.config2.ResourceConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ShortcutBottomEditAdapter : QuickAdapter<ShortcutInfoWrapper, Any, Any, QuickAdapter.QuickViewHolder>(R.layout.app_item_edit_bottom),
        AbsShortcutAdapter,
        OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        (adapter.getItem(position) as ShortcutInfoWrapper?)?.let { data ->
            if (ShortcutManagerCompat.getInstance().pinShortcut(data)) {
                (lifecycleScope ?: GlobalScope).launch(Dispatchers.IO) {
                    ShortcutInstaller.installShortcut(data)
                }
            }
        }
    }

    init {
        DisplayUtils.dpToPxInt(70)
        setOnItemClickListener(this)
    }

    override fun onItemMoved(from: Int, to: Int) {}

    fun setAddedAdapter(adapter: ShortcutEditAddedAdapter?) {}

    override val extraCount: Int
        get() = 0

    /**
     * Returns the adapter's own data list, so AbsShortcutAdapter reads the same rows this adapter
     * shows.
     */
    override val shortcuts: MutableList<ShortcutInfoWrapper>
        get() = data

    override fun convert(holder: QuickViewHolder, item: ShortcutInfoWrapper?) {
        // The shared binding runs first, so the padding and hidden badge below override what it
        // set.
        super<AbsShortcutAdapter>.convert(holder, item)
        if (!ResourceConfig.getInstance().isShowAppName) {
            // With names hidden, the icon gets 8 dp of padding on every side, for example 16 px at
            // density 2.
            val i8 = DisplayUtils.dpToPxInt(8)
            holder.getImageView(android.R.id.icon).setPadding(i8, i8, i8, i8)
        }
        holder.getView<View>(R.id.appNotify).visibility = View.GONE

    }

    override fun onViewRecycled(holder: QuickViewHolder) {
        // Both supertypes' recycle hooks run, AbsShortcutAdapter's before QuickAdapter's.
        super<AbsShortcutAdapter>.onViewRecycled(holder)
        super<QuickAdapter>.onViewRecycled(holder)
    }

}
