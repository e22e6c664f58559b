/*
 * Receives broadcasts, returning at once on a null intent and otherwise matching on its action.
 */
package com.normevia.withu.search

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * 监听Broadcast
 */
class AppsByAlphabetFragmentReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        intent ?: return
        when (intent.action) {
        }
    }
}
