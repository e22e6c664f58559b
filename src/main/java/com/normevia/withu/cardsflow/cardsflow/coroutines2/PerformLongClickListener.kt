/*
 * Forwards long clicks from any view it is set on to the given RoundCornerRelativeLayout. It
 * returns that layout's performLongClick result as the handled flag.
 */
package com.normevia.withu.cardsflow.cardsflow.coroutines2

import android.view.View

import com.normevia.withu.app.widget.roundcornerlayout.RoundCornerRelativeLayout

/**
 * 长按监听
 * 长按时调用[RoundCornerRelativeLayout.performLongClick]，把长按转交给该布局
 */
internal class PerformLongClickListener(private val layout: RoundCornerRelativeLayout): View.OnLongClickListener{
    override fun onLongClick(view: View?): Boolean {
        return layout.performLongClick()
    }

}
