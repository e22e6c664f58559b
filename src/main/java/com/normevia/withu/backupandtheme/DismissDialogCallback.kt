/*
 * Stateless dialog action, usable as a button callback, that only dismisses the dialog it
 * receives.
 */
package com.normevia.withu.backupandtheme

import com.afollestad.materialdialogs.MaterialDialog

object DismissDialogCallback : (MaterialDialog) -> Unit {

    fun onDismissClick(mat: MaterialDialog) {
        mat.dismiss()
    }

    override fun invoke(mat: MaterialDialog) {
        onDismissClick(mat)
    }
}
