/*
 * Writes all settings to a backup file, one JSON text per line, through a Gson built on each call
 * that leaves out any field named id.
 */
package com.normevia.withu.backupandtheme

import app.util.FileUtils
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.normevia.withu.data.setting.SettingData

internal class SettingDataBackupWriter constructor(private var path: String) {
	// Leaves the "id" field out of the JSON text
	class SettingDataIdExclusionA : ExclusionStrategy {
		override fun shouldSkipClass(clazz: Class<*>?): Boolean {
			return false
		}
		
		override fun shouldSkipField(field: FieldAttributes?): Boolean {
			// Matches by field name only, so a field called id in any nested class is skipped as
			// well.
			return field?.name == "id"
		}
	}
	
	// Leaves the "id" field out when reading JSON text
	class SettingDataIdExclusionB : ExclusionStrategy {
		override fun shouldSkipClass(clazz: Class<*>?): Boolean {
			return false
		}
		
		override fun shouldSkipField(field: FieldAttributes?): Boolean {
			return field?.name == "id"
		}
	}
	
	suspend fun write() {
		val texts = mutableListOf<String>()
		val settings = SettingData.getAllSettings()
		
		val gsonBuilder = GsonBuilder()
		gsonBuilder.addSerializationExclusionStrategy(SettingDataIdExclusionA())
		// This rule only applies when this Gson reads JSON back; write never reads, so only the
		// serialization rule shapes the output.
		gsonBuilder.addDeserializationExclusionStrategy(SettingDataIdExclusionB())
		val gson = gsonBuilder.create()
		
		for (setting in settings) {
			val text = gson.toJson(setting)
			texts.add(text)
		}
		FileUtils.writeLines(path, texts)
	}
}
