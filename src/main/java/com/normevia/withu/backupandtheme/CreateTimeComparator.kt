/*
 * Sorts backups by createTime string in descending order by swapping the arguments, so entries
 * without a time sort last.
 */
package com.normevia.withu.backupandtheme

import com.normevia.withu.backupandtheme.info.BackupInfo

class CreateTimeComparator<T> : Comparator<T> {

    override fun compare(p0: T, p1: T): Int {
        return compareValues((p1 as BackupInfo).info["createTime"] as String?,
        (p0 as BackupInfo).info["createTime"] as String?)
    }
}
