/*
 * Binds shortcut wrappers to list items with their short label and icon, and launches the shortcut
 * on click. The icon comes from a file path first, preferring the replacement path when its file
 * exists. Otherwise the wrapper's drawable is loaded after a background hop, or
 * LaunchableResourceHolder processes the icon when there is none. A circular image shows the
 * drawable, or a text icon shows the label when there is no drawable; onViewRecycled clears the
 * circular image.
 */
package com.normevia.withu.quickapp

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evtaza.app.FilePaths
import com.evtaza.ui.base.runOnUi
import com.normevia.withu.app.adapter.QuickAdapter
import com.normevia.withu.app.adapter.QuickAdapter.QuickViewHolder
import com.normevia.withu.launcher.AppLauncher
import com.normevia.withu.launcher.LaunchableResourceHolder
import com.normevia.withu.launcher.bean.ShortcutInfoWrapper

import app.icon.AppIconManager
import app.image.ImageLoader
import app.res2.DrawableIds
import com.normevia.launcher.R.layout as LayoutRes2
import app.res2.ViewIds
import app.util.FileUtils2
import app.util.StringUtils
import app.util.TimeUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class QuickAppShortcutsAdapter(value: Int?) : QuickAdapter<ShortcutInfoWrapper, Any, Any, QuickViewHolder>(
    LayoutRes2.item_quickapp_shortcuts
) {

    init {
        // Looks up the holder and the wrapper at the clicked position and hands both to
        // AppLauncher.
        setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                val holder = getViewHolderAt(i)
                val wrapper = adapter.data[i] as ShortcutInfoWrapper
                AppLauncher.launchShortcut(context, holder.itemView, wrapper, false)
            }
        })
    }

    /**
     * Null items bind nothing and keep whatever the reused views last showed.
     */
    override fun convert(helper: QuickViewHolder, wrapper: ShortcutInfoWrapper?) {
        if (wrapper == null) {
            return
        }
        val shortLabel = wrapper.shortLabel
        val textView = helper.getTextView(ViewIds.appLabel)
        textView.text = shortLabel
        // Fetched on every bind and stored on the wrapper; the background fallback and the
        // visibility choice below both read it.
        wrapper.iconDrawable = AppIconManager.getShortcutDrawable(wrapper)
        // The replacement path is used only when isNullString is false for it and a file exists
        // there; otherwise iconPath is taken and checked next.
        val iconPath = if (StringUtils.isNullString(wrapper.replaceIconPath) || !FileUtils2.exists(wrapper.replaceIconPath)) {
            wrapper.iconPath
        } else {
            wrapper.replaceIconPath
        }
        if (FileUtils2.exists(iconPath)) {
            ImageLoader.create()
                .apply { load(FilePaths.fromPath(iconPath)) }
                .optionsBuilder
                .apply { setTag(wrapper.iconVersion) }
                .build()
                .into(helper.getImageView(android.R.id.icon))
        } else {
            // Runs only when the adapter has a lifecycle scope; without one, nothing is loaded
            // into the icon view here.
            lifecycleScope?.launch(Dispatchers.IO) {
                if (wrapper.iconDrawable != null) {
                    // Views are touched on the main thread, so the load is posted back; its tag,
                    // the current time, differs on each bind.
                    runOnUi {
                        ImageLoader.create()
                            .apply { drawable(wrapper.iconDrawable) }
                            .optionsBuilder
                            .apply { setTag(TimeUtils.now()) }
                            .build()
                            .into(helper.getImageView(android.R.id.icon))
                    }
                    return@launch
                }
                // Reached only when neither an icon file nor a drawable exists for the shortcut.
                LaunchableResourceHolder.processShortcutIcon(wrapper)
            }
        }
        // Decided from the drawable fetched above, apart from the file-path load into
        // android.R.id.icon.
        if (wrapper.iconDrawable == null) {
            helper.getTextView(ViewIds.appTextIcon).setBackgroundResource(DrawableIds.bg_ripple_circle_trans_2)
            helper.getTextView(ViewIds.appTextIcon).visibility = View.VISIBLE
            helper.getTextView(ViewIds.appTextIcon).text = shortLabel
            helper.getCircleImageView(ViewIds.appIcon).visibility = View.GONE
        } else {
            helper.getTextView(ViewIds.appTextIcon).visibility = View.GONE
            helper.getTextView(ViewIds.appTextIcon).text = ""
            helper.getCircleImageView(ViewIds.appIcon).visibility = View.VISIBLE
            helper.getCircleImageView(ViewIds.appIcon).setBorderWidth(0)
            ImageLoader.create()
                .apply { drawable(wrapper.iconDrawable) }
                .into(helper.getCircleImageView(ViewIds.appIcon))
        }
    }

    /**
     * Clearing before the base class recycles the holder keeps the previous drawable from showing
     * on the next bind.
     */
    override fun onViewRecycled(holder: QuickViewHolder) {
        holder.getCircleImageView(ViewIds.appIcon)?.setImageDrawable(null)
        ImageLoader.create().bindTo(holder.getCircleImageView(ViewIds.appIcon))
        super.onViewRecycled(holder)
    }
}
