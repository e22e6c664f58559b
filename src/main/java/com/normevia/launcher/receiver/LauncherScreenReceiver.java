/*
 * Turns screen broadcasts into launcher state. Screen off refreshes the launchable groups with
 * true and stores the current time as the screen-off time. Unlock refreshes them with false, and
 * screen on only logs.
 */
package com.normevia.launcher.receiver;

import android.content.Context;
import android.content.Intent;

import com.evtaza.receiver.ScreenBroadcastReceiver;
import com.normevia.launcher.app.settings.LauncherSettings;

import app.util.TimeUtils;
import app.logging.LogUtils;
import app.config2.LaunchableGroupManager;

public class LauncherScreenReceiver extends com.evtaza.receiver.ScreenBroadcastReceiver {
    @Override
    public void onScreenOn(Context context, Intent intent) {
        LogUtils.i("######onScreenOn");
    }

    @Override
    public void onScreenOff(Context context, Intent intent) {
        LaunchableGroupManager.COMPANION.getInstance().refreshState(true);
        LauncherSettings.getInstance().setTimeScreenOff(TimeUtils.now());
        LogUtils.i("######onScreenOff");
        lockScreenOff(context);
    }

    @Override
    public void onScreenUnlock(Context context, Intent intent) {
        LogUtils.i("######onScreenUnlock");
        // In this receiver, unlock rather than screen on sets the refresh flag back to false, so a
        // screen that turns on but stays locked keeps the state set at screen off.
        LaunchableGroupManager.COMPANION.getInstance().refreshState(false);
    }

    private void lockScreenOff(Context context) {
    }
}
