/*
 * Builds theme packages from backup archives and applies theme archives back onto the device.
 * apply extracts a theme zip into a temporary folder and passes that folder through the Backup
 * restore steps. packAndUpload extracts a backup zip and assembles a new theme folder from a
 * generated theme.txt, the chosen logo and preview images, and a fixed set of folders and config
 * files. It then zips that folder, moves it as a .ztz into the configured theme directory and
 * uploads it to BaiduNetDisk. Both methods work under the directory returned by getTempDir() and
 * delete their working folders when done.
 */
package com.normevia.withu.backupandtheme

import app.config2.ResourceConfig
import app.config2.StoragePathsKt.getTempDir
import app.text.util.TextHelper
import app.config.AppConfig
import app.image.ImageLoader
import app.util.FileUtils2 as FileUtils
import app.util.JsonHelper
import app.util.ScreenUtils
import app.util.FileUtils as TextFileUtils
import app.util.TimeUtils
import app.util.ZipHelper
import app.logging.LogUtils
import com.evtaza.app.ActivityManager
import com.evtaza.app.context.AppMasterProxy as AppMaster
import com.evtaza.ui.base.CoroutineUtils
import com.normevia.withu.backupandtheme.info.Preview
import com.normevia.withu.backupandtheme.info.ThemeInfo
import com.normevia.withu.baidupan.netdisk.BaiduNetDisk
import java.io.File

object ThemeExport {
    /**
     * When orientation is unlocked this returns the screen height instead of the width, and
     * deviceHeight mirrors it, so theme.txt records the pair swapped in that mode.
     */
    private val deviceWidth: Int
        get() = if (ResourceConfig.getInstance().isOrientationUnlocked) ScreenUtils.getScreenHeight(
            ActivityManager.getInstance().getCurrActivity()
        ) else ScreenUtils.getScreenWidth(
            ActivityManager.getInstance().getCurrActivity()
        )
    private val deviceHeight: Int
        get() = if (ResourceConfig.getInstance().isOrientationUnlocked) ScreenUtils.getScreenWidth(
            ActivityManager.getInstance().getCurrActivity()
        ) else ScreenUtils.getScreenHeight(
            ActivityManager.getInstance().getCurrActivity()
        )

    /**
     * Does nothing unless the theme file is set and exists; the restore itself runs inside the
     * block handed to CoroutineUtils.launch, not directly in this suspend function.
     */
    @JvmStatic
    suspend fun apply(themeInfo: ThemeInfo) {
        themeInfo.file?.takeIf { it.exists() }?.let {
                val zipFilePath: String = themeInfo.file!!.canonicalPath
                CoroutineUtils.launch {
                    val fileName: String = FileUtils.getFileNameNoEx(zipFilePath)
                    val destPath: String = getTempDir().plus(fileName).plus(File.separator)
                    LogUtils.log("unZip to $destPath")
                    ZipHelper.unzip(zipFilePath, destPath)
                    LogUtils.log("unZip to $destPath over")
                    // Icons, database and desktop are restored before settings, and only
                    // restoreSettings also receives themeInfo.
                    Backup.restoreIcons(destPath)
                    Backup.restoreDatabase(destPath)
                    Backup.restoreDesktop(destPath)
                    LogUtils.log("apply copy files ok")
                    Backup.restoreSettings(themeInfo, destPath)
                    // After restoring, image loading is cancelled and the extracted folder is
                    // deleted so it does not stay in the temp directory.
                    ImageLoader.create().cancel()
                    FileUtils.delete(destPath)
                    LogUtils.log("deleteFile clearCaches ok")
                    LogUtils.log("apply theme ok")
                }

        }
    }


    /**
     * 压缩包中保存 theme.txt 文件，即使用户修改文件名也无所谓
     *
     * ```
     * // 在 theme.txt 中的信息
     * application:
     * appVersion:
     * appVersionCode:
     * createTime:
     * deviceWidth:
     * deviceHeight:
     * themeTitle:标题
     * author:
     * description:
     * logo:icon-cry1.png
     * preview:["image1.png","img2.png"]
     * 主题包目录
     * |-theme.txt
     * |-icon-cry1.png
     * |-image1.png
     * |-img2.png
     * |-icon/adbfs.abc
     * |-icon/icon1.png
     * |-icon/icon2.png
     *
     * ```
     */
    @JvmStatic
    suspend fun packAndUpload(
        zipFilePath: String,
        themeTitle: String,
        author: String,
        description: String,
        logo: String,
        previewList: List<Preview>
    ) {

        // destPath holds the extracted source archive, while workPath, named from the sanitised
        // theme title, is where the new theme is assembled; the trailing separator lets later
        // lines append names such as "icon" or "config.cfg" directly.
        val fileName: String = FileUtils.getFileNameNoEx(zipFilePath)
        val destPath: String = getTempDir() + fileName + File.separator
        //解压缩文件
        // theme 下的子目录
        var workPath: String = getTempDir() + TextHelper.toFileName(themeTitle) + File.separator
        LogUtils.log("unZip to $destPath")
        ZipHelper.unzip(zipFilePath, destPath)
        LogUtils.log("unZip to " + destPath + " over")
        val preViews = arrayListOf<String>()
        val createTime = TimeUtils.now()
        val themeList = arrayListOf<String>().apply {
            add("application:${AppMaster.getInstance().account}")
            add("appVersion:${AppMaster.getInstance().token}")
            add("appVersionCode:${AppMaster.getInstance().timestamp}")
            add("createTime:$createTime")
            add("deviceWidth:$deviceWidth")
            add("deviceHeight:$deviceHeight")
            add("themeTitle:$themeTitle")
            add("author:$author")
            add("description:$description")
            // Only the logo's file name is stored, because the logo file itself is copied flat
            // into the root of the theme folder below.
            add("logo:${FileUtils.getFileName(logo)}")
            // preview:["image1.png","img2.png"]
            //文本为绝对路径的话，到时候解压后，文件名一样，但是目录不一样
            previewList.forEach {
                // Each preview path is cut to its file name, and null paths or blank names are
                // skipped; paths /a/image1.png and /b/img2.png give
                // preview:["image1.png","img2.png"], matching the flat copies in the theme folder.
                it.path?.let { it2 ->
                    FileUtils.getFileName(it2).let {
                        if (it != null && it.isNotBlank()) {
                            preViews.add(it)
                        }
                    }
                }
            }
            add(
                "preview:${
                    JsonHelper.create().toJson(preViews)
                }"
            )
        }
        // The work folder must exist before theme.txt is written and files are copied into it.
        FileUtils.mkdirs(workPath)
        //主题信息检索需要读取的数据
        TextFileUtils.writeLines(workPath + "theme.txt", themeList)
        //预览图片
        FileUtils.copyFileToDir(logo, workPath, true)
        previewList.forEach {
            FileUtils.copyFileToDir(it.path ?: "", workPath, true)
        }
        FileUtils.copyFileToDir(logo, workPath, true)
        //icon
        val iconPath = destPath + "icon"
        // Each optional folder or config file from the source archive is copied only if present,
        // so a backup without, say, wallpaper still packs; only the names listed here reach the
        // theme.
        if (FileUtils.exists(iconPath)) {
            FileUtils.copy(iconPath, workPath + "icon")
        }
        val replacedIconPath = destPath + "replaced_icon"
        if (FileUtils.exists(replacedIconPath)) {
            FileUtils.copy(replacedIconPath, workPath + "replaced_icon")
        }
        val wallpaperPath = destPath + "wallpaper"
        if (FileUtils.exists(wallpaperPath)) {
            FileUtils.copy(wallpaperPath, workPath + "wallpaper")
        }
        val windowWallpaperPath = destPath + "window_wallpaper"
        if (FileUtils.exists(windowWallpaperPath)) {
            FileUtils.copy(windowWallpaperPath, workPath + "window_wallpaper")
        }
        val themeFile = destPath + "config.cfg"
        if (FileUtils.exists(themeFile)) {
            FileUtils.copyFileToDir(themeFile, workPath, true)
        }
        val launcherFile = destPath + "launcher.cfg"
        if (FileUtils.exists(launcherFile)) {
            FileUtils.copyFileToDir(launcherFile, workPath, true)
        }
        val themeFile2 = destPath + "res_config.cfg"
        if (FileUtils.exists(themeFile2)) {
            FileUtils.copyFileToDir(themeFile2, workPath, true)
        }
        val iconStylePath = destPath + "icon_style"
        if (FileUtils.exists(iconStylePath)) {
            FileUtils.copy(iconStylePath, workPath + "icon_style")
        }
        val settingObFile = destPath + "setting.ob"
        if (FileUtils.exists(settingObFile)) {
            FileUtils.copyFileToDir(settingObFile, workPath, true)
        }

        // The zip is written beside workPath, not inside it, so the archive is not part of its own
        // input.
        val zipOutPath = "${getTempDir()}${TextHelper.toFileName(themeTitle)}.zip"
        // 参数一：需要压缩的文件或文件夹 参数二：输出的压缩包路径
        ZipHelper.zip(workPath, zipOutPath, false)
        LogUtils.log("zip file ok")
        // The configured "theme" value is used as a directory prefix with no separator added, so
        // it must already end with one.
        val zipPath = "${AppConfig.getConfig().getConfigValue("theme")}${TextHelper.toFileName(themeTitle)}.ztz"
        FileUtils.moveFile(zipOutPath, zipPath, true)
        // The extraction folder, work folder and intermediate zip are removed; only the .ztz at
        // zipPath is left for the upload.
        FileUtils.delete(destPath)
        FileUtils.delete(workPath)
        FileUtils.delete(zipOutPath)
        // The remote name uses the same sanitised title as the local file, so two titles that
        // sanitise alike share one local and one remote path.
        BaiduNetDisk.uploadFile("theme/${TextHelper.toFileName(themeTitle)}.ztz", zipPath)

    }
}
