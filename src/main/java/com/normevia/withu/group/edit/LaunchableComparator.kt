/*
 * Orders launchables by alphabet4Pinyin using compareValues, which places null values before
 * non-null ones.
 */
package com.normevia.withu.group.edit

import com.normevia.withu.launcher.bean.LaunchableInfo

import java.util.Comparator

class LaunchableComparator : Comparator<LaunchableInfo> {
    override fun compare(o1: LaunchableInfo, o2: LaunchableInfo): Int {
        return compareValues(o1.alphabet4Pinyin, o2.alphabet4Pinyin)
    }
}
