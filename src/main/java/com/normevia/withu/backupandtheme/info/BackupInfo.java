/*
 * Describes one backup: either a local file, whose info.txt config from Backup.readConfigMap is
 * copied into a string map, or a cloud-disk FileInfo, whose creation time and MD5 go into the same
 * map. The map is a LinkedHashMap, so entries keep their insertion order. The typed getters read
 * from it and treat a missing key as an empty string before converting. Instances come from the
 * shared backupFactory, and ThemeInfo reuses this state with its own factory.
 */
package com.normevia.withu.backupandtheme.info;

import com.normevia.withu.backupandtheme.Backup;
import com.normevia.withu.baidupan.model.FileInfo;

import app.util.Md5Utils;
import app.util.ValueConverter;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("WeakerAccess")
public class BackupInfo {
    private File file;
    private FileInfo baiduFile;
    private Map<String, String> info = new LinkedHashMap<>();

    //<editor-fold desc="get">
    public final File getFile() {
        return this.file;
    }

    public final FileInfo getBaiduFile() {
        return this.baiduFile;
    }


    public final Map<String, String> getInfo() {
        return this.info;
    }

    @NotNull
    public final String getString(@NotNull String key) {
        // Missing keys yield an empty string, never null.
        String tmp = this.info.get(key);
        return tmp == null ? "" : tmp;
    }

    public final boolean getBoolean(@NotNull String key) {
        String tmp = this.info.get(key);
        if (tmp == null) tmp = "";
        return ValueConverter.toBoolean(tmp);
    }

    public final long getLong(@NotNull String key) {
        String tmp = this.info.get(key);
        if (tmp == null) tmp = "";
        return ValueConverter.toLong(tmp);
    }
    //</editor-fold>

    //<editor-fold desc="set">
    public final void setFile(File file) {
        this.file = file;
    }

    public final void setBaiduFile(FileInfo baiduFile) {
        this.baiduFile = baiduFile;
    }

    //</editor-fold>

    /**
     * 描述；备份文件的创建工厂
     */
    public static final class Factory {
        private Factory() {
        }

        /**
         * A null or nonexistent file gives a BackupInfo with no file and an empty map. Null is
         * returned only when the file exists but its info.txt map is null or empty. Otherwise the
         * map holds the config entries plus an md5 of the whole file.
         */
        @Nullable
        public final BackupInfo fromFile(@Nullable File file) {
            BackupInfo info = new BackupInfo();
            if (file != null) {
                if (file.exists()) {
                    info.setFile(file);
                    Backup backup = Backup.INSTANCE;
                    File file1 = info.getFile();
                    Map<String, String> info_map = backup.readConfigMap(file1.getPath(), "info.txt");
                    boolean isEmpty = info_map == null || info_map.isEmpty();
                    if (isEmpty) {
                        info.setFile(null);
                        return null;
                    } else {
                        info.getInfo().putAll(info_map);
                        // Put after putAll, so the md5 computed from the file replaces any md5
                        // entry in the config.
                        info.getInfo().put("md5", Md5Utils.fileMd5(info.getFile()));
                    }
                }
            }
            return info;
        }

        @NotNull
        public final BackupInfo fromBaiduFile(@Nullable FileInfo baiduFile) {
            BackupInfo info = new BackupInfo();
            info.setBaiduFile(baiduFile);
            if (baiduFile != null) {
                // localCtime is multiplied by 1000 before formatting, so 5 becomes 5000. A null
                // baiduFile gives an info with an empty map.
                info.getInfo().put("createTime", ValueConverter.toText(baiduFile.getLocalCtime() * 1000));
                info.getInfo().put("md5", baiduFile.getMd5());
            }
            return info;
        }


    }

    public final static Factory backupFactory = new Factory();
}
