/*
 * A stateless singleton callback that dismisses whichever dialog invokes it.
 */
package com.normevia.withu.backupandtheme

import com.afollestad.materialdialogs.MaterialDialog

internal object DismissDialogOne : (MaterialDialog) -> Unit {

    override fun invoke(it: MaterialDialog) = dismissDialog(it)

    fun dismissDialog(it: MaterialDialog) {
        it.dismiss()
    }

}
