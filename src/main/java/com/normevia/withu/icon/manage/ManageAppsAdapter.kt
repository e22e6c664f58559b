/*
 * Renders each Dockable as a row in the app-management list, showing a label, a coloured type tag,
 * the current icon and a slot for a replacement icon. Tapping the overflow image stores the row's
 * position and item in clickedPosition and clickedItem before the context menu opens. Tapping the
 * replacement slot puts the item on the RecyclerView's tag. It then offers a list dialog whose
 * first two choices start an activity for result with request code 8007. onViewRecycled empties
 * both image views.
 */
package com.normevia.withu.icon.manage

import android.app.Activity
import android.view.View
import app.image.ImageLoader
import app.res2.ArrayIds
import com.normevia.launcher.R.color as ColorRes
import app.res2.DrawableIds
import com.normevia.launcher.R.layout as LayoutRes
import app.res2.StringIds
import app.res2.ViewIds
import app.util.FileUtils2 as FileUtils
import app.util.ResourceUtils
import app.util.StringUtils
import app.icon.AppIconManager
import app.picture.loader.PictureLauncher
import com.evtaza.app.FilePaths
import com.evtaza.utils.intent.ClearTextLongClickListener2 as IntentBuilder
import com.normevia.withu.app.adapter.QuickAdapter
import com.normevia.withu.dialog.DialogManager
import com.normevia.withu.docker.Dockable
import com.normevia.withu.icon.selector.AppIconSelectorActivity

class ManageAppsAdapter : QuickAdapter<Dockable, Any, Any, QuickAdapter.QuickViewHolder>(LayoutRes.manage_apps_item) {

    /**
     * Set only by an overflow tap and kept until the next one. It stays 0 and clickedItem stays
     * null until a first tap.
     */
    var clickedPosition = 0
    var clickedItem: Dockable? = null

    /**
     * The ID is the row position, not the item, so it follows a row's place in the list rather
     * than a particular Dockable.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun convert(helper: QuickAdapter.QuickViewHolder, item: Dockable?) {
        if (item == null) return
        // displayLabel wins unless StringUtils treats it as null. For example, shortLabel "Cam"
        // with displayLabel "Camera" shows "Camera".
        var label = item.shortLabel
        val displayLabel = item.displayLabel
        if (!StringUtils.isNullString(displayLabel)) {
            label = displayLabel
        }
        helper.getTextView(ViewIds.appLabel).text = label

        // Only the label colour differs: a serialNumber of 0 gives text_color2, and any other
        // value gives text_color4.
        if (item.serialNumber == 0L) {
            helper.getTextView(ViewIds.appLabel).text = label
            helper.getTextView(ViewIds.appLabel)
                .setTextColor(ResourceUtils.getColor(ColorRes.text_color2))
        } else {
            helper.getTextView(ViewIds.appLabel).text = label
            helper.getTextView(ViewIds.appLabel)
                .setTextColor(ResourceUtils.getColor(ColorRes.text_color4))
        }

        // Type 1 is tagged as an app and type 2 as a shortcut. Every other type clears and hides
        // the tag so a reused row drops its old tag.
        when (item.dockableType) {
            1 -> {
                helper.getTextView(ViewIds.tvType).text =
                    ResourceUtils.getString(StringIds.launcher_app)
                helper.getTextView(ViewIds.tvType).visibility = View.VISIBLE
                helper.getTextView(ViewIds.tvType)
                    .setTextColor(ResourceUtils.getColor(ColorRes.text_color2))
            }
            2 -> {
                helper.getTextView(ViewIds.tvType).text =
                    ResourceUtils.getString(StringIds.launcher_shortcut)
                helper.getTextView(ViewIds.tvType).visibility = View.VISIBLE
                helper.getTextView(ViewIds.tvType)
                    .setTextColor(ResourceUtils.getColor(ColorRes.text_color6))
            }

            else -> {
                helper.getTextView(ViewIds.tvType).text = ""
                helper.getTextView(ViewIds.tvType).visibility = View.GONE
            }
        }

        if (item.isVisible) {
            // The row is first reset to a 1px transparent image so a reused row does not show the
            // previous item's icon while the new one loads. The load carries iconVersion as its
            // tag.
            helper.getImageView(ViewIds.themeIcon)
                .setImageResource(DrawableIds.trans_1px)
            ImageLoader.create()
                .apply { load(FilePaths.fromPath(item.iconPath)) }
                .optionsBuilder
                .apply { setTag(item.iconVersion) }
                .build()
                .into(helper.getImageView(ViewIds.themeIcon))
        } else {
            // This branch sets no image. For type 1 with a non-null launchableInfo it starts
            // asynchronous icon creation with a null second argument.
            when (item.dockableType) {
                1 -> {
                    item.launchableInfo?.let { launchableInfo ->
                        AppIconManager.createIconAsync(launchableInfo, null)
                    }
                }
                2 -> {
                    item.shortcutInfo
                }
            }
        }

        // The replacement icon loads only if the path is non-empty and the file exists. Otherwise
        // the add placeholder drawable is loaded instead.
        if (!StringUtils.isNullString(item.replaceIconPath)
            && FileUtils.exists(item.replaceIconPath)
        ) {
            helper.getImageView(ViewIds.appReplaceIcon)
                .setImageResource(DrawableIds.ic_image_select_add)
            ImageLoader.create()
                .apply { load(FilePaths.fromPath(item.replaceIconPath)) }
                .optionsBuilder
                .apply { setTag(item.iconVersion) }
                .build()
                .into(helper.getImageView(ViewIds.appReplaceIcon))
        } else {
            ImageLoader.create()
                .apply { load(FilePaths.fromResource(DrawableIds.ic_image_select_add)) }
                .into(helper.getImageView(ViewIds.appReplaceIcon))
        }

        helper.getImageView(ViewIds.overflow).setOnClickListener { v ->
            clickedPosition = helper.adapterPosition
            clickedItem = item
            v.showContextMenu()
        }

        helper.getView<View>(ViewIds.appReplaceIcon)
            .setOnClickListener {
                // If no RecyclerView is attached the tag is skipped, but the dialog still opens.
                val recyclerView = recyclerViewOrNull
                recyclerView?.tag = item

                DialogManager.showListDialog(
                    context,
                    StringIds.icon_match,
                    ArrayIds.menu_icon_select
                ) { _, which, _ ->
                    when (which) {
                        // Index 0 of menu_icon_select opens the icon selector with matchIconFrom 0
                        // and the item. The cast throws if context is not an Activity.
                        0 -> {
                            val intent = IntentBuilder.getInstance()
                            intent.setTarget(context, AppIconSelectorActivity::class.java)
                            intent.putValue("matchIconFrom", 0)
                            intent.putValue("Dockable", item)
                            intent.startForResult(context as Activity, 8007)
                        }
                        // Index 1 opens the image picker at a 1:1 size. Any other index does
                        // nothing.
                        1 -> {
                            PictureLauncher.launchWithSize(
                                context as Activity,
                                com.luck.picture.lib.config.PictureMimeType.ofImage(),
                                1, 1, false, false, false
                            )
                                .forResult(8007)
                        }
                        else -> Unit
                    }
                }
            }
    }

    override fun onViewRecycled(holder: QuickAdapter.QuickViewHolder) {
        super.onViewRecycled(holder)
        // Clearing both drawables stops a reused holder from showing another item's images before
        // convert runs again.
        holder.getImageView(ViewIds.themeIcon)?.setImageDrawable(null)
        holder.getImageView(ViewIds.appReplaceIcon)?.setImageDrawable(null)
    }
}
