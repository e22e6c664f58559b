/*
 * Parcelable record of one package event: a package name plus the kind of change, carried between
 * components in a Parcel. The enum travels as its ordinal, with -1 standing for null. The Creator
 * rebuilds an instance through the empty constructor, reading the string and then the int in the
 * same order writeToParcel wrote them.
 */
package com.normevia.withu.packagechanged;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class PackageChange implements Parcelable {
    /**
     * Public and possibly null after the empty constructor or after reading a parcel that held
     * null; getPackageName throws rather than return null.
     */
    @NotNull
    public String packageName;
    private PackageChangeType packageChangeType;

    public PackageChange() {
    }

    public PackageChange(@NotNull String packageName, @NotNull PackageChangeType packageChangeType) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(packageChangeType, "packageChangeType");
        this.packageName = packageName;
        this.packageChangeType = packageChangeType;
    }

    public final PackageChangeType getPackageChangeType() {
        return packageChangeType;
    }

    @NotNull
    public final String getPackageName() {
        String packageName = this.packageName;
        // Null here means the field was never set, so Kotlin's uninitialized-property exception is
        // raised; the throw after it is never reached because that call always throws.
        if (packageName == null) {
            Intrinsics.throwUninitializedPropertyAccessException("packageName");
            throw null;
        }

        return packageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NotNull Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(packageName);
        // Ordinals follow declaration order, so UNINSTALL writes 0 and INSTALL writes 2;
        // reordering PackageChangeType changes what already written parcels decode to.
        parcel.writeInt(packageChangeType == null ? -1 : packageChangeType.ordinal());
    }

    public static final Creator<PackageChange> CREATOR = new Creator<PackageChange>() {
        @Override
        public PackageChange createFromParcel(Parcel in) {
            String name = in.readString();
            int type = in.readInt();
            PackageChange change = new PackageChange();
            change.packageName = name;
            // A negative value restores null; any int at or past the enum's length throws
            // ArrayIndexOutOfBoundsException.
            change.packageChangeType = type < 0 ? null : PackageChangeType.values()[type];
            return change;
        }

        @Override
        public PackageChange[] newArray(int size) {
            return new PackageChange[size];
        }
    };

}
