/*
 * Parcelable that carries no state: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so an unparceled instance matches a new empty one. The String constructor only looks up
 * three string resources.
 */
package com.evtaza.permission;

import android.os.Parcel;
import android.os.Parcelable;

import com.normevia.launcher.R;
import app.util.ResourceUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 显示信息
 */
public final class TipInfo implements Parcelable {

    public TipInfo() {
    }

    public TipInfo(@NotNull Parcel source) {
        this();
    }

    public TipInfo(@Nullable String explanationHint) {
        ResourceUtils.getString(R.string.tips);
        ResourceUtils.getString(R.string.cancel);
        ResourceUtils.getString(R.string.ensure);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@NotNull Parcel dest, int flags) {
    }

    @NotNull
    public static final Parcelable.Creator<TipInfo> CREATOR = new Parcelable.Creator<TipInfo>() {
        @Override
        @NotNull
        public TipInfo createFromParcel(@NotNull Parcel source) {
            return new TipInfo(source);
        }

        @Override
        @NotNull
        public TipInfo[] newArray(int size) {
            return new TipInfo[size];
        }
    };
}
