/*
 * Gson model of the cloud-disk user profile: names, avatar URL, VIP type and the uk key. Missing
 * keys leave the strings null and vipType 0.
 */
package com.normevia.withu.baidupan.model;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class UserInfo {
    @SerializedName("netdisk_name")
    @Nullable
    private String netdiskName;


    @Nullable
    public final String getNetdiskName() {
        return netdiskName;
    }

    @SerializedName("avatar_url")
    @Nullable
    private String avatarUrl;

    @Nullable
    public final String getAvatarUrl() {
        return avatarUrl;
    }

    @SerializedName("vip_type")
    private int vipType;

    public final int getVipType() {
        return vipType;
    }

    /**
     * The JSON key uk is exposed in Java as userKey, while Gson still reads and writes it under
     * uk.
     */
    @SerializedName("uk")
    @Nullable
    private String userKey;

    @Nullable
    public final String getUserKey() {
        return userKey;
    }

    @SerializedName("baidu_name")
    @Nullable
    private String baiduName;

    @Nullable
    public final String getBaiduName() {
        return baiduName;
    }


}
