/*
 * Group list adapter for the dock edit screen: tapping a group adds it to the dock, and dragging
 * is turned off.
 */
package com.normevia.launcher.docker;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normevia.withu.docker.Dockable;
import com.normevia.withu.group.FakeGroupAdapter;
import com.normevia.withu.group.GroupAdapter;
import com.normevia.withu.launcher.LaunchableLoader;
import com.normevia.withu.launcher.bean.GroupInfo;

import app.util.DisplayUtils;
import ui.livedata.LiveDataKt;

import org.jetbrains.annotations.NotNull;

/**
 * 停靠组编辑界面的组适配器
 */
public class DockableGroupEditAdapter extends FakeGroupAdapter {

	@Override
	public int getAvailableWidth() {
		// Fixed at 80 dp, converted to pixels for the current display.
		return DisplayUtils.dpToPxInt(80);
	}

	public DockableGroupEditAdapter(int layout) {
		super(layout);
	}





	@Override
	public void onItemClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {
		// The host must be a DockerEditActivity or the cast throws. The data-changed notification
		// is forced even when no host is attached, and the host is looked up again before the
		// snackbar is shown.
		GroupInfo group = (GroupInfo)adapter.getItem(position);
		if (group != null) {
			DockerEditActivity activity = (DockerEditActivity)this.getHostActivity();
			if (activity != null) {
				activity.addDockable(new Dockable(group));
			}

			LiveDataKt.forceNotify(LaunchableLoader.INSTANCE.getDataChangedLiveData());
			activity = (DockerEditActivity)this.getHostActivity();
			if (activity != null) {
				activity.showSettingsChangedSnackbar();
			}
		}

	}


	@Override
	public boolean onCheckCanStartDrag(@NotNull GroupAdapter.TheViewHolder holder, int position, int fromPosition, int toPosition) {
		// Always false, so no group can be dragged to reorder.
		return false;
	}
}
