/*
 * Parcelable holder for a package name and a list of PackageInfo, so the pair can be written to a
 * Parcel and rebuilt from it.
 */
package com.normevia.launcher.assitant.model;

import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OpenAppInfo implements Parcelable {

    //启动的包名
    String packageName;
    List<PackageInfo> packageInfos;

    protected OpenAppInfo(Parcel in) {
        // Fields are read in the same order writeToParcel writes them, string first and then the
        // typed list. Changing one side alone breaks the read.
        packageName = in.readString();
        packageInfos = in.createTypedArrayList(PackageInfo.CREATOR);
    }

    public OpenAppInfo(){}
    public static final Creator<OpenAppInfo> CREATOR = new Creator<OpenAppInfo>() {
        @Override
        public OpenAppInfo createFromParcel(Parcel in) {
            return new OpenAppInfo(in);
        }

        @Override
        public OpenAppInfo[] newArray(int size) {
            return new OpenAppInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeTypedList(packageInfos);
    }
}
