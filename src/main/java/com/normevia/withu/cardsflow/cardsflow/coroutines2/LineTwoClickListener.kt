package com.normevia.withu.cardsflow.cardsflow.coroutines2

import android.view.View
import android.widget.TextView
import com.evtaza.ui.base.launch
import com.evtaza.utils.intent.ClearTextLongClickListener2 as IntentBuilder

/** A tap on the weather line opens the weather screen. */
internal class LineTwoClickListener(private val line: TextView, private val fragment: CardsFlowFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = fragment.activity ?: return
        IntentBuilder.getInstance().setTarget(activity, "TARGET_WEATHER").start(activity)
    }
}

/** A long press on the weather line reloads the weather. */
internal class LineTwoLongClickListener(private val line: TextView, private val fragment: CardsFlowFragment) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        fragment.launch { fragment.refreshLocationAndWeather() }
        return true
    }
}

/** Run a little after the page resumes: the notification lists, and so the badges, are read again. */
internal object ResumeRunnable : Runnable {
    override fun run() = com.normevia.withu.notification.StatusNotificationHolder.loadNotifications()
}
