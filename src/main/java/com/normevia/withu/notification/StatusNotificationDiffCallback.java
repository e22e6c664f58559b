/*
 * Tells DiffUtil how to compare notification wrappers. Two items are the same row when their keys
 * match. Their contents are unchanged only when key, title, text and post time all match, so a
 * repost under the same key rebinds the row.
 */
package com.normevia.withu.notification;

import androidx.recyclerview.widget.DiffUtil;

import com.normevia.withu.notification.bean.StatusBarNotificationWrapper;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class StatusNotificationDiffCallback extends DiffUtil.ItemCallback<StatusBarNotificationWrapper> {
    @Override
    public boolean areContentsTheSame(@NotNull StatusBarNotificationWrapper oldItem, @NotNull StatusBarNotificationWrapper newItem) {
        String oldTitle = oldItem.getTitle();
        String oldText = oldItem.getText();
        String newTitle = newItem.getTitle();
        String newText = newItem.getText();
        // Intrinsics.areEqual is null-safe equality. Example: same key and text, postTime 1000
        // versus 2000, gives false, so the row is treated as changed.
        return Intrinsics.areEqual(oldItem.getKey(), newItem.getKey())
                && Intrinsics.areEqual(oldTitle, newTitle)
                && Intrinsics.areEqual(oldText, newText)
                && oldItem.getPostTime() == newItem.getPostTime();
    }

    @Override
    public boolean areItemsTheSame(@NotNull StatusBarNotificationWrapper oldItem, @NotNull StatusBarNotificationWrapper newItem) {
        return Intrinsics.areEqual(oldItem.getKey(), newItem.getKey());
    }

}
