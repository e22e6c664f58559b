/*
 * Persists one dock slot that points at a group, a launchable or a shortcut, chosen by
 * dockableType: 0 for GroupInfo, 1 for LaunchableInfo, 2 for ShortcutInfoWrapper, as the three
 * typed constructors set it. It is an ObjectBox entity whose three ToOne holders are created in
 * every constructor, and each typed constructor gives a target only to the holder that matches its
 * type. Each read accessor switches on dockableType and forwards to that target, falling back to
 * 0, "" or true when the type is unknown or the target is missing. DockableCursor writes it to the
 * store and DockableEntityInfo describes its columns and relations. DockableCreator rebuilds it
 * from a Parcel that carries only the type and the index.
 */
package com.normevia.withu.docker;

import android.os.Parcel;
import android.os.Parcelable;

import com.normevia.withu.launcher.bean.GroupInfo;
import com.normevia.withu.launcher.bean.LaunchableInfo;
import com.normevia.withu.launcher.bean.ShortcutInfoWrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.resources.StringResources;
import app.util.ResourceUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToOne;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 可用来锁定的目标。
 *
 */
@Entity
public final class Dockable implements Parcelable {
    /**
     * The platform looks this creator up by its field name; the marker argument is ignored, so
     * null is passed.
     */
    public static final DockableCreator CREATOR = new DockableCreator(null);
    /**
     * Assigned by DockableCursor after each put; transient, so Gson and Java serialisation leave
     * it out.
     */
    transient BoxStore __boxStore;
    /**
     * Store id, 0 until DockableCursor.put assigns one and writes it back through setId.
     */
    @Expose(serialize = false, deserialize = false)
    private long id;
    /**
     * 0 group, 1 launchable, 2 shortcut; any other value makes every typed accessor return its
     * default.
     */
    @SerializedName("dockableType")
    private int dockableType;
    /**
     * Stored as is and, with dockableType, one of the only two values carried through a Parcel.
     */
    @SerializedName("index")
    private int index;
    /**
     * Cached key of the target; getIdentification fills it lazily when it is null or blank, and
     * DockableCursor persists it.
     */
    @SerializedName("identification")
    @Nullable
    private String identification;
    /**
     * Each holder is bound to its RelationInfo in DockableEntityInfo; a setter may replace it with
     * null, which the read accessors absorb by returning their defaults.
     */
    @Expose(serialize = false, deserialize = false)
    @Nullable
    private ToOne<GroupInfo> groupInfo;
    @Expose(serialize = false, deserialize = false)
    @Nullable
    private ToOne<LaunchableInfo> launchableInfo;
    @Expose(serialize = false, deserialize = false)
    @Nullable
    private ToOne<ShortcutInfoWrapper> shortcutInfo;

    /**
     * Used by the store and by the Parcel path: all three holders start without a target and the
     * type defaults to 1 (launchable).
     */
    public Dockable() {
        launchableInfo = new ToOne<>(this, DockableEntityInfo.launchableInfoRelation);
        shortcutInfo = new ToOne<>(this, DockableEntityInfo.shortcutInfoRelation);
        groupInfo = new ToOne<>(this, DockableEntityInfo.groupInfoRelation);
        dockableType = 1;
    }

    /**
     * Reads type and then index, the order writeToParcel writes them; identification stays null
     * and no holder has a target, so the typed accessors return their defaults until the slot is
     * linked again.
     */
    public Dockable(@NotNull Parcel parcel) {
        this();
        dockableType = parcel.readInt();
        index = parcel.readInt();
    }

    /**
     * Group slot: the type ends as 0, identification is copied from the group and the group
     * becomes the target of the group holder, while the other two holders stay empty.
     */
    public Dockable(@NotNull GroupInfo groupInfo) {
        launchableInfo = new ToOne<>(this, DockableEntityInfo.launchableInfoRelation);
        shortcutInfo = new ToOne<>(this, DockableEntityInfo.shortcutInfoRelation);
        this.groupInfo = new ToOne<>(this, DockableEntityInfo.groupInfoRelation);
        dockableType = 1;
        dockableType = 0;
        identification = groupInfo.getIdentification();
        ToOne<GroupInfo> toOne = this.groupInfo;
        if (toOne != null) {
            toOne.setTarget(groupInfo);
        }
    }

    /**
     * Launchable slot with type 1; only the launchable holder gets a target, and its
     * identification is copied up front so getIdentification needs no lookup.
     */
    public Dockable(@NotNull LaunchableInfo launchableInfo) {
        this.launchableInfo = new ToOne<>(this, DockableEntityInfo.launchableInfoRelation);
        shortcutInfo = new ToOne<>(this, DockableEntityInfo.shortcutInfoRelation);
        groupInfo = new ToOne<>(this, DockableEntityInfo.groupInfoRelation);
        dockableType = 1;
        dockableType = 1;
        identification = launchableInfo.getIdentification();
        ToOne<LaunchableInfo> toOne = this.launchableInfo;
        if (toOne != null) {
            toOne.setTarget(launchableInfo);
        }
    }

    /**
     * Shortcut slot with type 2; only the shortcut holder gets a target, and the shortcut's
     * identification is copied into the cached key.
     */
    public Dockable(@NotNull ShortcutInfoWrapper shortcutInfo) {
        launchableInfo = new ToOne<>(this, DockableEntityInfo.launchableInfoRelation);
        this.shortcutInfo = new ToOne<>(this, DockableEntityInfo.shortcutInfoRelation);
        groupInfo = new ToOne<>(this, DockableEntityInfo.groupInfoRelation);
        dockableType = 1;
        dockableType = 2;
        identification = shortcutInfo.getIdentification();
        ToOne<ShortcutInfoWrapper> toOne = this.shortcutInfo;
        if (toOne != null) {
            toOne.setTarget(shortcutInfo);
        }
    }

    /**
     * Groups read the notifyCount field, launchables getNotifyCount() and shortcuts
     * getBadgeCount(); an unknown type or a holder without a target gives 0.
     */
    public final int getBadgeCount() {
        int type = dockableType;
        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    return 0;
                }
                ShortcutInfoWrapper shortcutInfo = getShortcutInfo();
                if (shortcutInfo != null) {
                    return shortcutInfo.getBadgeCount();
                }
                return 0;
            }
            LaunchableInfo launchableInfo = getLaunchableInfo();
            if (launchableInfo != null) {
                return launchableInfo.getNotifyCount();
            }
            return 0;
        }
        GroupInfo groupInfo = getGroupInfo();
        if (groupInfo != null) {
            return groupInfo.notifyCount;
        }
        return 0;
    }

    public final int getDockableType() {
        return dockableType;
    }

    @Nullable
    public final ToOne<GroupInfo> getGroupInfoToOne() {
        return groupInfo;
    }

    /**
     * Never returns null: a missing target or a null path on the target becomes "". For example,
     * type 2 with a shortcut whose iconPath is null returns "".
     */
    @NotNull
    public final String getIconPath() {
        String shortcutIconPath;
        String launchableIconPath;
        String str = "";
        int type = dockableType;
        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    return "";
                }
                ShortcutInfoWrapper shortcutInfo = getShortcutInfo();
                if (shortcutInfo != null && (shortcutIconPath = shortcutInfo.getIconPath()) != null) {
                    str = shortcutIconPath;
                }
                return str;
            }
            LaunchableInfo launchableInfo = getLaunchableInfo();
            if (launchableInfo != null && (launchableIconPath = launchableInfo.getIconPath()) != null) {
                str = launchableIconPath;
            }
            return str;
        }
        GroupInfo groupInfo = getGroupInfo();
        if (groupInfo == null) {
            return str;
        }
        String iconPath = groupInfo.iconPath;
        if (iconPath != null) {
            str = iconPath;
        }
        return str;
    }

    /**
     * No file descriptors are written to the Parcel, so no flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Same dispatch as getBadgeCount: groups and shortcuts read their iconVersion field,
     * launchables use getIconVersion(), and anything else gives 0.
     */
    public final int getIconVersion() {
        int type = dockableType;
        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    return 0;
                }
                ShortcutInfoWrapper shortcutInfo = getShortcutInfo();
                if (shortcutInfo != null) {
                    return shortcutInfo.iconVersion;
                }
                return 0;
            }
            LaunchableInfo launchableInfo = getLaunchableInfo();
            if (launchableInfo != null) {
                return launchableInfo.getIconVersion();
            }
            return 0;
        }
        GroupInfo groupInfo = getGroupInfo();
        if (groupInfo != null) {
            return groupInfo.iconVersion;
        }
        return 0;
    }

    public final long getId() {
        return id;
    }

    /**
     * When the cached key is null or blank, this takes the identification of the target for the
     * current type and stores it, even when that result is null. For example, identification "  "
     * with type 1 and a launchable whose identification is "a" stores and returns "a". Without a
     * target the field becomes null. DockableCursor.put calls this before writing the row, so the
     * resolved value is the one that gets persisted.
     */
    @Nullable
    public final String getIdentification() {
        String str;
        boolean blank;
        String shortcutId;
        String launchableId;
        String groupId;
        String current = identification;
        if (current == null || StringsKt.isBlank(current)) {
            blank = true;
        } else {
            blank = false;
        }
        if (blank) {
            int type = dockableType;
            if (type == 0) {
                ToOne<GroupInfo> toOne = groupInfo;
                if (toOne == null) {
                    groupId = null;
                } else {
                    GroupInfo group = toOne.getTarget();
                    if (group == null) {
                        groupId = null;
                    } else {
                        groupId = group.getIdentification();
                    }
                }
                str = groupId;
            } else if (type == 1) {
                ToOne<LaunchableInfo> toOne2 = launchableInfo;
                if (toOne2 == null) {
                    launchableId = null;
                } else {
                    LaunchableInfo launchable = toOne2.getTarget();
                    if (launchable == null) {
                        launchableId = null;
                    } else {
                        launchableId = launchable.getIdentification();
                    }
                }
                str = launchableId;
            } else if (type != 2) {
                // other types keep the current value
                str = identification;
            } else {
                ToOne<ShortcutInfoWrapper> toOne3 = shortcutInfo;
                if (toOne3 == null) {
                    shortcutId = null;
                } else {
                    ShortcutInfoWrapper shortcut = toOne3.getTarget();
                    if (shortcut == null) {
                        shortcutId = null;
                    } else {
                        shortcutId = shortcut.getIdentification();
                    }
                }
                str = shortcutId;
            }
            // Written back so the next call skips the lookup; a cached null still counts as blank,
            // so the lookup is tried again on the next call.
            identification = str;
        }
        return identification;
    }

    public final int getIndex() {
        return index;
    }

    @Nullable
    public final ToOne<LaunchableInfo> getLaunchableInfoToOne() {
        return launchableInfo;
    }

    /**
     * Groups always get the shared "group" resource string, even with no group attached.
     * Launchables use getName; getDisplayLabel uses getReplaceName instead.
     */
    @NotNull
    public final String getShortLabel() {
        String shortLabel;
        String label;
        int type = dockableType;
        if (type != 0) {
            String str = "";
            if (type != 1) {
                if (type != 2) {
                    return "";
                }
                ShortcutInfoWrapper shortcutInfo = getShortcutInfo();
                if (!(shortcutInfo == null || (shortLabel = shortcutInfo.shortLabel) == null)) {
                    str = shortLabel;
                }
                return str;
            }
            LaunchableInfo launchableInfo = getLaunchableInfo();
            if (!(launchableInfo == null || (label = launchableInfo.getName()) == null)) {
                str = label;
            }
            return str;
        }
        String string = ResourceUtils.getString(StringResources.group);
        return string;
    }

    /**
     * Groups have no package, so type 0 and unknown types return "". Launchables use
     * getPackageName2() and shortcuts use targetPackage, with null turned into "".
     */
    @NotNull
    public final String getPackageName() {
        String targetPackage;
        String packageName;
        int type = dockableType;
        String str = "";
        if (type == 1) {
            LaunchableInfo launchableInfo = getLaunchableInfo();
            if (launchableInfo != null && (packageName = launchableInfo.getPackageName2()) != null) {
                str = packageName;
            }
            return str;
        } else if (type != 2) {
            return "";
        } else {
            ShortcutInfoWrapper shortcutInfo = getShortcutInfo();
            if (!(shortcutInfo == null || (targetPackage = shortcutInfo.targetPackage) == null)) {
                str = targetPackage;
            }
            return str;
        }
    }

    /**
     * Differs from getShortLabel only for launchables: a null replace name gives "" and does not
     * fall back to getName().
     */
    @NotNull
    public final String getDisplayLabel() {
        String shortLabel;
        String replaceName;
        int type = dockableType;
        if (type != 0) {
            String str = "";
            if (type != 1) {
                if (type != 2) {
                    return "";
                }
                ShortcutInfoWrapper shortcutInfo = getShortcutInfo();
                if (!(shortcutInfo == null || (shortLabel = shortcutInfo.shortLabel) == null)) {
                    str = shortLabel;
                }
                return str;
            }
            LaunchableInfo launchableInfo = getLaunchableInfo();
            if (!(launchableInfo == null || (replaceName = launchableInfo.getReplaceName()) == null)) {
                str = replaceName;
            }
            return str;
        }
        String string = ResourceUtils.getString(StringResources.group);
        return string;
    }

    /**
     * Follows the same dispatch as getIconPath but reads each target's replaceIconPath; a missing
     * value gives "", never null.
     */
    @NotNull
    public final String getReplaceIconPath() {
        String groupReplaceIconPath;
        String shortcutReplaceIconPath;
        String launchableReplaceIconPath;
        String str = "";
        int type = dockableType;
        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    return "";
                }
                ShortcutInfoWrapper shortcutInfo = getShortcutInfo();
                if (!(shortcutInfo == null || (shortcutReplaceIconPath = shortcutInfo.replaceIconPath) == null)) {
                    str = shortcutReplaceIconPath;
                }
                return str;
            }
            LaunchableInfo launchableInfo = getLaunchableInfo();
            if (!(launchableInfo == null || (launchableReplaceIconPath = launchableInfo.getReplaceIconPath()) == null)) {
                str = launchableReplaceIconPath;
            }
            return str;
        }
        GroupInfo groupInfo = getGroupInfo();
        if (groupInfo != null && (groupReplaceIconPath = groupInfo.replaceIconPath) != null) {
            str = groupReplaceIconPath;
        }
        return str;
    }

    /**
     * User serial of the launchable or shortcut target; groups, unknown types and missing targets
     * give 0.
     */
    public final long getSerialNumber() {
        int type = dockableType;
        if (type != 1) {
            if (type != 2) {
                return 0;
            }
            ShortcutInfoWrapper shortcutInfo = getShortcutInfo();
            if (shortcutInfo != null) {
                return shortcutInfo.serialNumberForUser;
            }
            return 0;
        }
        LaunchableInfo launchableInfo = getLaunchableInfo();
        if (launchableInfo != null) {
            return launchableInfo.getSerialNumberForUser();
        }
        return 0;
    }

    @Nullable
    public final ToOne<ShortcutInfoWrapper> getShortcutInfoToOne() {
        return shortcutInfo;
    }

    /**
     * Null both when the holder was set to null and when the holder has no target.
     */
    @Nullable
    public final GroupInfo getGroupInfo() {
        ToOne<GroupInfo> toOne = groupInfo;
        if (toOne != null) {
            return toOne.getTarget();
        }
        return null;
    }

    @Nullable
    public final LaunchableInfo getLaunchableInfo() {
        ToOne<LaunchableInfo> toOne = launchableInfo;
        if (toOne != null) {
            return toOne.getTarget();
        }
        return null;
    }

    @Nullable
    public final ShortcutInfoWrapper getShortcutInfo() {
        ToOne<ShortcutInfoWrapper> toOne = shortcutInfo;
        if (toOne != null) {
            return toOne.getTarget();
        }
        return null;
    }

    /**
     * Defaults to visible: groups, unknown types and missing targets return true, so only a
     * launchable or shortcut target can hide a slot.
     */
    public final boolean isVisible() {
        int type = dockableType;
        if (type != 1) {
            if (type != 2) {
                return true;
            }
            ShortcutInfoWrapper shortcutInfo = getShortcutInfo();
            if (shortcutInfo != null) {
                return shortcutInfo.isVisible();
            }
            return true;
        }
        LaunchableInfo launchableInfo = getLaunchableInfo();
        if (launchableInfo != null) {
            return launchableInfo.isVisible();
        }
        return true;
    }

    /**
     * Passing null makes getGroupInfo return null and leaves getIdentification without a key for
     * type 0.
     */
    public final void setGroupInfoToOne(@Nullable ToOne<GroupInfo> toOne) {
        groupInfo = toOne;
    }

    /**
     * DockableCursor.put calls this with the id the store returned.
     */
    public final void setId(long id) {
        this.id = id;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setLaunchableInfoToOne(@Nullable ToOne<LaunchableInfo> toOne) {
        launchableInfo = toOne;
    }

    /**
     * Writes type and then index, which the Parcel constructor reads back in the same order, so
     * the two must change together. Relations and identification are not parcelled.
     */
    @Override
    public void writeToParcel(@NotNull Parcel parcel, int flags) {
        parcel.writeInt(dockableType);
        parcel.writeInt(index);
    }

    public final void setShortcutInfoToOne(@Nullable ToOne<ShortcutInfoWrapper> toOne) {
        shortcutInfo = toOne;
    }

    /**
     * createFromParcel delegates to the Parcel constructor; newArray only allocates an empty
     * array.
     */
    public static final class DockableCreator implements Parcelable.Creator<Dockable> {
        private DockableCreator() {
        }

        @Override
        @NotNull
        public Dockable[] newArray(int size) {
            return new Dockable[size];
        }

        @Override
        @NotNull
        public Dockable createFromParcel(@NotNull Parcel parcel) {
            return new Dockable(parcel);
        }

        public /* synthetic */ DockableCreator(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

}
