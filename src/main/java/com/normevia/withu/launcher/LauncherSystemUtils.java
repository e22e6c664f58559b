/*
 * Static helpers: one runs a shell command that changes the mode of the vibrator control node, the
 * other reports a launch target that could not be found. Both methods are synchronized on the
 * class, so calls never overlap.
 */
package com.normevia.withu.launcher;

import android.content.Context;
import android.content.Intent;

import app.res2.StringIds;
import app.util.ToastUtils;
import app.logging.LogUtils;
import app.shell.ShellExecutor;

import org.jetbrains.annotations.Nullable;

public final class LauncherSystemUtils {
	private LauncherSystemUtils() {
	}

	public static synchronized final void setVibratorPermission(@Nullable Context context, boolean permission) {
		// 444 makes the vibrator control node read-only, 644 restores write access
		final String cmd;
		if (permission) {
			cmd = "chmod 444 /sys/devices/virtual/timed_output/vibrator/enable";
		} else {
			cmd = "chmod 644 /sys/devices/virtual/timed_output/vibrator/enable";
		}
		// Shell failures are only logged, so the caller gets no signal whether the mode changed.
		try {
			ShellExecutor.exec2(cmd, true);
		} catch (Exception e) {
			LogUtils.logException(e);
		}

	}


	/**
	 * Context and intent are ignored; the only effects are a log line and the error toast.
	 */
	public synchronized static final void handleDeleteNotFound(@Nullable Context context, @Nullable Intent intent) {
		LogUtils.log("delete");
		ToastUtils.showResToast(StringIds.error_activity_not_found);
	}
}
