/*
 * Holds one launcher entry as an ObjectBox entity that Gson can also write under fixed names and
 * that can be passed between components as a Parcelable. An entry is built from a
 * LauncherActivityInfo or a ResolveInfo, which fill the package, class, label, pinyin keys and
 * user serial. From these it derives an identification string that the icon file paths are keyed
 * on. The identification, both icon paths and the launch intent are worked out on first read and
 * kept in fields, so later changes to package, class or serial do not refresh them. Two
 * comparators order entries by pinyin text or by usage count.
 */
package com.normevia.withu.launcher.bean;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.UserHandle;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evtaza.app.context.AppMasterProxy;
import com.normevia.withu.compat.CompatProfileManager;
import com.normevia.withu.compat.CompatUserHandle;

import lib.base.core.config.IntentFactory;
import app.config2.StoragePathsKt;
import app.text.util.TextHelper;
import app.util.FileUtils2;
import app.util.StringUtils;

import io.objectbox.annotation.Entity;

import java.util.Comparator;
import java.util.List;

/**
 * Besides the ObjectBox and Gson state, several fields hold live platform objects that are only
 * set while the app runs. These are the launch intent, shortcut list, activity and resolve info,
 * and the extra-data bean.
 */
@Entity
public class LaunchableInfo implements Cloneable, Parcelable {

    @Expose(deserialize = false, serialize = false)
    public long id;

    @SerializedName("index")
    int index;
    @SerializedName("identification")
    String identification;
    @SerializedName("launchClassName")
    String launchClassName;
    @SerializedName("packageName")
    public String packageName;
    @SerializedName("launchableType")
    int launchableType;
    @SerializedName("name")
    String name;
    @SerializedName("replaceName")
    String replaceName;

    @SerializedName("icon")
    int icon;
    @SerializedName("priority")
    int priority;
    /**
     * Holds seconds, not milliseconds, when set through updateLastLaunchTime.
     */
    @SerializedName("lastLaunchTime")
    long lastLaunchTime;
    @SerializedName("usages")
    long usages;
    @SerializedName("wasUsed")
    boolean wasUsed;
    @SerializedName("pinyin")
    String pinyin;
    @SerializedName("alphabet4Pinyin")
    String alphabet4Pinyin;
    @SerializedName("status")
    int status;
    @SerializedName("shareable")
    boolean shareable;
    @SerializedName("isShowNotify")
    boolean isShowNotify = false;
    @SerializedName("isShowOverlaysNotify")
    boolean isShowOverlaysNotify = false;

    @SerializedName("serialNumberForUser")
    long serialNumberForUser;

    @SerializedName("iconPath")
    String iconPath;
    @SerializedName("replaceIconPath")
    String replaceIconPath;
    @SerializedName("colorPrimary")
    int colorPrimary;
    @SerializedName("colorDark")
    int colorDark;
    @SerializedName("colorLight")
    int colorLight;
    int notifyCount;

    @SerializedName("iconVersion")
    int iconVersion;

    /**
     * Starts as "Default", which isCustomGroup treats as not a custom group.
     */
    @SerializedName("groupName")
    String groupName = "Default";
    @SerializedName("groupIndex")
    int groupIndex;
    @SerializedName("isGroup")
    boolean isGroup;
    @SerializedName("isIce")
    int isIce;
    @SerializedName("isVisible")
    boolean isVisible;
    @SerializedName("isLock")
    boolean isLock = false;
    @SerializedName("password")
    String password;
    @SerializedName("groupType")
    int groupType;
    @SerializedName("groupWallpaper")
    String groupWallpaper;

    @SerializedName("action")
    String action;
    @SerializedName("shortcutId")
    String shortcutId;
    @SerializedName("categories")
    String categories;
    @SerializedName("extraData")
    String extraData;
    @SerializedName("intent2String")
    String intent2String;
    @SerializedName("isUserModified")
    boolean isUserModified;
    /**
     * Once true, setColorPrimary ignores new values so the chosen colour survives later updates.
     */
    @SerializedName("isUserPickedColor")
    public boolean isUserPickedColor;

    @Expose(serialize = false)
    boolean isGrouping;
    boolean isShowAll = false;
    boolean isEditable = true;
    @Expose(serialize = false)
    Intent mLaunchIntent;
    @Expose(serialize = false)
    List<ShortcutInfoWrapper> shortcutInfoList;
    @Expose(serialize = false)
    LauncherActivityInfo activityInfo;
    @Expose(serialize = false)
    ResolveInfo resolveInfo;
    @Expose(serialize = false)
    PlaceholderBean appExtraData;

    public LaunchableInfo() {
    }

    /**
     * A null argument returns early and leaves every field at its default, so the identification
     * stays null until getIdentification is first called.
     */
    public LaunchableInfo(LauncherActivityInfo activityInfo) {
        if (activityInfo == null) {
            return;
        }
        initFromActivityInfo(activityInfo);
        fillIdentification(this);
    }

    /**
     * There is no null check here; a null ResolveInfo fails inside initFromResolveInfo.
     * launchableType stays at its default of 0, so fillIdentification builds a
     * package@class@serial identification.
     */
    public LaunchableInfo(ResolveInfo resolveInfo) {
        initFromResolveInfo(resolveInfo);
        fillIdentification(this);
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; moving or adding a field on one
     * side alone shifts every later value. activityInfo and appExtraData are not in the parcel, so
     * they are null on the receiving side, and getUserHandle there falls back to the current user.
     */
    protected LaunchableInfo(Parcel in) {
        id = in.readLong();
        index = in.readInt();
        identification = in.readString();
        launchClassName = in.readString();
        packageName = in.readString();
        launchableType = in.readInt();
        name = in.readString();
        replaceName = in.readString();
        icon = in.readInt();
        priority = in.readInt();
        lastLaunchTime = in.readLong();
        usages = in.readLong();
        wasUsed = in.readByte() != 0;
        pinyin = in.readString();
        alphabet4Pinyin = in.readString();
        status = in.readInt();
        shareable = in.readByte() != 0;
        isShowNotify = in.readByte() != 0;
        isShowOverlaysNotify = in.readByte() != 0;
        serialNumberForUser = in.readLong();
        iconPath = in.readString();
        replaceIconPath = in.readString();
        colorPrimary = in.readInt();
        colorDark = in.readInt();
        colorLight = in.readInt();
        notifyCount = in.readInt();
        iconVersion = in.readInt();
        groupName = in.readString();
        groupIndex = in.readInt();
        isGroup = in.readByte() != 0;
        isIce = in.readInt();
        isVisible = in.readByte() != 0;
        isLock = in.readByte() != 0;
        password = in.readString();
        groupType = in.readInt();
        groupWallpaper = in.readString();
        action = in.readString();
        shortcutId = in.readString();
        categories = in.readString();
        extraData = in.readString();
        intent2String = in.readString();
        isGrouping = in.readByte() != 0;
        mLaunchIntent = in.readParcelable(Intent.class.getClassLoader());
        shortcutInfoList = in.createTypedArrayList(ShortcutInfoWrapper.CREATOR);
        resolveInfo = in.readParcelable(ResolveInfo.class.getClassLoader());
        isShowAll = in.readByte() != 0;
        isEditable = in.readByte() != 0;
    }

    private void fillIdentification(LaunchableInfo info) {
        if (!StringUtils.isNullString(info.identification)) {
            return;
        }
        if (info.launchableType == 0) {
            if (StringUtils.isNullString(info.packageName) || StringUtils.isNullString(info.launchClassName)) {
                info.identification = "";
            } else {
                info.identification = info.packageName + "@" + info.launchClassName + "@" + info.serialNumberForUser;
            }
        }
    }

    /**
     * LauncherActivityInfo calls need API 21, so older systems return here with the fields still
     * at their defaults.
     */
    private void initFromActivityInfo(LauncherActivityInfo activityInfo) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        this.activityInfo = activityInfo;
        this.launchClassName = activityInfo.getComponentName().getClassName();
        this.packageName = activityInfo.getComponentName().getPackageName();
        this.launchableType = 0;
        this.name = activityInfo.getLabel().toString();
        this.icon = activityInfo.getApplicationInfo().icon;
        this.status = 2;
        this.shareable = false;
        this.groupName = "Default";

        // The profile serial, rather than the UserHandle object, is stored because a long can be
        // kept in the database and in JSON. It also forms the last part of the identification.
        CompatUserHandle userHandle = CompatUserHandle.of(activityInfo.getUser());
        this.serialNumberForUser = CompatProfileManager.getInstance().getSerialNumberForUser(userHandle);

        // pinyin feeds COMPARATOR ordering, and alphabet4Pinyin holds the first-letter keys; both
        // are derived from the label just read.
        this.pinyin = TextHelper.cleanText(name);
        this.alphabet4Pinyin = TextHelper.firstLetters(name);
    }


    private void initFromResolveInfo(ResolveInfo resolveInfo) {
        ActivityInfo activityInfo = resolveInfo.activityInfo;
        this.resolveInfo = resolveInfo;
        this.launchClassName = activityInfo.name;
        this.packageName = activityInfo.packageName;
        // Loading the label needs a PackageManager, taken from the app-wide context held by
        // AppMasterProxy.
        this.name = activityInfo.loadLabel(AppMasterProxy.getInstance().getContext().getPackageManager()).toString();
        this.icon = activityInfo.getIconResource();
        this.status = 2;
        this.shareable = false;
        this.groupName = "Default";

        // A ResolveInfo carries no user, so the entry is tied to the calling process's own
        // profile.
        CompatUserHandle userHandle = CompatUserHandle.myUserHandle();
        this.serialNumberForUser = CompatProfileManager.getInstance().getSerialNumberForUser(userHandle);

        this.pinyin = TextHelper.cleanText(name);
        this.alphabet4Pinyin = TextHelper.firstLetters(name);
    }

    public int getPriority() {
        return priority;
    }

    /**
     * On first call with no path set, builds replacedIconDir + identification + ".png" and stores
     * it. The stored path then stays fixed even if the identification later changes.
     */
    public String getReplaceIconPath() {
        if (replaceIconPath == null || replaceIconPath.isEmpty()) {
            replaceIconPath = StoragePathsKt.getReplacedIconDir() + getIdentification() + ".png";
        }
        return replaceIconPath;
    }

    public String getReplaceName() {
        return replaceName;
    }

    public ResolveInfo getResolveInfo() {
        return resolveInfo;
    }

    public long getSerialNumberForUser() {
        return serialNumberForUser;
    }

    /**
     * Prefers the replacement icon only when its field is set and the file exists on disk;
     * otherwise returns the iconPath field as is. Because the fields are read directly rather than
     * through their getters, no default path is generated here.
     */
    public String getDisplayIconPath() {
        if (!StringUtils.isNullString(replaceIconPath)) {
            if (FileUtils2.exists(replaceIconPath)) {
                return replaceIconPath;
            }
        }
        return iconPath;
    }

    public long getUsages() {
        return usages;
    }

    /**
     * Prefers the user recorded in the LauncherActivityInfo. When that object is absent, as after
     * unparcelling or construction from a ResolveInfo, it uses the current process's user.
     */
    public UserHandle getUserHandle() {
        if (activityInfo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return activityInfo.getUser();
        }
        return CompatUserHandle.myUserHandle().getUser();
    }

    /**
     * All three must hold: a non-empty iconPath, an existing file at that path, and a non-zero
     * primary colour. A colour of 0 therefore counts as not yet extracted.
     */
    public boolean hasValidIcon() {
        if (!StringUtils.isNullString(iconPath) && FileUtils2.exists(iconPath) && colorPrimary != 0) {
            return true;
        }
        return false;
    }

    /**
     * Both "home" and "Default" count as built-in groups; any other non-null name is treated as
     * user-made.
     */
    public boolean isCustomGroup() {
        return groupName != null && !groupName.equals("home") && !groupName.equals("Default");
    }

    public boolean isShareable() {
        return shareable;
    }

    public boolean isShowNotify() {
        return isShowNotify;
    }

    public boolean isShowOverlaysNotify() {
        return isShowOverlaysNotify;
    }

    /**
     * True only for launchableType 2.
     */
    public boolean isShortcut() {
        return launchableType == 2;
    }

    public boolean isUserModified() {
        return isUserModified;
    }

    public void setActivityInfo(LauncherActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
    }

    public void setAlphabet4Pinyin(String alphabet4Pinyin) {
        this.alphabet4Pinyin = alphabet4Pinyin;
    }

    /**
     * Silently ignored after the user has picked a colour, so callers cannot tell whether the
     * value was applied.
     */
    public void setColorPrimary(int color) {
        if (!isUserPickedColor)
            this.colorPrimary = color;
    }

    public void setExtraData(String data) {
        this.extraData = data;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Stores nothing, so the icon field changes only through the constructors or the parcel.
     */
    public void setIcon(int icon) {
        // Intentionally left empty.
    }

    public void setIconPath(String path) {
        this.iconPath = path;
    }

    public void setIconVersion(int iconVersion) {
        this.iconVersion = iconVersion;
    }

    /**
     * Null or empty input is ignored, so this cannot clear an identification that has already been
     * generated.
     */
    public void setIdentification(String ide) {
        if (StringUtils.isNullString(ide)) {
            return;
        }
        this.identification = ide;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Converts milliseconds to whole seconds by integer division, for example 12,345 ms becomes
     * 12.
     */
    public void updateLastLaunchTime() {
        this.lastLaunchTime = System.currentTimeMillis() / 1000;
    }

    public void incrementUsages() {
        this.usages++;
    }

    public void setLastLaunchTime(long lastLaunchTime) {
        this.lastLaunchTime = lastLaunchTime;
    }

    @Override
    public LaunchableInfo clone() {
        try {
            super.clone();
        } catch (Exception ignored) {

        }
        // Only the fields set below are carried over. The id, index, usages, launch time, colours,
        // launchableType, pinyin and all runtime objects start at their defaults. Because
        // setIdentification skips null, an unset identification is regenerated lazily on the copy,
        // treating it as type 0.
        LaunchableInfo another = new LaunchableInfo();
        another.setSerialNumberForUser(serialNumberForUser);

        another.setPackageName(packageName);
        another.setLaunchClassName(launchClassName);
        another.setIdentification(identification);
        another.setName(name);
        another.setIconPath(iconPath);
        another.setIcon(icon);
        another.setStatus(status);
        another.setPriority(priority);
        another.setGroupName(groupName);
        another.setExtraData(extraData);
        another.setShowNotify(isShowNotify);
        another.setShowOverlaysNotify(isShowOverlaysNotify);
        another.setReplaceName(replaceName);
        return another;
    }

    public void setLaunchClassName(String name) {
        this.launchClassName = name;
    }

    public void setLaunchableType(int launchableType) {
        this.launchableType = launchableType;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        return super.equals(obj);
    }

    public LauncherActivityInfo getActivityInfo() {
        return activityInfo;
    }

    public void setNotifyCount(int notifyCount) {
        this.notifyCount = notifyCount;
    }

    public String getAlphabet4Pinyin() {
        return alphabet4Pinyin;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getColorPrimary() {
        return colorPrimary;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public int hashCode() {
        if (launchClassName != null) {
            return launchClassName.hashCode();
        }
        return super.hashCode();
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public ComponentName getComponentName() {
        return createComponentName();
    }

    public void setReplaceIconPath(String path) {
        this.replaceIconPath = path;
    }

    /**
     * Returns null if either the package or the class is missing, so callers of getComponentName
     * must handle null as well.
     */
    @Nullable
    public ComponentName createComponentName() {
        if (StringUtils.isNullString(packageName) || StringUtils.isNullString(launchClassName)) {
            return null;
        } else {
            return new ComponentName(packageName, launchClassName);
        }
    }

    public void setReplaceName(String name) {
        this.replaceName = name;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setResolveInfo(ResolveInfo resolveInfo) {
        this.resolveInfo = resolveInfo;
    }

    public int getIcon() {
        return icon;
    }

    public void setSerialNumberForUser(long serialNumberForUser) {
        this.serialNumberForUser = serialNumberForUser;
    }

    /**
     * Works like getReplaceIconPath but under the normal icon directory, and the built path is
     * stored in the field.
     */
    public String getIconPath() {
        if (iconPath == null || iconPath.isEmpty()) {
            iconPath = StoragePathsKt.getIconDir() + getIdentification() + ".png";
        }
        return iconPath;
    }

    public void setShowNotify(boolean showNotify) {
        isShowNotify = showNotify;
    }

    public int getIconVersion() {
        return iconVersion;
    }

    public void setShowOverlaysNotify(boolean showNotify) {
        isShowOverlaysNotify = showNotify;
    }

    /*
     * We use com.xx.xx@com.xx.xx.Activity@xx tag to identity an item.
     * */
    public String getIdentification() {
        // An empty string also triggers regeneration, which lets entries whose package or class
        // was missing at first gain an identification once both are set.
        if (identification == null || identification.isEmpty()) {
            fillIdentification(this);
        }
        return identification;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIndex() {
        return index;
    }

    public void setUsages(long usages) {
        this.usages = usages;
    }

    public long getLastLaunchTime() {
        return lastLaunchTime;
    }

    public void setUserModified(boolean modified) {
        this.isUserModified = modified;
    }

    public String getLaunchClassName() {
        return launchClassName;
    }

    public Intent getLaunchIntent() {

        // The empty uuid only matters on the shareable branch of getLaunchIntentFor.
        return getLaunchIntentFor("");
    }

    @Override
    public String toString() {
        // Returns the raw field, which is null until getIdentification or a constructor has filled
        // it.
        return identification;
    }

    public Intent getLaunchIntentFor(String uuid) {
        // Once cached, the intent is returned for any uuid, so the argument has no effect after
        // the first non-shareable call.
        if (mLaunchIntent != null)
            return mLaunchIntent;

        if (isShareable()) {
            // This intent is built anew on each call and never cached, so each uuid gets its own
            // intent.
            Intent intent = IntentFactory.createIntent(uuid);
            intent.setComponent(getComponentName());
            return intent;
        } else {
            mLaunchIntent = new Intent(Intent.ACTION_MAIN);
            mLaunchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Passes the stored profile serial as the "profile" extra, alongside the component.
            mLaunchIntent.putExtra("profile", serialNumberForUser);
            // NEW_TASK lets the intent start from a non-activity context. RESET_TASK_IF_NEEDED
            // brings an existing task of the app forward in a reset state.
            mLaunchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            mLaunchIntent.setComponent(createComponentName());
            return mLaunchIntent;
        }
    }

    public int getLaunchableType() {
        return launchableType;
    }

    public String getName() {
        return name;
    }

    public boolean isVisible() {
        return isVisible;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(index);
        dest.writeString(identification);
        dest.writeString(launchClassName);
        dest.writeString(packageName);
        dest.writeInt(launchableType);
        dest.writeString(name);
        dest.writeString(replaceName);
        dest.writeInt(icon);
        dest.writeInt(priority);
        dest.writeLong(lastLaunchTime);
        dest.writeLong(usages);
        dest.writeByte((byte) (wasUsed ? 1 : 0));
        dest.writeString(pinyin);
        dest.writeString(alphabet4Pinyin);
        dest.writeInt(status);
        dest.writeByte((byte) (shareable ? 1 : 0));
        dest.writeByte((byte) (isShowNotify ? 1 : 0));
        dest.writeByte((byte) (isShowOverlaysNotify ? 1 : 0));
        dest.writeLong(serialNumberForUser);
        dest.writeString(iconPath);
        dest.writeString(replaceIconPath);
        dest.writeInt(colorPrimary);
        dest.writeInt(colorDark);
        dest.writeInt(colorLight);
        dest.writeInt(notifyCount);
        dest.writeInt(iconVersion);
        dest.writeString(groupName);
        dest.writeInt(groupIndex);
        dest.writeByte((byte) (isGroup ? 1 : 0));
        dest.writeInt(isIce);
        dest.writeByte((byte) (isVisible ? 1 : 0));
        dest.writeByte((byte) (isLock ? 1 : 0));
        dest.writeString(password);
        dest.writeInt(groupType);
        dest.writeString(groupWallpaper);
        dest.writeString(action);
        dest.writeString(shortcutId);
        dest.writeString(categories);
        dest.writeString(extraData);
        dest.writeString(intent2String);
        dest.writeByte((byte) (isGrouping ? 1 : 0));
        // shortcutInfoList is written as a typed list, and the constructor rebuilds it with
        // ShortcutInfoWrapper.CREATOR. A null list is read back as null.
        dest.writeParcelable(mLaunchIntent, flags);
        dest.writeTypedList(shortcutInfoList);
        dest.writeParcelable(resolveInfo, flags);
        dest.writeByte((byte) (isShowAll ? 1 : 0));
        dest.writeByte((byte) (isEditable ? 1 : 0));
    }

    /**
     * Required by the Parcelable contract; each entry is rebuilt through the protected Parcel
     * constructor.
     */
    public static final Creator<LaunchableInfo> CREATOR = new Creator<LaunchableInfo>() {
        @Override
        public LaunchableInfo createFromParcel(Parcel in) {
            return new LaunchableInfo(in);
        }

        @Override
        public LaunchableInfo[] newArray(int size) {
            return new LaunchableInfo[size];
        }
    };

    public int getNotifyCount() {
        return notifyCount;
    }

    public String getPackageName2() {
        return packageName;
    }

    /**
     * Maps null to "" so the pinyin comparator never dereferences null.
     */
    public String getPinyin() {
        if (pinyin == null) {
            return "";
        } else {
            return pinyin;
        }
    }

    /**
     * Orders by pinyin, ignoring case through toUpperCase. A null first argument sorts before
     * anything, and a null second argument sorts after.
     */
    public static final Comparator<LaunchableInfo> COMPARATOR = new Comparator<LaunchableInfo>() {
        @Override
        public int compare(LaunchableInfo info1, LaunchableInfo info2) {
            if (info1 == null) {
                return -1;
            } else if (info2 == null) {
                return 1;
            } else {
                return info1.getPinyin().toUpperCase().compareTo(info2.getPinyin().toUpperCase());
            }
        }
    };

    /**
     * Orders by usage count, highest first. With usages 5 and 3 the first argument gets -1 and
     * comes first, and equal counts return 0. Nulls are handled the same way as in COMPARATOR.
     */
    public static final Comparator<LaunchableInfo> COMPARATOR_USAGES = new Comparator<LaunchableInfo>() {
        @Override
        public int compare(LaunchableInfo info1, LaunchableInfo info2) {
            if (info1 == null) {
                return -1;
            } else if (info2 == null) {
                return 1;
            } else {
                if (info1.getUsages() > info2.getUsages()) {
                    return -1;
                } else if (info1.getUsages() < info2.getUsages()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        }
    };

}
