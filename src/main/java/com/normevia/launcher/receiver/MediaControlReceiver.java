/*
 * Routes a broadcast through three checks in order (headset, media button, then web search) and
 * logs the first one that claims it.
 */
package com.normevia.launcher.receiver;

import android.content.Context;
import android.content.Intent;

import com.evtaza.receiver.MediaButtonReceiver;

import app.logging.LogUtils;

public class MediaControlReceiver extends MediaButtonReceiver {

    @Override
    public boolean handleMediaButton(Context context, Intent intent) {
        // Delegates to the base handler but always returns false, so onReceive never logs
        // "onMediaButton" and moves on to the web-search check.
        super.handleMediaButton(context, intent);
        return false;
    }

    public boolean isWebSearchIntent(Context context, Intent intent) {
        String action = intent.getAction();
        // Only Intent.ACTION_WEB_SEARCH gives true.
        switch (action) {
            case Intent.ACTION_WEB_SEARCH:
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (handleHeadset(context, intent)) {
            LogUtils.log("onHeadset");
        } else if (handleMediaButton(context, intent)) {
            LogUtils.log("onMediaButton");
        } else if (isWebSearchIntent(context, intent)) {
            LogUtils.log("onOther");
        }
    }

    /**
     * Headset plug and unplug callbacks do nothing here.
     */
    @Override
    public void onHeadsetPlugged(Context context) {

    }

    @Override
    public void onHeadsetUnplugged(Context context) {

    }
}
