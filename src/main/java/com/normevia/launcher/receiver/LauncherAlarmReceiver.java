/*
 * Splits incoming alarm broadcasts by their extras. A "punctuality" extra has its command's doWhat
 * logged and switched on. Otherwise a "command" extra is read as a Serializable Command, and the
 * parcelable "list" extra is attached as its extras.
 */
package com.normevia.launcher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.normevia.launcher.model.timer.Punctuality;
import com.normevia.withu.assistant.Command;

import app.logging.LogUtils;

import java.util.ArrayList;

public class LauncherAlarmReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras.containsKey("punctuality")) {
            Punctuality mPunctuality = extras.getParcelable("punctuality");
            String id = mPunctuality.command.doWhat;
            LogUtils.log("onReceive!!! doWhat:" + id);
            switch (id) {
                case "ALARM_ALERT":
                    break;
                default:
                    break;
            }

        } else {
            if (extras.containsKey("command")) {
                Command command = (Command) extras.getSerializable("command");
                if (extras.containsKey("list")) {
                    ArrayList list = extras.getParcelableArrayList("list");
                    // A "command" extra that holds null skips the assignment instead of throwing.
                    if (command != null) {
                        command.extras = list;
                    }
                }
            }
        }
    }
}
