/*
 * Callback that receives a GroupInfo after a group has been changed.
 */
package com.normevia.withu.group.edit;

import com.normevia.withu.launcher.bean.GroupInfo;

import org.jetbrains.annotations.NotNull;

public interface GroupEditListener {
    void onGroupChanged(@NotNull GroupInfo groupInfo);
}
