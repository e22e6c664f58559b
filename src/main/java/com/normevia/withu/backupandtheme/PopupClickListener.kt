/*
 * Forwards any click to the activity's popup call, passing the stored button rather than the
 * clicked view.
 */
package com.normevia.withu.backupandtheme

import android.view.View
import android.widget.ImageButton

internal class PopupClickListener(private val button: ImageButton, private val activity: ThemeMakeActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        ThemeMakeActivity.callShowPopup(activity, button)
    }

}
