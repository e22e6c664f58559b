/*
 * Gson model of a cloud-disk file's metadata: md5, fs_id, path, server filename and local_ctime.
 * The BackupInfo and ThemeInfo factories read md5 and local_ctime. The long fields stay 0 when
 * their keys are absent.
 */
package com.normevia.withu.baidupan.model;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class FileInfo {
    @Nullable
    public final String getMd5() {
        return md5;
    }

    /**
     * 描述： 文件的 md5
     */
    @SerializedName("md5")
    @Nullable
    private String md5;

    @SerializedName("fs_id")
    private long fsId;


    @SerializedName("path")
    @Nullable
    private String path;

    @Nullable
    public final String getPath() {
        return path;
    }

    @SerializedName("server_filename")
    @Nullable
    private String serverFilename;

    @Nullable
    public final String getServerFilename() {
        return serverFilename;
    }

    @SerializedName("local_ctime")
    private long localCtime;

    public final long getFsId() {
        return fsId;
    }

    public final long getLocalCtime() {
        return localCtime;
    }

}
