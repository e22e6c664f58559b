/*
 * Builds PNG file paths for group, launchable and shortcut icons by joining a directory from
 * StoragePathsKt with a name taken from the item. The first three methods point into per-type icon
 * directories, and the last three all share the replaced-icon directory. Group names are hashed
 * with Md5Utils.stringMd5 and prefixed with "group_" in both places, launchables use their
 * identification unchanged, and shortcuts are hashed in the shortcut directory but kept raw with a
 * "shortcut_" prefix in the replaced directory.
 */
package app.config2;

import com.normevia.withu.launcher.bean.GroupInfo;
import com.normevia.withu.launcher.bean.LaunchableInfo;
import com.normevia.withu.launcher.bean.ShortcutInfoWrapper;

import app.util.Md5Utils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class IconPathsKt {
    @NotNull
    public static final String groupIconPath(@NotNull GroupInfo groupInfo) {
        Intrinsics.checkNotNullParameter(groupInfo, "groupInfo");
        return StoragePathsKt.getIconDir() + "group_" + Md5Utils.stringMd5(groupInfo.groupName) + ".png";
    }

    @NotNull
    public static final String launchableIconPath(@NotNull LaunchableInfo launchableInfo) {
        Intrinsics.checkNotNullParameter(launchableInfo, "launchableInfo");
        return StoragePathsKt.getIconDir() + launchableInfo.getIdentification() + ".png";
    }

    @NotNull
    public static final String shortcutIconPath(@NotNull ShortcutInfoWrapper shortcutInfo) {
        Intrinsics.checkNotNullParameter(shortcutInfo, "shortcutInfo");
        // Unlike shortcutReplacedIconPath, the identification is hashed here, so one shortcut gets
        // differently formed file names in the two directories.
        return StoragePathsKt.getShortcutIconDir() + Md5Utils.stringMd5(shortcutInfo.getIdentification()) + ".png";
    }

    @NotNull
    public static final String groupReplacedIconPath(@NotNull GroupInfo groupInfo) {
        Intrinsics.checkNotNullParameter(groupInfo, "groupInfo");
        return StoragePathsKt.getReplacedIconDir() + "group_" + Md5Utils.stringMd5(groupInfo.groupName) + ".png";
    }

    @NotNull
    public static final String launchableReplacedIconPath(@NotNull LaunchableInfo launchableInfo) {
        Intrinsics.checkNotNullParameter(launchableInfo, "launchableInfo");
        return StoragePathsKt.getReplacedIconDir() + launchableInfo.getIdentification() + ".png";
    }

    @NotNull
    public static final String shortcutReplacedIconPath(@NotNull ShortcutInfoWrapper shortcutInfo) {
        Intrinsics.checkNotNullParameter(shortcutInfo, "shortcutInfo");
        return StoragePathsKt.getReplacedIconDir() + "shortcut_" + shortcutInfo.getIdentification() + ".png";
    }
}
