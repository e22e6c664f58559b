/*
 * Tells DiffUtil that two backups are the same item only when both have a file and the paths
 * match, and unchanged when their info hash codes match.
 */
package com.normevia.withu.backupandtheme

import androidx.recyclerview.widget.DiffUtil
import com.normevia.withu.backupandtheme.info.BackupInfo

class BackupDiffCallback : DiffUtil.ItemCallback<BackupInfo>() {
    override fun areItemsTheSame(oldItem: BackupInfo, newItem: BackupInfo): Boolean {
        return oldItem.file != null && newItem.file != null && oldItem.file?.path == newItem.file?.path
    }

    override fun areContentsTheSame(oldItem: BackupInfo, newItem: BackupInfo): Boolean {
        return oldItem.info.hashCode() == newItem.info.hashCode()
    }
}
