/*
 * Shortcut list adapter for the dock edit screen that adds a tapped shortcut to the dock and
 * disables drag reordering.
 */
package com.normevia.launcher.docker;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normevia.withu.docker.Dockable;
import com.normevia.withu.launcher.LaunchableLoader;
import com.normevia.withu.launcher.bean.ShortcutInfoWrapper;
import com.normevia.withu.shortcuts.AbsShortcutAdapter;
import com.normevia.withu.shortcuts.edit.ShortcutEditAddedAdapter;

import ui.livedata.LiveDataKt;

import org.jetbrains.annotations.NotNull;

/**
 * 停靠项编辑界面的快捷方式适配器
 */
public class DockableShortcutEditAdapter extends ShortcutEditAddedAdapter {
	@Override
	public void onItemClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {
		// A null item is ignored. Otherwise it is wrapped in a Dockable for the host
		// DockerEditActivity, and the cast throws for any other kind of host.
		ShortcutInfoWrapper info = (ShortcutInfoWrapper)adapter.getItem(position);
		if (info != null) {
			DockerEditActivity activity = (DockerEditActivity)this.getHostActivity();
			if (activity != null) {
				activity.addDockable(new Dockable(info));
			}

			// The notification goes out whether or not a host was found, and the host is fetched
			// again for the snackbar.
			LiveDataKt.forceNotify(LaunchableLoader.INSTANCE.getDataChangedLiveData());
			activity = (DockerEditActivity)this.getHostActivity();
			if (activity != null) {
				activity.showSettingsChangedSnackbar();
			}
		}

	}
	@Override
	public boolean onCheckCanStartDrag(@NotNull AbsShortcutAdapter.TheViewHolder holder, int position, int fromPosition, int toPosition) {
		// Returning false blocks every drag start.
		return false;
	}

}
