/*
 * Tells a RecyclerView DiffUtil how to match and compare lists of Dockable. Both checks depend on
 * dockableType: the two types must match and the target for that type must exist on both sides.
 * Groups are then keyed by groupName, while launchables and shortcuts are keyed by identification.
 * areContentsTheSame runs its field comparison only after areItemsTheSame succeeds, so any pair it
 * accepts is also the same item. A pair with a missing target or an unknown type is never the same
 * item, so DiffUtil treats it as a removal plus an insertion.
 */
package com.normevia.withu.docker;

import androidx.recyclerview.widget.DiffUtil;

import com.normevia.withu.launcher.bean.GroupInfo;
import com.normevia.withu.launcher.bean.LaunchableInfo;
import com.normevia.withu.launcher.bean.ShortcutInfoWrapper;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class DockableDiffCallback extends DiffUtil.ItemCallback<Dockable> {
    @Override
    public boolean areContentsTheSame(@NotNull Dockable oldItem, @NotNull Dockable newItem) {

        // Never changes, so the method returns true only through the contentsEqual path.
        boolean same = true;
        if (areItemsTheSame(oldItem, newItem)) {
            boolean contentsEqual = false;
            if (oldItem.getDockableType() == newItem.getDockableType()) {
                int type = oldItem.getDockableType();
                if (type != 0) {
                    if (type != 1) {
                        // An unknown type leaves contentsEqual false; areItemsTheSame has already
                        // rejected it anyway.
                        if (type != 2) {
                        } else {
                            ShortcutInfoWrapper oldShortcutInfo = oldItem.getShortcutInfo();
                            ShortcutInfoWrapper newShortcutInfo = newItem.getShortcutInfo();
                            // A missing target on either side counts as changed content.
                            if (oldShortcutInfo == null || newShortcutInfo == null) {
                                return false;
                            }

                            // Shortcut content covers identification, component, group, both
                            // labels, index, priority, iconVersion and the two user flags; the
                            // icon path itself is not compared, so icon changes show up only
                            // through iconVersion.
                            if (Intrinsics.areEqual(oldShortcutInfo.getIdentification(), newShortcutInfo.getIdentification())
                                    && Intrinsics.areEqual(oldShortcutInfo.componentName, newShortcutInfo.componentName)
                                    && Intrinsics.areEqual(oldShortcutInfo.groupName, newShortcutInfo.groupName)
                                    && Intrinsics.areEqual(oldShortcutInfo.shortLabel, newShortcutInfo.shortLabel)
                                    && Intrinsics.areEqual(oldShortcutInfo.longLabel, newShortcutInfo.longLabel)
                                    && oldShortcutInfo.index == newShortcutInfo.index
                                    && oldShortcutInfo.priority == newShortcutInfo.priority
                                    && oldShortcutInfo.iconVersion == newShortcutInfo.iconVersion
                                    && oldShortcutInfo.isUserModified == newShortcutInfo.isUserModified
                                    && oldShortcutInfo.isUserPickedColor == newShortcutInfo.isUserPickedColor) {
                                contentsEqual = true;
                            }
                        }
                    } else {
                        LaunchableInfo oldLaunchableInfo = oldItem.getLaunchableInfo();
                        LaunchableInfo newLaunchableInfo = newItem.getLaunchableInfo();
                        if (oldLaunchableInfo == null || newLaunchableInfo == null) {
                            return false;
                        }

                        // Launchable content adds name, replace name and visibility; as with
                        // shortcuts, icon changes are seen only through getIconVersion().
                        if (Intrinsics.areEqual(oldLaunchableInfo.getIdentification(), newLaunchableInfo.getIdentification())
                                && Intrinsics.areEqual(oldLaunchableInfo.getName(), newLaunchableInfo.getName())
                                && Intrinsics.areEqual(oldLaunchableInfo.getReplaceName(), newLaunchableInfo.getReplaceName())
                                && oldLaunchableInfo.getIndex() == newLaunchableInfo.getIndex()
                                && oldLaunchableInfo.getPriority() == newLaunchableInfo.getPriority()
                                && oldLaunchableInfo.isVisible() == newLaunchableInfo.isVisible()
                                && Intrinsics.areEqual(oldLaunchableInfo.getComponentName(), newLaunchableInfo.getComponentName())
                                && Intrinsics.areEqual(oldLaunchableInfo.getGroupName(), newLaunchableInfo.getGroupName())
                                && oldLaunchableInfo.getIconVersion() == newLaunchableInfo.getIconVersion()
                                && oldLaunchableInfo.isUserModified() == newLaunchableInfo.isUserModified()
                                && oldLaunchableInfo.isUserPickedColor == newLaunchableInfo.isUserPickedColor) {
                            contentsEqual = true;
                        }
                    }
                } else {
                    GroupInfo oldGroupInfo = oldItem.getGroupInfo();
                    GroupInfo newGroupInfo = newItem.getGroupInfo();
                    if (oldGroupInfo == null || newGroupInfo == null) {
                        return false;
                    }
                    // Groups are compared on name, groupIndex, isUserModified, iconVersion and
                    // isUserPickedColor only.
                    if (Intrinsics.areEqual(oldGroupInfo.groupName, newGroupInfo.groupName)
                            && oldGroupInfo.groupIndex == newGroupInfo.groupIndex
                            && oldGroupInfo.isUserModified == newGroupInfo.isUserModified
                            && oldGroupInfo.iconVersion == newGroupInfo.iconVersion
                            && oldGroupInfo.isUserPickedColor == newGroupInfo.isUserPickedColor) {
                        contentsEqual = true;
                    }
                }
                if (contentsEqual) {
                    return same;
                }
            }
        }
        return false;
    }

    @Override
    public boolean areItemsTheSame(@NotNull Dockable oldItem, @NotNull Dockable newItem) {
        if (oldItem.getDockableType() == newItem.getDockableType()) {
            int type = oldItem.getDockableType();
            String s1, s2;
            if (type != 0) {
                if (type != 1) {
                    if (type != 2) {
                        return false;
                    } else {
                        ShortcutInfoWrapper oldShortcutInfo = oldItem.getShortcutInfo();
                        ShortcutInfoWrapper newShortcutInfo = newItem.getShortcutInfo();
                        if (oldShortcutInfo == null || newShortcutInfo == null) {
                            return false;
                        }
                        s1 = oldShortcutInfo.getIdentification();
                        s2 = newShortcutInfo.getIdentification();
                    }
                } else {
                    LaunchableInfo oldLaunchableInfo = oldItem.getLaunchableInfo();
                    LaunchableInfo newLaunchableInfo = newItem.getLaunchableInfo();
                    if (oldLaunchableInfo == null || newLaunchableInfo == null) {
                        return false;
                    }

                    s1 = oldLaunchableInfo.getIdentification();
                    s2 = newLaunchableInfo.getIdentification();
                }
            } else {
                GroupInfo oldGroupInfo = oldItem.getGroupInfo();
                GroupInfo newGroupInfo = newItem.getGroupInfo();
                if (oldGroupInfo == null || newGroupInfo == null) {
                    return false;
                }

                s1 = oldGroupInfo.groupName;
                s2 = newGroupInfo.groupName;
            }
            return Intrinsics.areEqual(s1, s2);
        }
        return false;
    }
}
