/*
 * Keeps the shared selection set in step with a multi-choice dialog on each change and forces
 * linked items to be checked together. The confirm action later reads that same set.
 */
package com.normevia.withu.backupandtheme

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.checkItems
import com.afollestad.materialdialogs.list.getListAdapter
import com.evtaza.app.Callback
import com.evtaza.app.context.AppMasterProxy

class SelectionChangeListener(
    private val scope: MaterialDialog,
    private val items: List<*>,
    indices: IntArray,
    private val selected: MutableSet<Int>,
    private val callback: Callback<List<String>>
) : (MaterialDialog, IntArray, List<CharSequence>) -> Unit {

    fun onSelectionChanged(dialog: MaterialDialog, indices: IntArray, list: List<CharSequence>) {
        selected.clear()
        selected.addAll(indices.toSet())
        // Items 3 and 4 are only selectable together
        if (indices.contains(3) || indices.contains(4)) {
            selected.add(3)
            selected.add(4)
            // Example: unchecking 3 while 4 stays checked leaves 4 in indices, so 3 is re-added
            // and checked again.
            scope.checkItems(selected.toIntArray())
        }

        // For any account but this one, checking 6 also checks 3, 4 and 5.
        if ("com.normevia.popoo" != AppMasterProxy.getInstance().account &&
            indices.contains(6)
        ) {
            selected.add(3)
            selected.add(4)
            selected.add(5)
            selected.add(6)
            scope.checkItems(selected.toIntArray())
        }

        // Redraws the list so the forced checks become visible.
        scope.getListAdapter()?.notifyDataSetChanged()
    }

    override fun invoke(dialog: MaterialDialog, indices: IntArray, list: List<CharSequence>) {
        onSelectionChanged(dialog, indices, list)
    }

}
