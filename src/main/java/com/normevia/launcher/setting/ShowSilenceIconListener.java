/*
 * A single shared, stateless listener, created once in the static initializer, that writes each
 * switch toggle straight into the LauncherSettings show-silence-icon flag.
 */
package com.normevia.launcher.setting;

import android.widget.CompoundButton;

import com.normevia.launcher.app.settings.LauncherSettings;

final class ShowSilenceIconListener implements CompoundButton.OnCheckedChangeListener {
    public static final ShowSilenceIconListener showIconListener;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LauncherSettings launcherSettings = LauncherSettings.getInstance();
        launcherSettings.setShowSilenceIcon(isChecked);
    }

    static {
        ShowSilenceIconListener listener = new ShowSilenceIconListener();
        showIconListener = listener;
    }
}
