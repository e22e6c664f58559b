/*
 * Gson model for one file entry, mapping the JSON keys dlink and filename. It has no setters, so
 * values come only from deserialization and stay null when a key is absent.
 */
package com.normevia.withu.baidupan.model;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class FileEntry {
    @SerializedName("dlink")
    @Nullable
    private String dlink;
    @SerializedName("filename")
    @Nullable
    private String filename;

    @Nullable
    public final String getDlink() {
        return dlink;
    }


    @Nullable
    public final String getFilename() {
        return filename;
    }
}
