/*
 * Writes each launchable that LauncherInfoManager reports as installed to a backup file as one
 * JSON line, converted by Backup.gson.
 */
package com.normevia.withu.backupandtheme

import app.util.FileUtils
import app.launchable.LauncherInfoManager

internal class LaunchableBackupWriter constructor(private var path: String) {
	fun write() {
		val launchables = LauncherInfoManager.getAllInstalled()
		val texts = mutableListOf<String>()
		val gson = Backup.gson
		for (launchable in launchables) {
			val text = gson.toJson(launchable)
			texts.add(text)
		}
		FileUtils.writeLines(path, texts)
	}
}
