package com.normevia.withu.shortcuts

import androidx.recyclerview.widget.DiffUtil
import com.normevia.withu.launcher.bean.ShortcutInfoWrapper

/** A shortcut is the same item while its identification stays; it is redrawn when its label or icon changes. */
class ShortcutInfoDiffCallback : DiffUtil.ItemCallback<ShortcutInfoWrapper>() {
    override fun areItemsTheSame(oldItem: ShortcutInfoWrapper, newItem: ShortcutInfoWrapper): Boolean =
        oldItem.identification == newItem.identification

    override fun areContentsTheSame(oldItem: ShortcutInfoWrapper, newItem: ShortcutInfoWrapper): Boolean =
        oldItem.shortLabel == newItem.shortLabel && oldItem.iconVersion == newItem.iconVersion &&
            oldItem.iconPath == newItem.iconPath && oldItem.replaceIconPath == newItem.replaceIconPath
}
