/*
 * Shared, stateless click listener for the right scratch spinner: it writes the clicked item's
 * position into LauncherSettings as the right scratch choice.
 */
package com.normevia.launcher.setting;

import android.view.View;
import android.widget.AdapterView;

import com.normevia.launcher.app.settings.LauncherSettings;

final class ScratchRightListener implements AdapterView.OnItemClickListener {

    public static final ScratchRightListener INSTANCE = new ScratchRightListener();

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LauncherSettings config = LauncherSettings.getInstance();
        config.setRightScratch(position);
    }
}
