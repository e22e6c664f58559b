package com.normevia.withu.packagechanged;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Parcelable holder for the name of a package that changed.
 */
public final class PackageChange implements Parcelable {
    @NotNull
    public String packageName;

    /**
     * Leaves packageName unset, so getPackageName then fails instead of returning null.
     */
    public PackageChange() {
    }

    public PackageChange(@NotNull String packageName, @NotNull PackageChangeType packageChangeType) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(packageChangeType, "packageChangeType");
        this.packageName = packageName;
    }

    @NotNull
    public final String getPackageName() {
        String packageName = this.packageName;
        if (packageName == null) {
            Intrinsics.throwUninitializedPropertyAccessException("packageName");
            throw null;
        }

        return packageName;
    }

    /**
     * 0 means the parcel content holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NotNull Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
    }

}
