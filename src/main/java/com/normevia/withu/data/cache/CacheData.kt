/*
 * Keeps a global key-value cache in an ObjectBox box of CacheData rows with a text value.
 * saveDataSync turns the value into text and writes it. If the write raises
 * UniqueViolationException, it deletes the rows with that key and writes again. saveData runs the
 * same write on the IO dispatcher without waiting for it. Reads take the first row matching the
 * key, either as text or parsed from JSON into a class.
 */
package com.normevia.withu.data.cache

import com.normevia.withu.data.cache.CacheDataInfo as CacheData_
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

@Entity
class CacheData {
	@Id
	@Expose(serialize = false, deserialize = false)
	var id: Long = 0
	var key: String = ""
	var value: String = ""
	
	
	companion object {
		suspend fun saveDataSync(key: String, value: Any){
			val data = CacheData()
			data.value = ValueConverter.toText(value)
			data.key = key
			try {
				BoxStoreHolder.getStore().boxFor(CacheData::class.java).put(data)
			} catch (e: UniqueViolationException) {
				// drop the stored entries with this key, then save again
				val deleteTask = BoxStoreHolder.getStore().boxFor(CacheData::class.java).query().run {
					equal(CacheData_.key, key)
					build().find()
				}
				BoxStoreHolder.getStore().boxFor(CacheData::class.java).remove(deleteTask)
				// Retries by recursion once the clashing rows are removed.
				saveDataSync(key, value)
			}
		}
		
		@Suppress("NewApi")
		fun saveData(key: String, value: Any) {
			// The caller gets no result or signal when this write ends or fails.
			GlobalScope.launch(Dispatchers.IO) {
				saveDataSync(key, value)
			}
		}
		
		fun getString(key: String): String {
			val resultData = ValueConverter.toText(BoxStoreHolder.getStore().boxFor(CacheData::class.java).query().run {
				equal(CacheData_.key, key)
				build().findFirst()
			}?.value)
			// A missing row, or a null from the conversion, yields the empty string.
			return resultData ?: ""
		}
		
		fun <T> getObject(key: String, clazz: Class<T>): T? {
			val resultData = BoxStoreHolder.getStore().boxFor(CacheData::class.java).query().run {
				equal(CacheData_.key, key)
				build().findFirst()
			}?.value ?: return null
			return JsonHelper.create().apply {
				reset()
				setJson(ValueConverter.toText(resultData))
			}.fromJson(clazz)
		}
	}
}
