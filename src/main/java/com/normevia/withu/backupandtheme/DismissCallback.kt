/*
 * Dismisses the dialog captured at construction, not the one passed to invoke.
 */
package com.normevia.withu.backupandtheme

import com.afollestad.materialdialogs.MaterialDialog

internal class DismissCallback(private val dialog: MaterialDialog) : (MaterialDialog) -> Unit {

    override fun invoke(it: MaterialDialog) = dismissDialog(it)

    fun dismissDialog(it: MaterialDialog) {
        dialog.dismiss()
    }

}
