/*
 * Parcelable, Gson-mapped pair of an icon logo string and its md5 value. The parcel writes logo
 * then md5, and the parcel constructor reads them back in that order.
 */
package com.normevia.withu.launcher.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class IconInfo
		implements Parcelable {
	public static final Creator<IconInfo> CREATOR = new Creator<IconInfo>() {
		@Override
		public IconInfo createFromParcel(Parcel in) {
			return new IconInfo(in);
		}

		@Override
		public IconInfo[] newArray(int size) {
			return new IconInfo[size];
		}
	};

	@SerializedName("logo")
	private String logo;

	@SerializedName("md5")
	private String md5;


	public IconInfo() {
	}

	/**
	 * Must read in the same order writeToParcel writes, or the two values swap.
	 */
	protected IconInfo(Parcel in) {
		logo = in.readString();
		md5 = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(logo);
		dest.writeString(md5);
	}
}
