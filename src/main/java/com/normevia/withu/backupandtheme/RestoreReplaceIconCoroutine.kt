/*
 * Replaces the replaced-icon directory with the extracted "replaced_icon" folder of a backup,
 * deleting the old directory first. Without that folder nothing changes.
 */
package com.normevia.withu.backupandtheme

import app.util.FileUtils2
import app.config2.StoragePathsKt as DirConfig

internal object RestoreReplaceIconCoroutine {
    suspend fun run(tempDir: String) {
        val restoreIconDir = tempDir + "replaced_icon"
        val replaceIconDir = DirConfig.getReplacedIconDir()
        if (FileUtils2.exists(restoreIconDir)) {
            FileUtils2.delete(replaceIconDir)
            FileUtils2.copy(restoreIconDir, replaceIconDir)
        }
    }
}
