/*
 * Writes every entry of the named private SharedPreferences to a backup file as one key:type:value
 * line, with ValueConverter turning each value into text.
 */
package com.normevia.withu.backupandtheme

import android.content.Context
import app.util.FileUtils
import app.util.ValueConverter
import com.evtaza.app.context.AppMasterProxy as AppMaster

internal class SharedPreferencesBackupWriter constructor(
		private var name: String,
		private var path: String
) {
	fun write() {
		val context = AppMaster.getInstance().context
		val sP = context.getSharedPreferences(name, Context.MODE_PRIVATE)
		val texts = mutableListOf<String>()
		val caches = sP.all
		for (cache in caches) {
			val key = cache.key
			// A null value gets the type none; an Int stored under key size gives a line starting
			// size:Integer:.
			val type = cache.value?.javaClass?.simpleName ?: "none"
			val value = ValueConverter.toText(cache.value)
			val text = "${key}:${type}:${value}"
			texts.add(text)
		}
		FileUtils.writeLines(path, texts)
	}
}
