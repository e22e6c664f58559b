/*
 * Handles two kinds of broadcast, told apart by a substring of the action. Music-control results
 * are handed to a new MusicListener. Command requests have their Command read from the "command"
 * extra and their action suffix extracted. Intents with no extras or no action are dropped before
 * either branch.
 */
package com.normevia.launcher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.normevia.withu.assistant.Command;

import app.util.StringUtils;
import app.logging.LogUtils;
import app.music.callback.MusicListener;

import java.util.ArrayList;

public class CommandReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.log("CommandReceiver onReceive");
        if (intent == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        /*
         * 这里对应音乐返回事件
         */
        if (action.contains("com.normevia.withu.music.control")) {
            ArrayList musicInfos = extras.getParcelableArrayList("musicInfos");
            String operation = extras.getString("operation");
            MusicListener listener = new MusicListener();
            // On every music broadcast the listener gets the operation through onMusicError first
            // and the list through onMusicLoaded second; either value may be null if its extra is
            // absent.
            listener.onMusicError(operation);
            listener.onMusicLoaded(musicInfos);
            /*
             * 这里对应命令请求事件
             */
        } else if (action.contains("com.normevia.withu.command.WITHU_COMMAND")) {

            Command command = null;
            // A missing extra leaves command null, and a value of another type fails the cast
            // inside the try, which also leaves it null.
            try {
                command = (Command) extras.getSerializable("command");
            } catch (Exception ignored) {
            }

            // Keeps the suffix after the prefix: "com.normevia.withu.command.WITHU_COMMAND.open" gives
            // "open".
            String id = action.replace("com.normevia.withu.command.WITHU_COMMAND.", "");
            if (command != null && StringUtils.isNullString(command.doWhat)) {
            }
        }
    }
}
