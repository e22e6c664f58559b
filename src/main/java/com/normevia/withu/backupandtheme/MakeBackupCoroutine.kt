/*
 * Builds a timestamped backup in steps. It copies the chosen asset directories into a staging
 * directory under the temp dir, and passes Backup the paths of the data files to write there. It
 * then zips that directory, copies the zip to the configured backup directory and uploads that
 * copy to Baidu NetDisk. The list of section keys picks which of the copy and write steps run, but
 * the wallpaper step, zip, copy and upload run for any list, even an empty one. The order matters
 * because each later stage reads what the earlier ones left in the staging directory.
 */
package com.normevia.withu.backupandtheme

import app.config.AppConfig
import app.util.FileUtils2
import app.util.TimeUtils
import app.util.ZipHelper
import app.logging.LogUtils
import app.launchable.GroupInfoDatabase
import app.launchable.ShortcutInfoWrapperDao
import app.config2.StoragePathsKt.getIconDir
import app.config2.StoragePathsKt.getIconStyleDir
import app.config2.StoragePathsKt.getReplacedIconDir
import app.config2.StoragePathsKt.getTempDir
import app.config2.StoragePathsKt.getWallpaperDir
import app.config2.StoragePathsKt.getWindowWallpaperDir
import app.config2.IconPathsKt.groupIconPath
import app.config2.IconPathsKt.shortcutIconPath
import com.evtaza.app.context.AppMasterProxy as AppMaster
import com.normevia.withu.baidupan.netdisk.BaiduNetDisk
import java.io.File

internal class MakeBackupCoroutine(private val list: List<String>) {

    suspend fun makeBackup() {
        LogUtils.log("makeBackup start")

        val time = TimeUtils.now()
        val lastFileDir = getTempDir()
        // The staging path is the temp dir joined directly to the timestamp with no separator
        // added, and the zip name below reuses the same time value.
        val fileDir = lastFileDir + time
        FileUtils2.mkdirs(fileDir)
        if (list.contains("icon")) {
            FileUtils2.copy(getIconDir(), fileDir + File.separator + "icon")
        }
        if (list.contains("replaced_icon")) {
            FileUtils2.copy(getReplacedIconDir(), fileDir + File.separator + "replaced_icon")
        }
        if (list.contains("wallpaper")) {
            FileUtils2.copy(getWallpaperDir(), fileDir + File.separator + "wallpaper")
        }
        if (list.contains("window_wallpaper")) {
            FileUtils2.copy(getWindowWallpaperDir(), fileDir + File.separator + "window_wallpaper")
        }
        LogUtils.log("copy file ok")

        // Only the home and default groups get their icon files copied, into group_icon beside the
        // data files; for shortcuts below, only visible ones get icons copied into shortcut_icon.
        if (list.contains("launchableAndGroup")) {
            Backup.restoreShortcuts(fileDir + File.separator + "launchable.ob")
            Backup.restoreFolders(fileDir + File.separator + "group.ob")
            for (groupInfo in GroupInfoDatabase.getHomeAndDefaultGroups()) {
                FileUtils2.copyFileToDir(groupIconPath(groupInfo), fileDir + File.separator + "group_icon", true)
            }
        }
        LogUtils.log("write launchable and group ok")

        if (list.contains("shortcut")) {
            Backup.restoreLayout(fileDir + File.separator + "shortcut.ob")
            for (shortcutInfo in ShortcutInfoWrapperDao.getVisibleShortcuts()) {

                FileUtils2.copyFileToDir(shortcutIconPath(shortcutInfo), fileDir + File.separator + "shortcut_icon", true)
            }
        }
        LogUtils.log("write shortcut ok")

        if (list.contains("dockable")) {
            Backup.restoreWidgetData(fileDir + File.separator + "dockable.ob")
        }
        LogUtils.log("write dockable ok")

        if (list.contains("settings")) {

            // The account picks which config names go to which files. For example, the
            // launcherlite value writes launcher_config as config.cfg. An account matching none of
            // the three writes no app config here, though res_config still follows.
            when (AppMaster.getInstance().account) {
                "com.example.soapoo" -> {
                    Backup.restoreAppConfig("launcher_config", fileDir + File.separator + "launcher.cfg")
                    Backup.restoreAppConfig("soapoo_config", fileDir + File.separator + "config.cfg")
                }
                "com.normevia.launcherlite" -> {
                    Backup.restoreAppConfig("launcher_config", fileDir + File.separator + "config.cfg")
                }
                "com.example.popoo" -> {
                    Backup.restoreAppConfig("popoo_config", fileDir + File.separator + "config.cfg")
                }
            }

            Backup.restoreAppConfig("res_config", fileDir + File.separator + "res_config.cfg")
            FileUtils2.copy(getIconStyleDir(), fileDir + File.separator + "icon_style")
            Backup.restoreThemes(fileDir + File.separator + "setting.ob")
            Backup.restoreWallpaperConfig(fileDir + File.separator + "userCache.ob")
        }
        LogUtils.log("write settings ok")

        // Runs for every list, even one that selects no section.
        Backup.restoreWallpaper(fileDir)
        LogUtils.log("write info ok")

        val zipFile = lastFileDir + time + ".zip"
        ZipHelper.zip(fileDir, zipFile, false)
        LogUtils.log("zip file ok")

        val dstDir = AppConfig.getConfig().getConfigValue("backup")

        // dstZipFile below rebuilds the copied zip's path as dstDir plus the time-based name,
        // joined with no separator.
        FileUtils2.copyFileToDir(zipFile, dstDir, true)
        LogUtils.log("zip copy ok")

        val dstZipFile = dstDir + time + ".zip"
        BaiduNetDisk.uploadFile("backup/$time.zip", dstZipFile)
        LogUtils.log("uploadFile ok")

        // Only the staging folder and the temp zip are deleted, and the copy in the backup
        // directory stays. An exception in any earlier step stops the method before this, leaving
        // both in place.
        FileUtils2.delete(fileDir)
        FileUtils2.delete(zipFile)

        LogUtils.log("makeBackup end")
    }
}
