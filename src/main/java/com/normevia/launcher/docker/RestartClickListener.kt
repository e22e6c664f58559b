/*
 * Handles the snackbar restart action by calling reset on the AppMaster instance when clicked.
 */
package com.normevia.launcher.docker

import android.view.View
import com.evtaza.app.context.AppMasterProxy as AppMaster

internal object RestartClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        AppMaster.getInstance().reset()
    }
}
