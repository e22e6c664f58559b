package com.normevia.withu.quickapp

import android.view.View
import app.util.TimerUtils

/** The panel's info button: closes the panel and opens the app's details in the system settings. */
class InfoClickListener(private val view: View, private val fragment: QuickAppFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val packageName = fragment.launchableInfo?.packageName ?: return
        fragment.callFinishDirectly()
        TimerUtils.openAppSettings(view.context, packageName)
    }
}
