/*
 * Stores per-user key-value cache rows in ObjectBox, tagging each write and filtering each keyed
 * read by the user id held in companion state. Call setCurrentUserId before saving or reading, or
 * rows are tagged and looked up with its initial value. Writes replace the current user's rows for
 * the key when the box reports a unique violation. Keyed reads parse the first match through
 * JsonHelper, while the bulk methods work on rows of all users.
 */
package com.normevia.withu.data.cache

import com.normevia.withu.data.cache.UserCacheInfo as UserCache_
import app.util.JsonHelper
import app.util.ValueConverter
import com.google.gson.annotations.Expose
import app.launchable.BoxStoreHolder
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.exception.UniqueViolationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.lang.reflect.Type

@Entity
class UserCache {
	@Id
	@Expose(serialize = false, deserialize = false)
	var id: Long = 0
	var userId: String = ""
	var key: String = ""
	var value: String = ""
	
	companion object {
		/**
		 * Shared by every keyed read and write below, and it keeps its value until set again.
		 */
		private var theUserId = ""
		fun setCurrentUserId(s: String) {
			theUserId = s
		}
		
		fun getCurrentUserId(): String {
			return theUserId
		}
		
		suspend fun saveDataSync(key: String, value: Any) {
			val data =
				UserCache()
			// Strings are stored unchanged; any other value is serialized with JsonHelper.
			data.value = if (value is String) value else JsonHelper.create().toJson(value)
			data.userId = getCurrentUserId()
			data.key = key
			try {
				BoxStoreHolder.getStore().boxFor(UserCache::class.java).put(data)
			} catch (e: UniqueViolationException) {
				// drop the current user's entries with this key, then save again
				val deleteTask =
					BoxStoreHolder.getStore().boxFor(UserCache::class.java).query().run {
						equal(UserCache_.userId, getCurrentUserId())
						and()
						equal(UserCache_.key, key)
						build().find()
					}
				BoxStoreHolder.getStore().boxFor(UserCache::class.java).remove(deleteTask)
				saveDataSync(key, value)
			}
		}
		
		@Suppress("NewApi")
		fun saveData(key: String, value: Any) {
			GlobalScope.launch(Dispatchers.IO) {
				saveDataSync(key, value)
			}
		}
		
		fun <T> get(key: String, clazz: Class<T>): T? {
			val resultData =
				BoxStoreHolder.getStore().boxFor(UserCache::class.java).query().run {
					equal(UserCache_.userId, getCurrentUserId())
					and()
					equal(UserCache_.key, key)
					build().findFirst()
				}?.value ?: return null
			return JsonHelper.create().apply {
				reset()
				setJson(ValueConverter.toText(resultData))
			}.fromJson(clazz)
		}
		
		/**
		 * Takes a reflective Type, so generic targets such as a list of some class can be parsed,
		 * which a plain Class cannot express.
		 */
		fun <T> getByType(key: String, typeOfT: Type): T? {
			val resultData =
				BoxStoreHolder.getStore().boxFor(UserCache::class.java).query().run {
					equal(UserCache_.userId, getCurrentUserId())
					and()
					equal(UserCache_.key, key)
					build().findFirst()
				}?.value ?: return null
			return JsonHelper.create().apply {
				reset()
				setJson(ValueConverter.toText(resultData))
			}.fromJson(typeOfT)
		}
		
		/**
		 * Null or empty lists are ignored; rows are put as given, with their own userId rather
		 * than the current one.
		 */
		suspend fun saveAll(list: List<UserCache>?) {
			if (list.isNullOrEmpty()) return
			BoxStoreHolder.getStore().boxFor(UserCache::class.java).put(list)
		}
		
		suspend fun removeAll(list: List<UserCache>?) {
			if (list.isNullOrEmpty()) return
			BoxStoreHolder.getStore().boxFor(UserCache::class.java).remove(list)
		}
		
		/**
		 * Returns the rows of every user sorted by key, not filtered by the current user id.
		 */
		suspend fun getAll(): List<UserCache> {
			return BoxStoreHolder.getStore().boxFor(UserCache::class.java).query().run {
				order(UserCache_.key)
				build().find()
			}
		}
	}
}
