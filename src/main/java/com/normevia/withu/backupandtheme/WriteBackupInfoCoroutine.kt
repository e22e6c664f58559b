/*
 * Writes info.txt into a backup folder as key:value lines. The lines hold app values, a creation
 * time taken from the folder's last path segment, the device model and screen size, and, when a
 * cached cloud-disk user is present, an author name and id.
 */
package com.normevia.withu.backupandtheme

import android.os.Build
import app.util.FileUtils
import com.normevia.withu.baidupan.model.UserInfo
import com.normevia.withu.data.cache.UserCache
import com.evtaza.app.context.AppMasterProxy as AppMaster
import java.io.File

internal object WriteBackupInfoCoroutine {
    suspend fun run(zipDir: String) {
        val ls = mutableListOf<String>()
        ls.add("application:" + AppMaster.getInstance().account)
        ls.add("appVersion:" + AppMaster.getInstance().token)
        ls.add("appVersionCode:" + AppMaster.getInstance().timestamp)

        // Everything after the last separator is taken. For example, ".../backups/backup1" gives
        // createTime:backup1, while a path ending in a separator would give an empty value.
        ls.add(
            "createTime:" + zipDir.substring(
                zipDir.lastIndexOf(
                    File.separator
                ) + 1, zipDir.length
            )
        )
        ls.add("device:" + Build.MODEL)
        ls.add("deviceWidth:" + Backup.getScreenWidth())
        ls.add("deviceHeight:" + Backup.getScreenHeight())

        val userInfo = UserCache.get(
            "BaiduNetDiskUserInfo",
            UserInfo::class.java
        )
        if (userInfo != null) {
            // The netdisk name is used; when it is null or blank, baiduName is written instead.
            ls.add("author:" + if (userInfo.netdiskName.isNullOrBlank()) userInfo.baiduName else userInfo.netdiskName)
            ls.add("authorId:" + userInfo.userKey)
        }

        // The file is written inside zipDir, so the folder must exist before this call.
        FileUtils.writeLines(
            zipDir + File.separator +  "info.txt",ls
        )
    }
}
