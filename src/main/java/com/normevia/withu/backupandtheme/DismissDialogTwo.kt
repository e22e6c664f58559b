/*
 * A stateless singleton callback that dismisses the dialog passed to invoke.
 */
package com.normevia.withu.backupandtheme

import com.afollestad.materialdialogs.MaterialDialog

internal object DismissDialogTwo : (MaterialDialog) -> Unit {

    override fun invoke(it: MaterialDialog) = dismissDialog(it)

    fun dismissDialog(it: MaterialDialog) {
        it.dismiss()
    }

}
