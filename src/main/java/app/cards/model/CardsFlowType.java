/*
 * Gson-mapped card type with a title, content, open flag, index and entity id. It sorts by index,
 * and isSameAs gives a looser match on type and open state. equals and hashCode cover all six
 * fields. The open flag is the only field with a setter, so toggling it after construction changes
 * the instance's equality and hash.
 */
package app.cards.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CardsFlowType implements Comparable<CardsFlowType> {
    @NotNull
    @SerializedName("type")
    private String type;
    @NotNull
    @SerializedName("title")
    private String title;
    @NotNull
    @SerializedName("content")
    private String content;
    @SerializedName("isOpen")
    private boolean isOpen;
    @SerializedName("index")
    private int index;
    @SerializedName("entityId")
    private int entityId;

    public CardsFlowType(@NotNull String type, @NotNull String title, @NotNull String content, boolean isOpen, int index, int entityId) {
        super();
        // Each field is assigned inside the argument of the null check, so it is already set when
        // the check throws.
        Intrinsics.checkParameterIsNotNull(this.type = type, "type");
        Intrinsics.checkParameterIsNotNull(this.title = title, "title");
        Intrinsics.checkParameterIsNotNull(this.content = content, "content");
        this.isOpen = isOpen;
        this.index = index;
        this.entityId = entityId;
    }

    @Override
    public int compareTo(@NotNull CardsFlowType other) {
        Intrinsics.checkParameterIsNotNull(other, "other");
        // Sorts ascending by index: index 1 against 4 gives -3.
        return this.index - other.index;
    }

    // Matches on type and open state only.
    public final boolean isSameAs(@Nullable Object other) {
        // For an argument that is not a CardsFlowType, the type is compared with an empty string
        // and the open state with true.
        return Intrinsics.areEqual(this.type, other instanceof CardsFlowType ? ((CardsFlowType) other).type : "") &&
                this.isOpen == (other instanceof CardsFlowType ? ((CardsFlowType) other).isOpen : true);
    }

    @NotNull
    public final String getContent() {
        return this.content;
    }

    public final int getEntityId() {
        return this.entityId;
    }

    @NotNull
    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // The identity check returns true before any field is compared.
        if (this != other) {
            if (other instanceof CardsFlowType) {
                final CardsFlowType that = (CardsFlowType) other;
                return Intrinsics.areEqual(this.type, that.type) &&
                        Intrinsics.areEqual(this.title, that.title) &&
                        Intrinsics.areEqual(this.content, that.content) &&
                        this.isOpen == that.isOpen &&
                        this.index == that.index &&
                        this.entityId == that.entityId;
            }
            return false;
        }
        return true;
    }

    @NotNull
    public final String getType() {
        return this.type;
    }

    /**
     * Changing isOpen changes both equals and hashCode. An instance already held in a hash set or
     * used as a map key would then no longer be found under its old hash.
     */
    public final void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier hash over the same six fields that equals compares. Each
        // null string contributes 0, and the open flag contributes 1 or 0.
        return (((((this.type != null ? this.type.hashCode() : 0) * 31 + (this.title != null ? this.title.hashCode() : 0)) * 31 + (this.content != null ? this.content.hashCode() : 0)) * 31 + (this.isOpen ? 1 : 0)) * 31 + this.index) * 31 + this.entityId;
    }

    @Override
    @NotNull
    public String toString() {
        return "CardsFlowType(type=" + this.type + ", title=" + this.title + ", content=" + this.content + ", isOpen=" + this.isOpen + ", index=" + this.index + ", entityId=" + this.entityId + ")";
    }
}
