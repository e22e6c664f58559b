/*
 * Holds one idea as an ObjectBox entity with dates, title, text, group, status, type, file-name
 * strings and a to-many list of SectionInfo rows. IdeaInfoCursor writes the scalar fields, writes
 * the database id back through setId and then applies the content list. Equality and hashing rest
 * on identification, not on the database id.
 */
package com.normevia.withu.idea.bean;

import com.google.gson.annotations.Expose;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToMany;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Entity
public final class IdeaInfo implements Cloneable {
    /**
     * IdeaInfoCursor sets this after each put; transient keeps it out of Java serialization and
     * out of Gson's default output.
     */
    transient BoxStore __boxStore;
    @Expose(serialize = false, deserialize = false)
    private long id;
    private long identification;
    private long createDate;
    private long lastDate;
    @Nullable
    private String title;
    @NotNull
    private String contentStr = "";
    @Nullable
    private String groupName;
    private int status;
    private int ideaType;
    @Nullable
    private String imageFilesStr;
    @Nullable
    private String pcmFilesStr;
    @Nullable
    private String mergedFilename;
    @Nullable
    private String displayContentStr;
    @Nullable
    private List<SectionInfo> content = new ToMany<>(this, IdeaInfoEntityInfo.contentRelation);

    /**
     * playStatus, operateStatus, menuStatus and position are not in IdeaInfoEntityInfo's
     * properties and IdeaInfoCursor.put does not write them, so they are not stored.
     */
    @Nullable
    private String playStatus;
    @Nullable
    private String operateStatus;
    @Nullable
    private String menuStatus;
    private int position;

    @Nullable
    public final List<SectionInfo> getContent() {
        return content;
    }

    @NotNull
    public final String getContentStr() {
        return contentStr;
    }

    @Override
    @NotNull
    public Object clone() throws CloneNotSupportedException {
        // Object.clone is shallow, so the copy shares the content list and __boxStore with the
        // original.
        return super.clone();
    }

    public final long getCreateDate() {
        return createDate;
    }

    @Nullable
    public final String getDisplayContentStr() {
        return displayContentStr;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        }
        // Two objects with the same identification are equal even when their database ids differ,
        // for example a stored copy and a fresh one.
        return obj instanceof IdeaInfo && identification == ((IdeaInfo) obj).identification;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit value into 32 bits the same way Long.hashCode does; for identification
        // 0x100000001 the high 1 and the low 1 cancel to 0.
        return (int) (identification ^ (identification >>> 32));
    }

    @Nullable
    public final String getGroupName() {
        return groupName;
    }

    public final long getId() {
        return id;
    }

    public final void setId(long v) {
        id = v;
    }

    public final int getIdeaType() {
        return ideaType;
    }

    public final long getIdentification() {
        return identification;
    }

    @Nullable
    public final String getImageFilesStr() {
        return imageFilesStr;
    }

    public final long getLastDate() {
        return lastDate;
    }

    @Nullable
    public final String getMergedFilename() {
        return mergedFilename;
    }

    @Nullable
    public final String getPcmFilesStr() {
        return pcmFilesStr;
    }

    public final int getStatus() {
        return status;
    }

    @Nullable
    public final String getTitle() {
        return title;
    }
}
