/*
 * Imports a theme from a Uri into the theme directory and names it by the MD5 of its file name
 * with a .ztz suffix. It then reloads the themes while a progress dialog is shown.
 */
package com.normevia.withu.backupandtheme

import android.net.Uri
import app.config.AppConfig
import app.res2.StringIds
import app.util.FileUtils2
import app.util.Md5Utils
import app.util.ToastUtils
import app.logging.LogUtils

class ImportThemeCoroutine(
    private val uri: Uri,
    private val activity: BackupAndThemeActivity
) {
    suspend fun execute() {
        activity.showProgressDialog()
        LogUtils.log("Uri: $uri")
        val n = FileUtils2.getFileName(uri.toString())
        val dstPath = AppConfig.getConfig().getConfigValue("theme") + Md5Utils.stringMd5(n) + ".ztz"
        val path = activity.importThemeFromUri(uri, dstPath)
        // A null or blank result path counts as failure, so a toast is shown instead of a refresh.
        if (path.isNullOrBlank()) {
            ToastUtils.showResToast(StringIds.import_theme_fail)
        } else {
            activity.refreshThemes()
        }
        activity.dismissProgressDialog()
    }
}
