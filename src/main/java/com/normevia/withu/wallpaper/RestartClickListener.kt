/*
 * Handles the click on the restart action of the settings-changed snackbar by calling reset on the
 * shared AppMasterProxy instance.
 */
package com.normevia.withu.wallpaper

import android.view.View
import com.evtaza.app.context.AppMasterProxy

internal object RestartClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        AppMasterProxy.getInstance().reset()
    }
}
