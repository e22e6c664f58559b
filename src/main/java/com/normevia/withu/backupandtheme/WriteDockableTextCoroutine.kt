/*
 * Serializes each stored dockable to one JSON line and writes the lines to the given path, the
 * per-line format that the restore step reads from dockable.ob. The Gson instance drops the id and
 * relation fields when writing, so restored dockables get new ids and are relinked by
 * identification. The deserialization strategy has effect only if this same Gson instance is used
 * to read.
 */
package com.normevia.withu.backupandtheme

import app.util.FileUtils
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import app.launchable.DockableDatabase

internal object WriteDockableTextCoroutine {
    suspend fun run(
        launchableFilePath: String
    ) {
        // With no stored dockables, an empty list of lines is passed to writeLines.
        val dockables = DockableDatabase.getAllDockables()
        val ls = mutableListOf<String>()

        val gsonBuilder = GsonBuilder()
        gsonBuilder.addSerializationExclusionStrategy(BackupFieldExclusion())
        gsonBuilder.addDeserializationExclusionStrategy(DockableFieldExclusion())
        val gson = gsonBuilder.create()

        dockables.forEach {
            val jsonStr = gson.toJson(it)
            ls.add(jsonStr)
        }

        FileUtils.writeLines(launchableFilePath, ls)
    }

    class BackupFieldExclusion : ExclusionStrategy {
        override fun shouldSkipClass(clazz: Class<*>?): Boolean {
            return false
        }

        override fun shouldSkipField(f: FieldAttributes?): Boolean {
            // Skips the id and relation fields.
            return f?.name == "id" || f?.name == "launchableInfo" || f?.name == "shortcutInfo" || f?.name == "groupInfo"
        }
    }

    /**
     * Uses the same four field names as BackupFieldExclusion; it is registered for
     * deserialization.
     */
    class DockableFieldExclusion : ExclusionStrategy {
        override fun shouldSkipClass(clazz: Class<*>?): Boolean {
            return false
        }

        override fun shouldSkipField(f: FieldAttributes?): Boolean {
            return f?.name == "id" || f?.name == "launchableInfo" || f?.name == "shortcutInfo" || f?.name == "groupInfo"
        }
    }

}
