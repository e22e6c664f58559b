/*
 * Sorts files by name in descending order, because the arguments go to compareValues reversed.
 */
package com.normevia.withu.backupandtheme

import java.io.File

class FileNameOrderComparator<T> : Comparator<T> {

    override fun compare(p0: T, p1: T): Int {
        return compareValues((p1 as File).name, (p0 as File).name)
    }
}
