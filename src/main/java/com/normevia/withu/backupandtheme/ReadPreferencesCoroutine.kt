/*
 * Restores one named SharedPreferences file from backup text whose lines read key:type:value,
 * storing each value with the putter its type names. It returns Unit once all lines are processed,
 * or null when FileUtils.readLines yields null.
 */
package com.normevia.withu.backupandtheme

import android.content.Context
import app.util.FileUtils
import app.util.ValueConverter
import com.evtaza.app.context.AppMasterProxy as AppMaster
import java.nio.charset.StandardCharsets
import java.util.Locale

internal class ReadPreferencesCoroutine(private val prefsName: String, private val text: String) {
    suspend fun readFromBackupTextIntoSharedPreferences(): Unit? {
        val prefs = AppMaster.getInstance().context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

        val lines = FileUtils.readLines(text, StandardCharsets.UTF_8)
        if (lines != null) {

            // each line is "key:type:value"
            for (line in lines) {

                // For "volume:int:5" the key is "volume", the type "int" and the value "5", which
                // is stored with putInt. Only the first two colons split the line, so a value may
                // hold more colons.
                var position = line.indexOf(":")
                val key = if (position > 0) line.substring(0, position) else line

                // Lines with no colon, a leading colon, or no second colon after the type are
                // skipped without a write.
                if (position > 0) {
                    val name = line.substring(position + 1, line.length)
                    position = name.indexOf(":")
                    if (position > 0) {
                        val type = name.substring(0, position)
                        val value = name.substring(position + 1, name.length)
                        val editor = prefs.edit()
                        // Type names match case-insensitively. "double" is stored as a float, and
                        // any unknown type falls back to a string.
                        when (type.lowercase(Locale.getDefault())) {
                            "float", "double" -> {
                                editor.putFloat(key, ValueConverter.toFloat(value))
                            }
                            "long" -> {
                                editor.putLong(key, ValueConverter.toLong(value))
                            }
                            "int", "integer" -> {
                                editor.putInt(key, ValueConverter.toInt(value))
                            }
                            "boolean" -> {
                                editor.putBoolean(key, ValueConverter.toBoolean(value))
                            }
                            else -> {
                                editor.putString(key, ValueConverter.toText(value))
                            }
                        }
                        // Each line commits on its own, so entries read before a failure stay
                        // saved.
                        editor.commit()
                    }
                }
            }
            return Unit
        }
        return null
    }
}
