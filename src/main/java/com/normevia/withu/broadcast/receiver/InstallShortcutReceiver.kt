/*
 * Receives a broadcast and passes its intent to ShortcutInstaller.installShortcut4Broadcaster on a
 * GlobalScope coroutine on Dispatchers.IO, so onReceive returns without waiting for the install.
 */
package com.normevia.withu.broadcast.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.normevia.withu.shortcuts.ShortcutInstaller
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class InstallShortcutReceiver: BroadcastReceiver(){
    override fun onReceive(context: Context, data: Intent) {
        GlobalScope.launch (Dispatchers.IO){
            ShortcutInstaller.installShortcut4Broadcaster(data)
        }
    }
}
