/*
 * Collects the helpers used to back up and restore launcher data. Zip archives are read entry by
 * entry, either to decode an image or to parse a config entry into a key/value map. JSON-lines
 * files are parsed with Gson using IgnoreIdFieldStrategy. The settings and user-cache restores
 * merge backup records over stored ones: they delete stored records whose keys appear in the
 * backup, then save the backup list. Most other restore and backup calls hand their arguments
 * straight to a coroutine or writer class. Every restore path is built by appending a file name to
 * cacheDir, so cacheDir must already end with a separator.
 */
package com.normevia.withu.backupandtheme

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.util.AppConfig
import app.util.DecimalUtils
import app.util.FileUtils2
import com.normevia.launcher.app.settings.LauncherSettings
import app.util.ScreenUtils
import app.util.ValueConverter as ValueOf
import app.logging.LogUtils
import app.config2.ResourceConfig
import app.config2.StoragePathsKt.getIconStyleDir
import app.keep.storage.KeepingData
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.evtaza.app.ActivityManager
import com.evtaza.app.context.AppMasterProxy as AppMaster
import com.evtaza.ui.base.CoroutineUtils
import com.normevia.withu.backupandtheme.info.BackupInfo
import com.normevia.withu.data.cache.UserCache
import com.normevia.withu.data.setting.SettingData
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

object Backup {
	/**
	 * A new Gson is built on every read of this property, so callers never share one instance.
	 * IgnoreIdFieldStrategy applies to both directions.
	 */
	internal val gson: Gson
		get() {
			val gsonBuilder = GsonBuilder()
			gsonBuilder.addSerializationExclusionStrategy(IgnoreIdFieldStrategy())
			gsonBuilder.addDeserializationExclusionStrategy(IgnoreIdFieldStrategy())
			return gsonBuilder.create()
		}

	/**
	 * Width is the long side when orientation is unlocked and the short side otherwise, and
	 * getScreenHeight does the opposite. So the pair always splits one long and one short side: a
	 * 1080x2160 screen gives 2160x1080 when unlocked and 1080x2160 when locked.
	 */
	fun getScreenWidth(): Int {
		val settings: ResourceConfig = ResourceConfig.getInstance()
		return if (settings.isOrientationUnlocked) {
			ScreenUtils.getLongSideInPixels(ActivityManager.getInstance().getCurrActivity())
		} else {
			ScreenUtils.getShortSideInPixels(ActivityManager.getInstance().getCurrActivity())
		}
	}

	fun getScreenHeight(): Int {
		val settings: ResourceConfig = ResourceConfig.getInstance()
		return if (settings.isOrientationUnlocked) {
			ScreenUtils.getShortSideInPixels(ActivityManager.getInstance().getCurrActivity())
		} else {
			ScreenUtils.getLongSideInPixels(ActivityManager.getInstance().getCurrActivity())
		}
	}

	/**
	 * Hands the whole path list to MakeBackupCoroutine and suspends until makeBackup returns.
	 */
	suspend fun copyFiles(files: List<String>) {
		MakeBackupCoroutine(files).makeBackup()
	}

	/**
	 * Returns null for a null, blank or missing path. Otherwise every entry is scanned and a
	 * matching name is decoded from the stream positioned at that entry. Scanning goes on after a
	 * match, so a repeated name leaves the last decode. An IOException returns whatever was
	 * decoded before it, possibly null.
	 */
	fun loadBitmapFromZip(zipFile: String?, imageEntry: String): Bitmap? {
		if (zipFile == null || zipFile!!.isBlank() || !FileUtils2.exists(zipFile)) {
			return null
		}
		var bitmap: Bitmap? = null
		var zipInputStream: ZipInputStream? = null
		var fileInputStream: FileInputStream? = null
		try {
			fileInputStream = FileInputStream(zipFile)
			zipInputStream = if (AppConfig.useUtf8ZipCharset) {
				ZipInputStream(BufferedInputStream(fileInputStream), StandardCharsets.UTF_8)
			} else {
				ZipInputStream(BufferedInputStream(fileInputStream))
			}
			var zipEntry: ZipEntry? = null
			while ((zipInputStream!!.nextEntry.also { zipEntry = it }) != null) {
				if (imageEntry == zipEntry!!.name) {
					bitmap = BitmapFactory.decodeStream(zipInputStream)
				}
			}
		} catch (e: IOException) {
			e.printStackTrace()
		} finally {
			// Each close has its own try, so a failure in closeEntry still lets the file stream
			// close.
			try {
				zipInputStream?.closeEntry()
			} catch (e: IOException) {
				e.printStackTrace()
			}
			try {
				fileInputStream?.close()
			} catch (e: IOException) {
				e.printStackTrace()
			}
		}
		return bitmap
	}

	/**
	 * Returns null only for a null, blank or missing path. Any exception stops reading and returns
	 * the records parsed so far, so the list may be empty or partial.
	 */
	fun <T> readJsonLines(file: String?, classOfT: Class<T>): MutableList<T>? {
		if (file == null || file.isBlank() || !FileUtils2.exists(file)) {
			return null
		}
		val dataList = ArrayList<T>()
		try {
			val fileToRead = File(file)
			/*If this file exists then we can read it*/if (fileToRead.isFile && fileToRead.exists()) {
				val isr = InputStreamReader(
					FileInputStream(fileToRead),
					StandardCharsets.UTF_8
				)
				val br = BufferedReader(isr)
				var line: String?

				// one JSON object per line
				val gsonBuilder = GsonBuilder()
				gsonBuilder.addDeserializationExclusionStrategy(IgnoreIdFieldStrategy())
				// Fields a backup never holds are left out both ways, so Gson does not walk their types.
				gsonBuilder.addSerializationExclusionStrategy(IgnoreIdFieldStrategy())
				val gson = gsonBuilder.create()
				try {
					while ((br.readLine().also { line = it }) != null) {
						val data = gson.fromJson(line, classOfT)
						dataList.add(data)
					}
				} finally {
					// Closing the reader also closes the file stream, even when a line fails to
					// parse; that exception then reaches the outer catch.
					isr.close()
				}
			} else {
				LogUtils.error("找不到指定的文件！")
			}
		} catch (e: Exception) {
			LogUtils.error("读取文件内容操作出错")
			e.printStackTrace()
		}
		return dataList
	}

	/**
	 * Each line of the matching entry is split at its first colon: "theme:dark:blue" gives key
	 * "theme" and value "dark:blue". A line with no colon, or one starting with a colon, stores
	 * the whole line as both key and value. A repeated key takes the later value but keeps the
	 * position of its first insertion.
	 */
	fun readConfigMap(zipFile: String?, cfgEntry: String): Map<String, String>? {
		if (zipFile == null || zipFile!!.isBlank() || !FileUtils2.exists(zipFile)) {
			return null
		}
		val confMap: MutableMap<String, String> = LinkedHashMap()
		var zipInputStream: ZipInputStream? = null
		var fileInputStream: FileInputStream? = null
		try {
			fileInputStream = FileInputStream(zipFile)
			zipInputStream = if (AppConfig.useUtf8ZipCharset) {
				ZipInputStream(BufferedInputStream(fileInputStream), StandardCharsets.UTF_8)
			} else {
				ZipInputStream(BufferedInputStream(fileInputStream))
			}
			var zipEntry: ZipEntry? = null
			while ((zipInputStream!!.nextEntry.also { zipEntry = it }) != null) {
				if (cfgEntry == zipEntry!!.name) {
					// The reader wraps zipInputStream and is not closed here, because closing it
					// would also close the zip stream that the loop still reads.
					var bufferedReader: BufferedReader? = null
					if (AppConfig.useUtf8ForReader) {
						val isr = InputStreamReader(zipInputStream, StandardCharsets.UTF_8)
						bufferedReader = BufferedReader(isr)
					} else {
						val isr = InputStreamReader(zipInputStream)
						bufferedReader = BufferedReader(isr)
					}
					var s: String? = null
					while ((bufferedReader.readLine().also { s = it }) != null) {
						val idx = s!!.indexOf(":")
						val key = if (idx > 0) s!!.substring(0, idx) else s
						val value = if (idx > 0) s!!.substring(idx + 1) else s!!
						if (key != null) confMap.put(key, value)
					}
				}
			}
		} catch (e: IOException) {
			e.printStackTrace()
		} finally {
			try {
				zipInputStream?.closeEntry()
			} catch (e: IOException) {
				e.printStackTrace()
			}
			try {
				fileInputStream?.close()
			} catch (e: IOException) {
				e.printStackTrace()
			}
		}
		return confMap
	}

	@SuppressLint("ApplySharedPref")
	private suspend fun restorePreferences(prefName: String, cfgFile: String) {
		ReadPreferencesCoroutine(prefName, cfgFile).readFromBackupTextIntoSharedPreferences()
	}

	/**
	 * Nothing happens when bi has no file or that file is missing. The canonical path resolves
	 * relative parts before it goes to RestoreBackupCoroutine with the file list and bi.
	 */
	suspend fun createBackup(bi: BackupInfo, files: List<String>) {
		if (bi.file == null || !bi.file!!.exists()) {
			return
		}
		val canonicalPath = bi.file!!.canonicalPath
		RestoreBackupCoroutine.run(canonicalPath, files, bi)
	}

	suspend fun restoreIcons(cacheDir: String) {
		RestoreIconCoroutine.run(cacheDir)
	}

	suspend fun restoreDatabase(cacheDir: String) {
		RestoreReplaceIconCoroutine.run(cacheDir)
	}

	suspend fun restoreSettings(bi: BackupInfo, cacheDir: String) {
		val account = AppMaster.getInstance().getAccount()
		// The account picks which preferences file config.cfg is loaded into.
		val fnPreferences = when (account) {
			"com.example.popoo" -> {
				"popoo_config"
			}
			"com.example.soapoo" -> {
				"soapoo_config"
			}
			"com.normevia.launcherlite" -> {
				"launcher_config"
			}
			else -> {
				""
			}
		}
		this.restorePreferences(fnPreferences, cacheDir + "config.cfg")

		if (AppMaster.getInstance().getAccount() == "com.example.soapoo") {
			// Only this account also restores launcher.cfg into launcher_config, after its own
			// config.cfg.
			this.restorePreferences("launcher_config", cacheDir + "launcher.cfg")
		}
		this.restorePreferences("res_config", cacheDir + "res_config.cfg")
		// The reload runs after all three preference restores, so it sees the restored values.
		LauncherSettings.reload()

		val iconStylePath = cacheDir + "icon_style"
		if (FileUtils2.exists(iconStylePath)) {
			// The icon style directory is copied only when the backup contains it.
			FileUtils2.copy(iconStylePath, getIconStyleDir())
		}
		LogUtils.log("apply SharedPreference ok")

		val settingFile = cacheDir + "setting.ob"
		/*不需要所有设置文件都存在，如果不存在就不做*/
		if (!FileUtils2.exists(settingFile)) {
			LogUtils.log("apply settings ok")
			// Without setting.ob the restore ends here, but the preferences and icon style are
			// already applied.
			return
		}

		// 设置备份文件里的设置项
		// 读取备份设置项
		val settingList = readJsonLines(
			settingFile,
			SettingData::class.java
		)
		val settingMap: MutableMap<String, SettingData> =
			LinkedHashMap<String, SettingData>()
		if (settingList != null) {
			for (sd in settingList) {
				// A null key throws here. A blank key is kept out of settingMap, but the record
				// stays in settingList and is still saved below.
				if (!sd.key!!.isBlank()) {
					settingMap.put(sd.key!!, sd)
				}
				// Scales the stored height by this host's height over the backup's deviceHeight.
				// For example, 1080 / 2160 gives 0.5, so 4000 becomes 2000. A zero or missing
				// deviceHeight keeps a ratio of 1. The change is made on the same object held in
				// settingList, so the saved value is the scaled one.
				if (sd.key == "windowWallpaperHeight") {
					val hostShortSide: Int
					val backupHeight = ValueOf.toInt(bi.info.get("deviceHeight"))
					val hostHeight = this.getScreenHeight()
					val ratio: Double
					hostShortSide = backupHeight

					ratio = if (hostShortSide == 0) {
						ValueOf.toDouble(1)
					} else {
						DecimalUtils.divideInts(hostHeight, hostShortSide).toDouble()
					}
					val hv = ValueOf.toInt(sd.value)
					val hiv = (hv * ratio).toInt()
					sd.value = ValueOf.toText(hiv)
				}
			}
		}

		// 清除重复设置项
		val settings = SettingData.getAllSettings()
		val setting2Delete: MutableList<SettingData> = ArrayList<SettingData>()
		for (setting in settings) {
			if (settingMap.containsKey(setting.key)) {
				setting2Delete.add(setting)
			}
		}
		SettingData.removeSettings(setting2Delete)

		// 插入备份设置项
		SettingData.saveSettings(settingList)
		LogUtils.log("apply settings ok")
	}

	suspend fun restoreUserCache(cacheDir: String) {
		val path = cacheDir + "userCache.ob"
		/*不需要所有设置文件都存在，如果不存在就不做*/
		if (!FileUtils2.exists(path)) {
			LogUtils.log("apply UserCache ok")
			return
		}

		// 读取备份设置项
		val cacheList: List<UserCache>? = readJsonLines(
			path,
			UserCache::class.java
		)
		val cacheMap: MutableMap<String, UserCache> =
			LinkedHashMap<String, UserCache>()
		// Every record is compared against the same pair of user ids. If the stored id differs
		// from the current one, every record is skipped: nothing is deleted and an empty list is
		// saved.
		val copyUserId = KeepingData.accessor.getString("currUserId")
		if (cacheList != null) {
			for (cache in cacheList) {
				// A null key on any record throws here and ends the restore before anything is
				// deleted.
				if (cache!!.key!!.isBlank() || copyUserId != UserCache.getCurrentUserId()) {
					continue
				}
				cacheMap.put(cache!!.key!!, cache!!)
			}
		}

		// 清除重复设置项
		val caches = UserCache.getAll()
		val cache2Delete: MutableList<UserCache> = ArrayList<UserCache>()
		for (cache in caches) {
			if (cacheMap.containsKey(cache.key)) {
				cache2Delete.add(cache)
			}
		}
		UserCache.removeAll(cache2Delete)

		// The map above only decides which stored caches to delete. This second pass saves every
		// accepted record, including ones with repeated keys, which the map had collapsed to one.
		var copyCache: MutableList<UserCache> = ArrayList<UserCache>()
		if (cacheList != null) {
			for (cache in cacheList) {
				if (cache!!.key!!.isBlank() || copyUserId != UserCache.getCurrentUserId()) {
					continue
				}
				copyCache.add(cache!!)
			}
		}

		// 插入备份设置项
		UserCache.saveAll(copyCache)
		LogUtils.log("apply UserCache ok")
	}

	suspend fun restoreWallpaper(cacheDir: String) {
		// From here on, each restore method passes cacheDir (and aConfig where given) to the named
		// coroutine or writer, and adds no checks of its own.
		WriteBackupInfoCoroutine.run(cacheDir)
	}

	suspend fun restoreDesktop(cacheDir: String) {
		RestoreWallpaperCoroutine.run(cacheDir)
	}

	suspend fun restoreWidgetData(cacheDir: String) {
		WriteDockableTextCoroutine.run(cacheDir)
	}

	suspend fun restoreFolders(cacheDir: String) {
		GroupInfoBackupWriter(cacheDir).write()
	}

	suspend fun restoreShortcuts(cacheDir: String) {
		LaunchableBackupWriter(cacheDir).write()
	}

	suspend fun restoreThemes(cacheDir: String) {
		SettingDataBackupWriter(cacheDir).write()
	}

	suspend fun restoreAppConfig(cacheDir: String, aConfig: String) {
		SharedPreferencesBackupWriter(cacheDir, aConfig).write()
	}

	suspend fun restoreLayout(cacheDir: String) {
		ShortcutBackupWriter(cacheDir).write()
	}

	suspend fun restoreWallpaperConfig(cacheDir: String) {
		// Like the others, this call suspends until the writer's write call returns.
		UserCacheBackupWriter(cacheDir).write()
	}
}
