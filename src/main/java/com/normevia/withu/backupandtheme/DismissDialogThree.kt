/*
 * A stateless singleton callback that closes the dialog it is invoked with.
 */
package com.normevia.withu.backupandtheme

import com.afollestad.materialdialogs.MaterialDialog

internal object DismissDialogThree : (MaterialDialog) -> Unit {

    override fun invoke(it: MaterialDialog) = dismissDialog(it)

    fun dismissDialog(it: MaterialDialog) {
        it.dismiss()
    }

}
