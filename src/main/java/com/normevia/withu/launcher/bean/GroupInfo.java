/*
 * Launcher group record that is stored as an ObjectBox entity, mapped to JSON by Gson, and passed
 * between components as a Parcelable. Parceling and clone carry the same eight fields. Those
 * fields are the name, index, lock and visibility flags, password, primary color, icon path and
 * icon version. Every other field falls back to its default in the copy. The identification key is
 * filled in lazily from the group name.
 */
package com.normevia.withu.launcher.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.util.TimeUtils;
import app.util.ValueConverter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;

import java.io.Closeable;

@Entity()
public class GroupInfo
		implements Parcelable, Closeable {
	public static final int GROUP_TYPE_APP = 0;
	public static final int GROUP_TYPE_SHORTCUT = 1;
	public static final int GROUP_TYPE_SILENCE = 2;
	public static final Creator<GroupInfo> CREATOR = new Creator<GroupInfo>() {
		@Override
		public GroupInfo createFromParcel(Parcel in) {
			return new GroupInfo(in);
		}

		@Override
		public GroupInfo[] newArray(int size) {
			return new GroupInfo[size];
		}
	};

	/**
	 * Gson honors these Expose flags only when built with excludeFieldsWithoutExposeAnnotation.
	 * The value itself is set by GroupInfoCursor.put.
	 */
	@Expose(deserialize = false, serialize = false)
	@SerializedName("id")
	public long id;

	@SerializedName("groupName")
	public String groupName;

	@SerializedName("groupIndex")
	public int groupIndex;

	@SerializedName("isLock")
	public boolean isLock = false;

	@SerializedName("isBiometric")
	public boolean isBiometric = false;

	@SerializedName("isVisible")
	public boolean isVisible = true;

	@SerializedName("password")
	public String password;

	/**
	 * This field, along with isShowAll and isEditable, is not written by GroupInfoCursor.put.
	 */
	public int notifyCount;

	/**
	 * Writes through setColorPrimary are dropped once isUserPickedColor is true. The parcel
	 * constructor and clone set the field directly.
	 */
	@SerializedName("colorPrimary")
	private int colorPrimary;


	@SerializedName("groupWallpaper")
	public String groupWallpaper;

	/**
	 * Package-private so GroupInfoCursor can store it as is. Readers should go through
	 * getIdentification.
	 */
	@SerializedName("identification")
	String identification;

	@SerializedName("groupType")
	public int groupType;

	@SerializedName("iconPath")
	public String iconPath;
	@SerializedName("replaceIconPath")
	public String replaceIconPath;
	@SerializedName("iconBackgroundPath")
	public String iconBackgroundPath;

	@SerializedName("groupBackgroundColor")
	public int groupBackgroundColor;

	@SerializedName("isUserPickedColor")
	public boolean isUserPickedColor;

	@SerializedName("iconVersion")
	public int iconVersion;

	@SerializedName("isUserModified")
	public boolean isUserModified;

	public boolean isShowAll = false;
	public boolean isEditable = true;

	/**
	 * Without an explicit name, the current time converted to text becomes the name.
	 */
	public GroupInfo() {
		groupName = ValueConverter.toText(TimeUtils.now());
	}

	public GroupInfo(int groupIndex, String groupName) {
		this.groupIndex = groupIndex;
		this.groupName = groupName;
	}


	/**
	 * The read order must match writeToParcel exactly. Unparceled fields such as isBiometric,
	 * groupType and the other paths keep their declared defaults.
	 */
	protected GroupInfo(Parcel in) {
		groupName = in.readString();
		groupIndex = in.readInt();
		isLock = in.readByte() != 0;
		isVisible = in.readByte() != 0;
		password = in.readString();
		colorPrimary = in.readInt();
		iconPath = in.readString();
		iconVersion = in.readInt();
	}

	public GroupInfo(String groupName) {
		this.groupName = groupName;
	}

	public int getColorPrimary() {
		return this.colorPrimary;
	}


	@Override
	public Object clone() {
		// Because identification is not copied, the clone's getIdentification returns the current
		// groupName rather than the source's stored key.
		GroupInfo groupInfo = new GroupInfo(this.groupName);
		groupInfo.groupIndex = this.groupIndex;
		groupInfo.isLock = this.isLock;
		groupInfo.isVisible = this.isVisible;
		groupInfo.password = this.password;
		groupInfo.colorPrimary = this.colorPrimary;
		groupInfo.iconPath = this.iconPath;
		groupInfo.iconVersion = this.iconVersion;
		return groupInfo;
	}

	@Override
	public void close() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(groupName);
		dest.writeInt(groupIndex);
		dest.writeByte((byte) (isLock ? 1 : 0));
		dest.writeByte((byte) (isVisible ? 1 : 0));
		dest.writeString(password);
		dest.writeInt(colorPrimary);
		dest.writeString(iconPath);
		dest.writeInt(iconVersion);
	}

	@Override
	public boolean equals(@Nullable Object obj) {
		// This is Object identity, so two instances with equal fields are never equal.
		return super.equals(obj);
	}

	public String getIdentification() {
		// A null or empty key is replaced by groupName and stored. For example, a group named
		// "Work" keeps "Work" as its key after a rename to "Games".
		if (TextUtils.isEmpty(identification)) {
			identification = groupName;
		}
		return identification;
	}

	public void setColorPrimary(int colorPrimary) {
		// Once the user has picked a color, later calls cannot overwrite it.
		if (!isUserPickedColor) {
			this.colorPrimary = colorPrimary;
		}
	}
}
