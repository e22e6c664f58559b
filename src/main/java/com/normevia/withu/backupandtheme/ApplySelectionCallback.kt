/*
 * Maps the checked positions of a multi-choice dialog to backup category keys and hands the list
 * to the callback once confirm fires. Position 6 repeats keys already added for positions 3, 4 or
 * 5, so the list can hold duplicates.
 */
package com.normevia.withu.backupandtheme

import com.afollestad.materialdialogs.MaterialDialog
import com.evtaza.app.Callback
import com.evtaza.app.context.AppMasterProxy

class ApplySelectionCallback(
    private val items: List<*>,
    indices: IntArray,
    private val selected: Set<Int>,
    private val callback: Callback<List<String>>
) : (MaterialDialog) -> Unit {

    fun onConfirm(it: MaterialDialog) {
        // An empty selection keeps the dialog open, and the callback is never called.
        if (selected.isEmpty()) return
        it.dismiss()
        val list = ArrayList<String>()
        if (selected.contains(0)) {
            list.add("settings")
        }
        if (selected.contains(1)) {
            list.add("replaced_icon")
        }
        if (selected.contains(2)) {
            list.add("wallpaper")
        }
        if (selected.contains(3) || selected.contains(4)) {
            list.add("launchableAndGroup")
        }
        if (selected.contains(5)) {
            list.add("shortcut")
        }
        // Position 6 counts only when the current account differs from this fixed name.
        if ("com.normevia.popoo" != AppMasterProxy.getInstance().account &&
            selected.contains(6)
        ) {
            list.add("launchableAndGroup")
            list.add("shortcut")
            list.add("dockable")
        }
        callback.onResult(list)
    }

    override fun invoke(it: MaterialDialog) {
        onConfirm(it)
    }
}
