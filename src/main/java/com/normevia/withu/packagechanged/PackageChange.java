package com.normevia.withu.packagechanged;

import android.os.Parcel;
import android.os.Parcelable;

import f.b0.d.k;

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
        k.d(packageName, "packageName");
        k.d(packageChangeType, "packageChangeType");
        this.packageName = packageName;
    }

    @NotNull
    public final String getPackageName() {
        String packageName = this.packageName;
        if (packageName == null) {
            k.k("packageName");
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
        k.d(parcel, "parcel");
    }

}
