package com.evtaza.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Turns the screen broadcasts into calls: screen on, screen off, and unlocked by the user.
 */
public abstract class ScreenBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            onScreenOn(context, intent);
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            onScreenOff(context, intent);
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            onScreenUnlock(context, intent);
        }
    }

    public abstract void onScreenOn(Context context, Intent intent);

    public abstract void onScreenOff(Context context, Intent intent);

    public abstract void onScreenUnlock(Context context, Intent intent);
}
