/*
 * Restores a backup archive into the app. The archive at uri is unzipped into a temp directory
 * named after the archive file. Then each part whose key appears in selectedItems is applied:
 * icons, replaced icons, wallpaper, apps with groups, shortcuts, dockables and settings. The apps,
 * groups, shortcuts and dockables are read as JSON lines from ".ob" files. Stored records whose
 * identification matches a backup record are removed, and the backup records are then saved.
 * Dockables come after the app, group and shortcut steps because they are relinked by looking
 * those records up by identification. Every step reads from the same tempDir, so the unzip must
 * come first and the delete last.
 */
package com.normevia.withu.backupandtheme

import app.image.ImageLoader
import app.util.FileUtils2
import app.util.ZipHelper
import app.logging.LogUtils
import app.config2.StoragePathsKt as DirConfig
import app.launchable.DockableDatabase
import app.launchable.GroupInfoDatabase
import app.launchable.LauncherInfoManager
import app.launchable.ShortcutInfoWrapperDao
import com.normevia.withu.backupandtheme.info.BackupInfo
import com.normevia.withu.docker.Dockable
import com.normevia.withu.docker.DockableEntityInfo
import com.normevia.withu.launcher.LaunchableLoader
import com.normevia.withu.launcher.bean.GroupInfo
import com.normevia.withu.launcher.bean.GroupInfoEntityInfo
import com.normevia.withu.launcher.bean.LaunchableInfo
import com.normevia.withu.launcher.bean.LaunchableInfoEntityInfo
import com.normevia.withu.launcher.bean.ShortcutInfoWrapper
import com.normevia.withu.launcher.bean.ShortcutInfoWrapperEntityInfo
import io.objectbox.relation.RelationInfo
import io.objectbox.relation.ToOne
import java.io.File

internal object RestoreBackupCoroutine {
    suspend fun run(
        uri: String,
        selectedItems: List<String>,
        backupInfo: BackupInfo
    ) {
        // The archive's file name without its extension names the extraction folder; for example,
        // "backup1.zip" gives "backup1".
        val timeName = FileUtils2.getFileNameNoEx(uri)

        // The trailing separator lets later paths be built by plain concatenation, such as tempDir
        // + "launchable.ob".
        val tempDir = DirConfig.getTempDir() + timeName + File.separator

        LogUtils.log("unZip to $tempDir")
        // Extraction must finish before any restore step, since every later path points inside
        // tempDir.
        ZipHelper.unzip(uri, tempDir)
        LogUtils.log("unZip to $tempDir over")

        // Keys are matched as exact strings and unknown keys are ignored. An empty list restores
        // nothing, but the archive is still unzipped and the folder is still deleted.
        if (selectedItems.contains("icon")) {
            Backup.restoreIcons(tempDir)
        }
        if (selectedItems.contains("replaced_icon")) {
            // The "replaced_icon" key triggers Backup.restoreDatabase with the extracted folder.
            Backup.restoreDatabase(tempDir)
        }
        if (selectedItems.contains("wallpaper")) {
            Backup.restoreDesktop(tempDir)
        }

        LogUtils.log("apply copy files ok")

        // Both files must exist. If either is missing, neither apps nor groups are restored,
        // though the log line after the block still runs.
        if (selectedItems.contains("launchableAndGroup")) {
            val dir = tempDir + "launchable.ob"
            val dir2 = tempDir + "group.ob"
            if (FileUtils2.exists(dir) && FileUtils2.exists(dir2)) {
                val launchableItems =
                    Backup.readJsonLines(
                        dir,
                        LaunchableInfo::class.java
                    )
                // Backup items are indexed by identification. Null or blank identifications are
                // left out, so such items never match an installed one. When two items share an
                // identification, the later one wins the map slot.
                val hashMap = mutableMapOf<String, LaunchableInfo>()
                launchableItems?.forEach {
                    if (!it.identification.isNullOrBlank()) {
                        hashMap[it.identification] = it
                    }
                }
                // Installed items that are in the backup are replaced; the others are dropped from the backup list
                val deleteLaunchableItems = LauncherInfoManager.getAllInstalled().mapNotNull {
                    // Example: with backup A and C and installed A and B, only A is deleted and
                    // then saved from the backup, B stays installed and untouched, and C is saved
                    // as new.
                    if (hashMap.containsKey(it.identification)) {
                        it
                    } else {
                        launchableItems?.remove(it)
                        null
                    }
                }
                // The matching installed records are deleted first so that the backup copies take
                // their place instead of sitting beside them.
                LauncherInfoManager.deleteLaunchables(deleteLaunchableItems)

                // The list passed here is the one returned by readJsonLines, after the removals
                // made above.
                LauncherInfoManager.saveWithRank(launchableItems)

                val groupItems =
                    Backup.readJsonLines(dir2, GroupInfo::class.java)
                // The same identification index is built for groups, with the same skipping of
                // blank identifications.
                val hashMapGroup = mutableMapOf<String, GroupInfo>()
                groupItems?.forEach {
                    if (!it.identification.isNullOrBlank()) {
                        hashMapGroup[it.identification] = it
                    }
                }
                // Only home and default groups whose identification also appears in the backup are
                // collected. They go to removeGroups before saveGroups stores the backup groups.
                val deleteGroupItems = GroupInfoDatabase.getHomeAndDefaultGroups().mapNotNull {
                    if (hashMapGroup.containsKey(it.identification)) {
                        it
                    } else {
                        null
                    }
                }
                GroupInfoDatabase.removeGroups(deleteGroupItems)

                GroupInfoDatabase.saveGroups(groupItems)
                // Group icon files are copied into the icon directory only when both ".ob" files
                // were found.
                FileUtils2.copy(tempDir + File.separator + "group_icon", DirConfig.getIconDir())
                // The screens take the restored apps and groups from the store again.
                LaunchableLoader.getDataChangedLiveData().postValue(true)
            }
            LogUtils.log("apply launchable and group ok")
        }

        if (selectedItems.contains("shortcut")) {
            val dir = tempDir + "shortcut.ob"
            // Without shortcut.ob the step does nothing beyond its log line.
            if (FileUtils2.exists(dir)) {
                val shortcutItems =
                    Backup.readJsonLines(
                        dir,
                        ShortcutInfoWrapper::class.java
                    )
                // The shortcuts are indexed by identification so that visible stored shortcuts can
                // be matched against them.
                val hashMap = mutableMapOf<String, ShortcutInfoWrapper>()
                shortcutItems?.forEach {
                    if (!it.identification.isNullOrBlank()) {
                        hashMap[it.identification] = it
                    }
                }
                // Visible shortcuts matching the backup go to removeShortcuts. After that, the whole
                // backup list is stored with saveShortcutsUnique.
                val deleteLaunchableItems = ShortcutInfoWrapperDao.getVisibleShortcuts().mapNotNull {
                    if (hashMap.containsKey(it.identification)) {
                        it
                    } else {
                        null
                    }
                }
                ShortcutInfoWrapperDao.removeShortcuts(deleteLaunchableItems)

                ShortcutInfoWrapperDao.saveShortcutsUnique(shortcutItems)
                // Shortcut icons are copied after the shortcut records are saved.
                FileUtils2.copy(tempDir + File.separator + "shortcut_icon", DirConfig.getShortcutIconDir())
            }
            LogUtils.log("apply shortcut ok")
        }

        if (selectedItems.contains("dockable")) {
            val dir = tempDir + "dockable.ob"
            if (FileUtils2.exists(dir)) {
                val dockableItems =
                    Backup.readJsonLines(dir, Dockable::class.java)
                val hashMap = mutableMapOf<String, Dockable>()
                dockableItems?.forEach {
                    if (!it.identification.isNullOrBlank()) {
                        hashMap[it.identification ?: ""] = it
                    }
                }
                // Every stored dockable whose identification appears in the backup is removed,
                // whatever its dockableType.
                val deleteDockableItems = DockableDatabase.getAllDockables().mapNotNull {
                    if (hashMap.containsKey(it.identification)) {
                        it
                    } else {
                        null
                    }
                }
                DockableDatabase.removeDockables(deleteDockableItems)

                // Relink each restored dockable to its group, launchable or shortcut by identification
                dockableItems?.forEach {
                    // Each branch uses a different lookup: type 0 is resolved as a group, 1 as a
                    // launchable and 2 as a shortcut. Any other value gets no relation set here.
                    when (it.dockableType) {
                        0 -> {
                            // A dockable with a null identification is saved without a relation
                            // being built.
                            it.identification?.let { id ->
                                val groupInfo = GroupInfoDatabase.findGroupByIdentification(id)
                                // A fresh ToOne is attached to the dockable. Its RelationInfo
                                // names the source entity, the target entity and the groupInfoId
                                // property that holds the target's id. setTarget then records the
                                // found group, or null when the lookup finds none.
                                it.groupInfoToOne = ToOne(
                                    it,
                                    RelationInfo(
                                        DockableEntityInfo.INSTANCE,
                                        GroupInfoEntityInfo.__INSTANCE,
                                        DockableEntityInfo.groupInfoIdProperty,
                                        GroupInfoRelation()
                                    )
                                ).apply {
                                    setTarget(groupInfo)
                                }
                            }
                        }

                        1 -> {
                            it.identification?.let { id ->
                                val entity =
                                    LauncherInfoManager.getByIdentification(
                                        id
                                    )
                                // The same relinking is done against the launchable store, through
                                // the launchableInfoId property.
                                it.launchableInfoToOne = ToOne(
                                    it,
                                    RelationInfo(
                                        DockableEntityInfo.INSTANCE,
                                        LaunchableInfoEntityInfo.__INSTANCE,
                                        DockableEntityInfo.launchableInfoIdProperty,
                                        LaunchableInfoRelation()
                                    )
                                ).apply {
                                    setTarget(entity)
                                }
                            }
                        }

                        2 -> {
                            it.identification?.let { id ->
                                val relationInfo = ShortcutInfoWrapperDao.findShortcutByIdentification(id)
                                // The same relinking is done against the shortcut store, through
                                // the shortcutInfoId property.
                                it.shortcutInfoToOne = ToOne(
                                    it,
                                    RelationInfo(
                                        DockableEntityInfo.INSTANCE,
                                        ShortcutInfoWrapperEntityInfo.__INSTANCE,
                                        DockableEntityInfo.shortcutInfoIdProperty,
                                        ShortcutInfoRelation()
                                    )
                                ).apply {
                                    setTarget(relationInfo)
                                }
                            }
                        }
                    }
                }
                // The dockables are saved only after the matching stored ones are removed and the
                // relations are set, so the saved records carry the new links.
                DockableDatabase.saveDockablesUnique(dockableItems)
            }
            LogUtils.log("apply dockable ok")
        }

        if (selectedItems.contains("settings")) {
            // Settings need backupInfo as well as the extracted folder; the user cache is restored
            // under the same "settings" key.
            Backup.restoreSettings(backupInfo, tempDir)

            Backup.restoreUserCache(tempDir)
        }

        // Cleanup runs after every selected step, whichever keys were chosen, and it removes the
        // whole extracted tree.
        ImageLoader.create().cancel()
        FileUtils2.delete(tempDir)
        LogUtils.log("deleteFile clearCaches ok")

        LogUtils.log("backup restore ok")
    }
}
