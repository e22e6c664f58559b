/*
 * Builds, binds and shows an app info dialog in one call, returning the shown dialog so the caller
 * can dismiss it.
 */
package com.normevia.launcher.dialog;

import android.content.Context;

import com.normevia.withu.launcher.bean.LaunchableInfo;

public class AppInfoDialogs {

	public static AppInfoDialog showAppInfo(Context context, LaunchableInfo info) {
		AppInfoDialog.Builder builder = new AppInfoDialog.Builder(context);
		builder.bindInfo(info);
		AppInfoDialog dialog = builder.build();
		dialog.show();
		return dialog;
	}
}
