/*
 * Appends timestamped lines to one log file per day under the app's external cache directory, but
 * only when the app config reports debug mode. Each write runs in its own IO coroutine, so callers
 * return at once and concurrent messages are not guaranteed to land in call order. getLogDir
 * resolves the directory once and caches it, and logFilePath joins it with the current date
 * formatted as yyyyMMdd.
 */
package app.log

import app.config.AppConfig
import app.util.FileUtils2
import app.util.StringUtils
import app.util.TimeUtils
import app.logging.LogUtils
import com.evtaza.app.context.AppMasterProxy as AppMaster
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException

object LogFile {
    private var logDir: String? = null
    private var cachedLogDir: String? = null
    @JvmStatic
    fun logFilePath() = getLogDir() + File.separator + TimeUtils.format("yyyyMMdd") + ".log"
    fun i(logStr:String) {
        write("INFO", logStr)
    }

    fun write(level:String?,logStr: String?) {
        GlobalScope.launch(Dispatchers.IO) {
            val config = AppConfig.getConfig()
            // A missing config or non-debug build drops the message silently.
            if (config == null || config.isDebug() == false) {
                return@launch
            }
            if (!FileUtils2.exists(getLogDir())) {
                if (!FileUtils2.mkdirs(getLogDir())) {
                    return@launch
                }
            }
            val path = logFilePath()
            val file = File(path)
            // Starts true so that an existing file skips creation. The check below returns only
            // when creation failed and the file is still absent.
            var isCreated = true
            if (!file.exists()) {
                try {
                    isCreated = file.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            if (!isCreated && !file.exists()) {
                return@launch
            }
            try {
                // Append mode keeps the earlier lines of the same day's file.
                val fileWriter = FileWriter(path, true)
                val writer = BufferedWriter(fileWriter)
                try {
                    // Null level or message values print as the text "null" through the string
                    // template.
                    writer.write(" 【" + TimeUtils.format("HH:mm:ss") + "】 $level $logStr\r\n")
                } finally {
                    // The inner finally still closes fileWriter if closing the buffered writer
                    // throws.
                    try {
                        writer.close()
                    } finally {
                        fileWriter.close()
                    }
                }
            } catch (e: Exception) {
                LogUtils.logException(e)
            }
        }
    }

    fun getLogDir(): String? {
        // The directory is computed only while logDir is unset, and later calls reuse the stored
        // value.
        if (StringUtils.isNullString(logDir)) {
            cachedLogDir = AppMaster.getInstance().appContext.externalCacheDir.toString() + File.separator + "logs"
            logDir = cachedLogDir
        }
        return logDir
    }
}
