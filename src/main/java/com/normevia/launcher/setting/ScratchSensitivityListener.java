/*
 * Shared, stateless click listener for the scratch sensitivity spinner: it writes the clicked
 * item's position into LauncherSettings as the sensitivity index.
 */
package com.normevia.launcher.setting;

import android.view.View;
import android.widget.AdapterView;

import com.normevia.launcher.app.settings.LauncherSettings;

final class ScratchSensitivityListener implements AdapterView.OnItemClickListener {

    public static final ScratchSensitivityListener INSTANCE = new ScratchSensitivityListener();

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LauncherSettings config = LauncherSettings.getInstance();
        config.setScratchSensitivity(position);
    }
}
