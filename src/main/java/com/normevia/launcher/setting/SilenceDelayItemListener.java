/*
 * A single shared listener that stores the clicked list position as the silence delay. The saved
 * value is therefore an item index, which SilenceSettingsActivity reads back the same way.
 */
package com.normevia.launcher.setting;

import android.view.View;
import android.widget.AdapterView;

import com.normevia.launcher.app.settings.LauncherSettings;

 final class SilenceDelayItemListener implements AdapterView.OnItemClickListener {
    public static final SilenceDelayItemListener delayItemListener;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LauncherSettings launcherSettings = LauncherSettings.getInstance();
        launcherSettings.setSilenceDelayTime(position);
    }

    static {
        SilenceDelayItemListener listener = new SilenceDelayItemListener();
        delayItemListener = listener;
    }
}
