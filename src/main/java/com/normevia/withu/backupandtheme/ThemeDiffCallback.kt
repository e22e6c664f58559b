/*
 * DiffUtil rules for themes: two entries are the same item only if both have files with equal
 * paths, and have the same contents when their info hash codes match.
 */
package com.normevia.withu.backupandtheme

import androidx.recyclerview.widget.DiffUtil
import com.normevia.withu.backupandtheme.info.ThemeInfo

class ThemeDiffCallback : DiffUtil.ItemCallback<ThemeInfo>() {
    override fun areItemsTheSame(oldItem: ThemeInfo, newItem: ThemeInfo): Boolean {
        return oldItem.file != null && newItem.file != null && oldItem.file?.path == newItem.file?.path
    }

    override fun areContentsTheSame(oldItem: ThemeInfo, newItem: ThemeInfo): Boolean {
        return oldItem.info.hashCode() == newItem.info.hashCode()
    }
}
