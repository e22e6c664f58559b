/*
 * Tells a RecyclerView DiffUtil pass how to compare LaunchableInfo rows between an old and a new
 * list. Rows are paired by identification alone, and a paired row is rebound only when one of the
 * listed display fields differs.
 */
package com.normevia.withu.launcher;

import androidx.recyclerview.widget.DiffUtil;

import com.normevia.withu.launcher.bean.LaunchableInfo;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class LaunchInfoDiffCallback extends DiffUtil.ItemCallback<LaunchableInfo> {
    @Override
    public boolean areContentsTheSame(@NotNull LaunchableInfo oldItem, @NotNull LaunchableInfo newItem) {
        // A change in any field not checked here does not trigger a rebind. Intrinsics.areEqual
        // accepts nulls, so two null names or pinyin values count as equal.
        return Intrinsics.areEqual(oldItem.getIdentification(), newItem.getIdentification()) && Intrinsics.areEqual(oldItem.getName(), newItem.getName()) && Intrinsics.areEqual(oldItem.getReplaceName(), newItem.getReplaceName()) &&
                oldItem.getNotifyCount() == newItem.getNotifyCount() && oldItem.getIndex() == newItem.getIndex() &&
                oldItem.getPriority() == newItem.getPriority() && Intrinsics.areEqual(oldItem.getPinyin(), newItem.getPinyin()) &&
                Intrinsics.areEqual(oldItem.getAlphabet4Pinyin(), newItem.getAlphabet4Pinyin()) && oldItem.getIconVersion() == newItem.getIconVersion() &&
                oldItem.isUserModified() == newItem.isUserModified();
    }

    @Override
    public boolean areItemsTheSame(@NotNull LaunchableInfo oldItem, @NotNull LaunchableInfo newItem) {
        // DiffUtil calls areContentsTheSame only for pairs this accepts, so an entry whose
        // identification changed is treated as a removal plus an insertion.
        return Intrinsics.areEqual(oldItem.getIdentification(), newItem.getIdentification());
    }

}
