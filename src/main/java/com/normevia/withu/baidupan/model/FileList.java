/*
 * Gson model whose JSON list array becomes FileEntry objects; it is null if the key is absent.
 */
package com.normevia.withu.baidupan.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class FileList {
    @SerializedName("list")
    @Nullable
    private List<FileEntry> files;

    @Nullable
    public final List<FileEntry> getFiles() {
        return files;
    }

}
