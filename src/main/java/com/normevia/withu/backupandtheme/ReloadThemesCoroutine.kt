/*
 * Reloads the theme list while a progress dialog is shown, then dismisses the dialog.
 */
package com.normevia.withu.backupandtheme

class ReloadThemesCoroutine(
    private val activity: BackupAndThemeActivity
) {
    suspend fun execute() {
        activity.showProgressDialog()
        activity.refreshThemes()
        activity.dismissProgressDialog()
    }
}
