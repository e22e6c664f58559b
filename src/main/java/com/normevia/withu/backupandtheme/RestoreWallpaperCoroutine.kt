/*
 * Restores two folders from an extracted backup, "wallpaper" and "window_wallpaper", each on its
 * own. A folder present in tempDir replaces its target directory after the target is deleted, and
 * a missing one leaves its target as it is.
 */
package com.normevia.withu.backupandtheme

import app.util.FileUtils2
import app.config2.StoragePathsKt as DirConfig

internal object RestoreWallpaperCoroutine {
    suspend fun run(tempDir: String) {
        val wallpaperDir =
            DirConfig.getWallpaperDir()
        // tempDir must end with a separator, since the folder names are appended directly.
        val restoreWallpaperDir =tempDir+"wallpaper"
        if (FileUtils2.exists(restoreWallpaperDir)) {
            FileUtils2.delete(wallpaperDir)
            FileUtils2.copy(
                restoreWallpaperDir,
                wallpaperDir
            )
        }

        val windowWallpaperDir =
            DirConfig.getWindowWallpaperDir()
        val restoreWindowWallpaperDir =tempDir+"window_wallpaper"
        if (FileUtils2.exists(restoreWindowWallpaperDir)) {
            FileUtils2.delete(windowWallpaperDir)
            FileUtils2.copy(
                restoreWindowWallpaperDir,
                windowWallpaperDir
            )
        }

    }
}
