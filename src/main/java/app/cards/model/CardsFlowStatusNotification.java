/*
 * Gson-mapped notification entry with a name, package name, description and index. Instances sort
 * by index, but equality and hashing use the package name alone, so hash-based collections keep
 * one entry per package.
 */
package app.cards.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CardsFlowStatusNotification implements Comparable<CardsFlowStatusNotification> {
    @NotNull
    @SerializedName("name")
    private String name;
    @NotNull
    @SerializedName("packageName")
    private String packageName;
    @NotNull
    @SerializedName("desc")
    private String desc;
    @SerializedName("index")
    private int index;

    @Override
    public int compareTo(@NotNull CardsFlowStatusNotification other) {
        Intrinsics.checkParameterIsNotNull(other, "other");
        // Sorts ascending by index: index 2 against 5 gives -3, so the first sorts earlier.
        return this.index - other.index;
    }

    @NotNull
    public final String getDesc() {
        return this.desc;
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    @NotNull
    public final String getPackageName() {
        return this.packageName;
    }

    // Two notifications are equal when they share a package name.
    @Override
    public boolean equals(@Nullable Object other) {
        // Any object that is not a CardsFlowStatusNotification is compared through an empty
        // package name.
        return Intrinsics.areEqual(this.packageName, other instanceof CardsFlowStatusNotification ? ((CardsFlowStatusNotification)other).packageName : "");
    }

    @Override
    public int hashCode() {
        // Hashes only the package name, which keeps hashCode consistent with equals.
        return this.packageName.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "CardsFlowStatusNotification(name=" + this.name + ", packageName=" + this.packageName + ", desc=" + this.desc + ", index=" + this.index + ")";
    }
}
