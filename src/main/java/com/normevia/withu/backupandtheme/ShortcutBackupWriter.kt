/*
 * Writes the visible shortcuts from ShortcutInfoWrapperDao to a backup file, one Backup.gson JSON
 * text per line, in the order the DAO returns them.
 */
package com.normevia.withu.backupandtheme

import app.util.FileUtils
import app.launchable.ShortcutInfoWrapperDao

internal class ShortcutBackupWriter constructor(private val path: String) {
	fun write() {
		val shortcuts = ShortcutInfoWrapperDao.getVisibleShortcuts()
		val texts = mutableListOf<String>()
		val gson = Backup.gson
		for (shortcut in shortcuts) {
			val text = gson.toJson(shortcut)
			texts.add(text)
		}
		FileUtils.writeLines(path, texts)
	}
}
