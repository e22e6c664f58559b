/*
 * Shared, stateless click listener for the left scratch spinner: it writes the clicked item's
 * position into LauncherSettings as the left scratch choice.
 */
package com.normevia.launcher.setting;

import android.view.View;
import android.widget.AdapterView;

import com.normevia.launcher.app.settings.LauncherSettings;

final class ScratchLeftListener implements AdapterView.OnItemClickListener {

    public static final ScratchLeftListener INSTANCE = new ScratchLeftListener();

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LauncherSettings config = LauncherSettings.getInstance();
        config.setLeftScratch(position);
    }
}
