/*
 * Shared, stateless listener that stores the switch's new checked state in LauncherSettings as the
 * scratch on/off setting.
 */
package com.normevia.launcher.setting;

import android.widget.CompoundButton;

import com.normevia.launcher.app.settings.LauncherSettings;

final class ScratchSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public static final ScratchSwitchListener INSTANCE = new ScratchSwitchListener();

    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        LauncherSettings config = LauncherSettings.getInstance();
        config.setScratch(checked);
    }
}
