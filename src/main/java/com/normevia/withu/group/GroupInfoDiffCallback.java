/*
 * Tells DiffUtil how GroupInfo list entries match and when a matched entry needs rebinding.
 */
package com.normevia.withu.group;

import androidx.recyclerview.widget.DiffUtil;

import com.normevia.withu.launcher.bean.GroupInfo;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class GroupInfoDiffCallback extends  DiffUtil.ItemCallback<GroupInfo> {
    @Override
    public boolean areItemsTheSame(@NotNull GroupInfo oldItem, @NotNull GroupInfo newItem) {
        // Identity rests only on groupName, so renaming a group reads as one removal plus one
        // insertion, not as a change.
        return Objects.equals(oldItem.groupName, newItem.groupName);
    }

    @Override
    public boolean areContentsTheSame(@NotNull GroupInfo oldItem, @NotNull GroupInfo newItem) {
        // A change to any of these fields, including a new iconVersion or colour, marks the item
        // as changed so that it is rebound.
        return Objects.equals(oldItem.groupName, newItem.groupName)
                && oldItem.groupIndex == newItem.groupIndex
                && oldItem.isVisible == newItem.isVisible
                && oldItem.isLock == newItem.isLock
                && Objects.equals(oldItem.password, newItem.password)
                && oldItem.getColorPrimary() == newItem.getColorPrimary()
                && oldItem.groupBackgroundColor == newItem.groupBackgroundColor
                && oldItem.iconVersion == newItem.iconVersion;

    }
}
