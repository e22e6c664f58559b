/*
 * Represents one line of an idea as an ObjectBox entity with a database id, a lineId and optional
 * text, and can be passed through a Parcel. Only lineId and lineText are parceled, in that order,
 * so a copy rebuilt from a Parcel has id 0. Equality and hashing use lineId alone.
 */
package com.normevia.withu.idea.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import io.objectbox.annotation.Entity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Entity
public final class SectionInfo implements Parcelable {
    public static final SectionInfoCompanion Companion = new SectionInfoCompanion();
    @Expose(serialize = false, deserialize = false)
    private long id;
    private long lineId;
    @Nullable
    private String lineText;

    public SectionInfo() {
        // The default gives lineId 0 and null text; id stays 0 until SectionInfoCursor.put sets
        // it.
        this(0, null);
    }

    public SectionInfo(long lineId, @Nullable String lineText) {
        this.lineId = lineId;
        this.lineText = lineText;
    }

    public SectionInfo(@NotNull Parcel in) {
        // Reads lineId and then lineText, the order writeToParcel writes them; changing one side
        // without the other misreads the data.
        this(in.readLong(), in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        }
        // Lines with the same lineId are equal even when their text or database id differ.
        return lineId == ((SectionInfo) obj).lineId;
    }

    public final long getId() {
        return id;
    }

    public final void setId(long v) {
        id = v;
    }

    public final long getLineId() {
        return lineId;
    }

    @Override
    public int hashCode() {
        // Only lineId, as equals compares only lineId.
        int result = Long.valueOf(lineId).hashCode();
        return result;
    }

    @Nullable
    public final String getLineText() {
        return lineText;
    }

    @Override
    public void writeToParcel(@NotNull Parcel dest, int flags) {
        // The database id is not written, so a round trip through a Parcel drops it.
        dest.writeLong(lineId);
        dest.writeString(lineText);
    }

    @NotNull
    public static final Creator<SectionInfo> CREATOR = new Creator<SectionInfo>() {
        @NotNull
        @Override
        public SectionInfo createFromParcel(@NotNull Parcel in) {
            return new SectionInfo(in);
        }

        @NotNull
        @Override
        public SectionInfo[] newArray(int size) {
            return new SectionInfo[size];
        }
    };

    public static final class SectionInfoCompanion {
        private SectionInfoCompanion() {
        }
    }
}
