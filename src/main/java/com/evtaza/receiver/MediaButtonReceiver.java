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

    /** A headset broadcast reaches onHeadsetPlugged or onHeadsetUnplugged by its "state" extra. */
    public boolean handleHeadset(Context context, Intent intent) {
        if (!Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            return false;
        }
        if (intent.getIntExtra("state", 0) == 1) {
            onHeadsetPlugged(context);
        } else {
            onHeadsetUnplugged(context);
        }
        return true;
    }

    public void onHeadsetPlugged(Context context) {
    }

    public void onHeadsetUnplugged(Context context) {
    }

    public boolean handleMediaButton(Context context, Intent intent) {
        return Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction());
    }
}
