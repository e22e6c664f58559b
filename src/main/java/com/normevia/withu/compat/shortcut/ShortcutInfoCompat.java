/*
 * Presents one app shortcut through a single set of accessors, whether it came from the platform
 * shortcut service or from the older ShortcutInfo2 type. Each accessor checks
 * AppConfig.ATLEAST_N_MR1 and then reads only one field: the platform object on newer devices, the
 * legacy object otherwise. A wrapper built from the type that does not match the running device
 * therefore answers with empty defaults. Missing text becomes "", a missing rank becomes 0 and
 * missing flags become false. toIntent builds a launch intent from the activity, package and id
 * accessors.
 */
package com.normevia.withu.compat.shortcut;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.os.UserHandle;

import com.normevia.withu.compat.CompatProfileManager;

import app.util.AppConfig;

import app.shortcut.ShortcutInfo2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Wraps either a platform {@link ShortcutInfo} or a {@link ShortcutInfo2} used on older devices.
 */
public class ShortcutInfoCompat {
    /**
     * Set only by the ShortcutInfo constructor and read only on the ATLEAST_N_MR1 branches; it
     * stays null when the ShortcutInfo2 constructor is used.
     */
    @Nullable
    private ShortcutInfo shortcutInfo;
    /**
     * Set only by the ShortcutInfo2 constructor and read only on the pre-N_MR1 branches; it stays
     * null when the platform constructor is used.
     */
    private ShortcutInfo2 legacyShortcut;

    public ShortcutInfoCompat(@Nullable ShortcutInfo shortcutInfo) {
        this.shortcutInfo = shortcutInfo;
    }

    public ShortcutInfoCompat(@Nullable ShortcutInfo2 shortcutInfo) {
        this.legacyShortcut = shortcutInfo;
    }

    /**
     * Returns null when nothing is wrapped for the running branch, and toIntent passes that null
     * straight to setComponent.
     */
    @Nullable
    public final ComponentName getActivity() {
        if (AppConfig.ATLEAST_N_MR1) {
            return shortcutInfo == null
                    ? null
                    : shortcutInfo.getActivity();
        } else {
            return legacyShortcut == null ? null : legacyShortcut.getComponent();
        }
    }

    /**
     * Never null: a missing wrapper and a missing message both give the empty string, so callers
     * can display the result without a null check.
     */
    @NotNull
    public final CharSequence getDisabledMessage() {
        if (AppConfig.ATLEAST_N_MR1) {
            return shortcutInfo == null || shortcutInfo.getDisabledMessage() == null ? ""
                    : shortcutInfo.getDisabledMessage();
        } else {
            return legacyShortcut != null && legacyShortcut.getDisabledMessage() != null ? legacyShortcut.getDisabledMessage() : "";
        }
    }

    /**
     * Unlike the text accessors, this can return null, and toIntent stores that null as the
     * shortcut_id extra.
     */
    @Nullable
    public final String getId() {
        if (AppConfig.ATLEAST_N_MR1) {
            return shortcutInfo == null ? null : shortcutInfo.getId();
        } else {
            return legacyShortcut == null ? null : legacyShortcut.getId();
        }
    }

    @NotNull
    public final CharSequence getLongLabel() {
        if (AppConfig.ATLEAST_N_MR1) {
            return shortcutInfo == null || shortcutInfo.getLongLabel() == null ? ""
                    : shortcutInfo.getLongLabel();
        } else {
            return legacyShortcut != null && legacyShortcut.getLongLabel() != null ? legacyShortcut.getLongLabel() : "";
        }
    }

    @NotNull
    public final String getPackageName() {
        if (AppConfig.ATLEAST_N_MR1) {
            return shortcutInfo == null ? ""
                    : shortcutInfo.getPackage();
        } else {
            return legacyShortcut == null ? ""
                    : legacyShortcut.getTargetPackage();
        }
    }

    /**
     * Defaults to 0 when nothing is wrapped, so an empty wrapper ranks the same as a real shortcut
     * of rank 0.
     */
    public final int getRank() {
        if (AppConfig.ATLEAST_N_MR1) {
            return shortcutInfo == null ? 0
                    : shortcutInfo.getRank();
        } else {
            return legacyShortcut == null ? 0
                    : legacyShortcut.getRank();
        }
    }

    @NotNull
    public final CharSequence getShortLabel() {
        if (AppConfig.ATLEAST_N_MR1) {
            return shortcutInfo == null || shortcutInfo.getShortLabel() == null ? ""
                    : shortcutInfo.getShortLabel();
        } else {
            return legacyShortcut != null && legacyShortcut.getShortLabel() != null ? legacyShortcut.getShortLabel() : "";
        }
    }

    @Nullable
    public final UserHandle getUserHandle() {
        if (AppConfig.ATLEAST_N_MR1) {
            return shortcutInfo == null ? null
                    : shortcutInfo.getUserHandle();
        } else {
            // Legacy shortcuts only store the user's serial number
            return legacyShortcut == null
                    ? null
                    : CompatProfileManager.getInstance().getUserForSerialNumber(legacyShortcut.getTimestamp()).getUser();
        }
    }

    /**
     * The three flag accessors return false for an empty wrapper rather than throwing, so a
     * missing shortcut reads as not dynamic, not enabled and not pinned.
     */
    public final boolean isDynamic() {
        if (AppConfig.ATLEAST_N_MR1) {
            return shortcutInfo != null && shortcutInfo.isDynamic();
        } else {
            return legacyShortcut != null && legacyShortcut.isDynamic();
        }
    }

    public final boolean isEnabled() {
        if (AppConfig.ATLEAST_N_MR1) {
            return shortcutInfo != null && shortcutInfo.isEnabled();
        } else {
            return legacyShortcut != null && legacyShortcut.isEnabled();
        }
    }

    public final boolean isPinned() {
        if (AppConfig.ATLEAST_N_MR1) {
            return shortcutInfo != null && shortcutInfo.isPinned();
        } else {
            return legacyShortcut != null && legacyShortcut.isPinned();
        }
    }

    /**
     * Builds an ACTION_MAIN intent that starts in a new task and resets that task if needed. The
     * shortcut id travels under the shortcut_id extra, and the package is "" when nothing is
     * wrapped.
     */
    @NotNull
    public final Intent toIntent() {
        return new Intent(Intent.ACTION_MAIN)
                .setComponent(getActivity())
                .setPackage(getPackageName())
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                .putExtra("shortcut_id", getId());
    }

    /**
     * Returns the wrapped object's own text, or the empty string when nothing is wrapped for the
     * running branch.
     */
    @NotNull
    @Override
    public String toString() {
        if (AppConfig.ATLEAST_N_MR1) {
            return shortcutInfo == null ? ""
                    : shortcutInfo.toString();
        }
        return legacyShortcut == null ? ""
                : legacyShortcut.toString();
    }
}
