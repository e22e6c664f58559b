/*
 * Runs when the delete confirmation is accepted. It closes the dialog, shows progress, deletes the
 * theme's local image file and may delete the remote copy. It then hides progress and finishes the
 * activity.
 */
package com.normevia.withu.backupandtheme

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.checkbox.getCheckBoxPrompt
import com.evtaza.ui.base.launch
import com.evtaza.ui.base.withMain
import com.normevia.withu.backupandtheme.info.ThemeInfo
import com.normevia.withu.baidupan.netdisk.BaiduNetDisk
import app.util.FileUtils2

internal class ConfirmDialogCallback(private val dialog: MaterialDialog, private val activity: ThemeMakeActivity, private val theme: ThemeInfo) : (MaterialDialog) -> Unit {

    override fun invoke(it: MaterialDialog) = onConfirm(it)

    fun onConfirm(it: MaterialDialog) {

        dialog.dismiss()

        activity.launch {

            withMain {

                activity.showProgressDialog()

            }

            FileUtils2.deleteFile(theme.file)//删除主题图片
            // The remote delete is requested only when the theme has a net-disk file and the
            // dialog's checkbox prompt is checked.
            if (theme.baiduFile != null && ( dialog.getCheckBoxPrompt().isChecked )) {

                val paths = arrayListOf(theme.baiduFile?.path ?: "")

                BaiduNetDisk.manageFiles(paths, "delete")

                //删除原图
            }

            withMain {

                activity.dismissProgressDialog()
                // Finishing comes after both deletions, so the activity does not close while work
                // is still pending.
                activity.finish()

            }

        }

    }

}
