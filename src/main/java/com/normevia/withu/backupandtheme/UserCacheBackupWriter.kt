package com.normevia.withu.backupandtheme

import app.util.FileUtils
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.normevia.withu.data.cache.UserCache

class UserCacheBackupWriter constructor(private var path: String) {
	// Leaves the "id" field out of the JSON text
	class UserCacheIdExclusionA : ExclusionStrategy {
		override fun shouldSkipClass(clazz: Class<*>?): Boolean {
			return false
		}
		
		override fun shouldSkipField(field: FieldAttributes?): Boolean {
			return field?.name == "id"
		}
	}
	
	// Leaves the "id" field out when reading JSON text
	class UserCacheIdExclusionB : ExclusionStrategy {
		override fun shouldSkipClass(clazz: Class<*>?): Boolean {
			return false
		}
		
		override fun shouldSkipField(field: FieldAttributes?): Boolean {
			return field?.name == "id"
		}
	}
	
	suspend fun write() {
		val texts = mutableListOf<String>()
		val caches = UserCache.getAll()
		
		// This Gson is separate from Backup.gson, so the id rule applies only to this backup.
		val gsonBuilder = GsonBuilder()
		// Gson applies this to every class, so any field named id is left out, nested ones too.
		gsonBuilder.addSerializationExclusionStrategy(UserCacheIdExclusionA())
		gsonBuilder.addDeserializationExclusionStrategy(UserCacheIdExclusionB())
		val gson = gsonBuilder.create()
		
		for (cache in caches) {
			// Baidu netdisk entries are not written to the backup
			if (cache.key in arrayOf(
					"BaiduNetDiskAuth",
					"BaiduNetDiskUserInfo"
				)
			) {
				continue
			}
			
			val text = gson.toJson(cache)
			texts.add(text)
		}
		FileUtils.writeLines(path, texts)
	}
}
