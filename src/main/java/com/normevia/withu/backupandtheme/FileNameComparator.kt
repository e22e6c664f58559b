/*
 * Sorts files by name in descending lexical order, since the arguments are compared reversed.
 */
package com.normevia.withu.backupandtheme

import java.io.File

class FileNameComparator<T> : Comparator<T> {

    override fun compare(p0: T, p1: T): Int {
        // 反向 p1,p0
        return compareValues((p1 as File).name, (p0 as File).name)
    }
}
