/*
 * Handles an alarm broadcast that carries a Punctuality under "punctuality" by checking its
 * command's doWhat. Only "ALARM_ALERT" does anything: it re-sends the received intent as an
 * activity start.
 */
package com.normevia.launcher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.normevia.launcher.model.timer.Punctuality;

import app.logging.LogUtils;

public class CallAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Punctuality mPunctuality =  intent.getExtras().getParcelable("punctuality");
        String id = mPunctuality.command.doWhat;
        LogUtils.log("onReceive!!! doWhat:" + id);
        switch (id) {
            case "ALARM_ALERT":
                // The receiver's context is not an Activity, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }

}
