/*
 * Moves a file into the configured backup directory by copying it there and then deleting the
 * source.
 */
package com.normevia.withu.backupandtheme

import app.config.AppConfig
import app.util.FileUtils2
import java.io.File

class BackupSaveCoroutine(
    private val file: File
) {
    fun execute() {
        FileUtils2.copyFileToDir(
            file.path,
            AppConfig.getConfig().getConfigValue("backup"), true
        )
        FileUtils2.deleteFile(file)
    }
}
