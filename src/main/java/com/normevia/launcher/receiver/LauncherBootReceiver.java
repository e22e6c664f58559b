/*
 * Runs the base boot handling, then after a delay clears the cached exception log. If the
 * launcher's vibration-disabled setting is on, it also calls setVibratorPermission with true.
 */
package com.normevia.launcher.receiver;

import android.content.Context;
import android.content.Intent;

import com.evtaza.receiver.bootreceiver.BootReceiver;
import com.normevia.launcher.app.settings.DataCache;
import com.normevia.launcher.app.settings.LauncherSettings;
import com.normevia.withu.launcher.LauncherSystemUtils;

import app.util.TimerUtils;

public class LauncherBootReceiver extends BootReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // 30 * 1000 gives a 30,000 ms delay; the lambda holds the receiver's context until then.
        TimerUtils.runDelayed(30 * 1000, () -> {
            DataCache.getInstance().clearExceptionLog();
            if(LauncherSettings.getInstance().isVibrationDisabled()){
                LauncherSystemUtils.setVibratorPermission(context,true);
            }
        });

    }
}
