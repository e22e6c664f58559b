/*
 * Replaces the icon directory with a backup's extracted icon folder. When that folder is absent,
 * the existing icons are left untouched.
 */
package com.normevia.withu.backupandtheme

import app.util.FileUtils2
import app.config2.StoragePathsKt as DirConfig

internal object RestoreIconCoroutine {
    suspend fun run(tempDir: String) {
        val iconDir = DirConfig.getIconDir()
        val restoreIconDir = tempDir + "icon"
        if (FileUtils2.exists(restoreIconDir)) {
            FileUtils2.delete(iconDir)
            FileUtils2.copy(restoreIconDir, iconDir)
        }
    }
}
