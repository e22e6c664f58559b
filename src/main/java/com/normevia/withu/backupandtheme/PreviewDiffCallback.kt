/*
 * Tells the diff how to compare previews. Identity uses equals, and contents match when the old
 * path is null or both paths are equal.
 */
package com.normevia.withu.backupandtheme

import androidx.recyclerview.widget.DiffUtil
import com.normevia.withu.backupandtheme.info.Preview

internal class PreviewDiffCallback : DiffUtil.ItemCallback<Preview>() {

    override fun areItemsTheSame(oldItem: Preview, newItem: Preview): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: Preview, newItem: Preview): Boolean {
        return (oldItem.path == null || oldItem.path == newItem.path)
    }

}
