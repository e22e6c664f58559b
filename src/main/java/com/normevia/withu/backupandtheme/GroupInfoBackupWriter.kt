/*
 * Writes the home and default groups to a backup file as one JSON text per line, using the shared
 * Backup.gson converter.
 */
package com.normevia.withu.backupandtheme

import app.util.FileUtils
import app.launchable.GroupInfoDatabase

internal class GroupInfoBackupWriter constructor(private var path: String) {
	fun write() {
		val groups = GroupInfoDatabase.getHomeAndDefaultGroups()
		val texts = mutableListOf<String>()
		val gson = Backup.gson
		for (group in groups) {
			val text = gson.toJson(group)
			texts.add(text)
		}
		FileUtils.writeLines(path, texts)
	}
}
