package com.normevia.withu.backupandtheme

import com.normevia.withu.backupandtheme.info.BackupInfo

// Orders items by their "createTime" value, descending
class CreateTimeComparator : Comparator<BackupInfo> {
    override fun compare(o1: BackupInfo, o2: BackupInfo): Int {
        // Arguments are swapped for newest first; entries without createTime sort last.
        return compareValues(o2.info["createTime"] as String?, o1.info["createTime"] as String?)
    }

}
