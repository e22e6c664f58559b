/*
 * Theme counterpart of BackupInfo, keeping the same file, cloud-file and string-map state and
 * getters. It adds ThemeFactory, reached through the shared themeFactory, to build ThemeInfo
 * objects. The factory follows BackupInfo.Factory step for step but reads theme.txt instead of
 * info.txt. So a local file with a null or empty theme.txt map yields null, a null or missing file
 * yields an empty ThemeInfo, and cloud files contribute their creation time and md5.
 */
package com.normevia.withu.backupandtheme.info;

import com.normevia.withu.backupandtheme.Backup;
import com.normevia.withu.baidupan.model.FileInfo;

import app.util.Md5Utils;
import app.util.ValueConverter;

import java.io.File;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("WeakerAccess")
public final class ThemeInfo extends BackupInfo {
    /**
     * 描述：创建工厂
     */

    public final static class ThemeFactory {
        @Nullable
        public final ThemeInfo fromFile(@Nullable File file) {
            ThemeInfo info = new ThemeInfo();
            if (file != null) {
                if (file.exists()) {
                    info.setFile(file);
                    Backup backup = Backup.INSTANCE;
                    File file1 = info.getFile();
                    Map<String, String> info_map = backup.readConfigMap(file1.getPath(), "theme.txt");
                    boolean isEmpty = info_map == null || info_map.isEmpty();
                    if (isEmpty) {
                        info.setFile(null);
                        return (ThemeInfo) null;
                    } else {
                        info.getInfo().putAll(info_map);
                        // Computed after putAll, so it overrides any md5 entry from theme.txt.
                        info.getInfo().put("md5", Md5Utils.fileMd5(info.getFile()));
                    }
                }
            }
            return info;
        }

        @NotNull
        public final ThemeInfo fromBaiduFile(@Nullable FileInfo baiduFile) {
            ThemeInfo info = new ThemeInfo();
            info.setBaiduFile(baiduFile);
            if (baiduFile != null) {
                // Same scaling as BackupInfo: localCtime times 1000, so 5 becomes 5000.
                info.getInfo().put("createTime", ValueConverter.toText(baiduFile.getLocalCtime() * 1000));
                info.getInfo().put("md5", baiduFile.getMd5());
            }
            return info;
        }


        private ThemeFactory() {
        }
    }

    public final static ThemeFactory themeFactory = new ThemeFactory();


}
