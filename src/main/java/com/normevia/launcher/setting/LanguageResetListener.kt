/*
 * Stateless click listener that makes the shared wisdom widget fetch a new wisdom with "zh-CN".
 */
package com.normevia.launcher.setting

import android.view.View
import app.wisdom.widget.WisdomWidget

internal object LanguageResetListener : View.OnClickListener {
    override fun onClick(v: View) {
        WisdomWidget.getInstance().fetchWisdom("zh-CN")
    }
}
