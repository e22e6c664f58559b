/*
 * Reports every touch as consumed, so views underneath never receive it.
 */
package com.normevia.withu.group.edit

import android.view.MotionEvent
import android.view.View

internal object ConsumeTouchListener : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }

}
