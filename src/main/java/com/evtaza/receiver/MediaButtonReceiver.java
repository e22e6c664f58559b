package com.evtaza.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The base of the receiver of headset and media button broadcasts: each handle method tells
 * whether the broadcast was of its kind.
 */
public class MediaButtonReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public boolean handleHeadset(Context context, Intent intent) {
        return Intent.ACTION_HEADSET_PLUG.equals(intent.getAction());
    }

    public boolean handleMediaButton(Context context, Intent intent) {
        return Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction());
    }
}
