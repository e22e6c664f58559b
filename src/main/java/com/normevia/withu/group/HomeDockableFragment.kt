/*
 * Hosts the dock as a fragment and answers HomeDockableDelegate's queries for layout, sizes,
 * insets and docker mode. The receiver is registered on EventBus in initWidget and unregistered in
 * onDestroy. While registered, it recomputes notification badges off the main thread and reloads
 * the docker background when the wallpaper finishes loading. Each resume also triggers
 * refreshIfAttached.
 */
package com.normevia.withu.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.util.ScreenUtils
import com.normevia.launcher.R
import app.receiver.EventBus
import app.util.StringUtils
import com.normevia.withu.app.ui.SimpleFragment
import com.normevia.withu.broadcast.ZhaoBroadcastReceiver
import com.normevia.withu.launcher.FakeLauncherActivity

class HomeDockableFragment : SimpleFragment(), HomeDockableDelegate {
    private val broadcastReceiver = object : ZhaoBroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The receiver ignores null context or intent, an empty action, and a fragment that is
            // no longer alive.
            context?:return
            intent?:return
            if (StringUtils.isEmpty(intent.action) || !isAlive()) {
                return
            }
            when (intent.action) {
                "ACTION_STATUS_NOTIFICATION_CHANGED" -> {
                    // Recounting notifications runs through launchIO, so it does not run on the
                    // broadcast's thread.
                    launchIO(this@HomeDockableFragment) {
                        appNotifyChangedIfNeed()
                    }
                }
                "ACTION_LAUNCHER_WALLPAPER_LOADED" -> {
                    // Wallpaper-triggered reloads pass true, while the first load from initViews
                    // passes false.
                    updateDockerBackground(true)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super<SimpleFragment>.onResume()
        refreshIfAttached()
    }

    override fun onDestroy() {
        // Unregistering here pairs with the registration in initWidget.
        EventBus.unregister(broadcastReceiver)
        super.onDestroy()
    }

    fun getDockerIndex(): Int = 0

    override fun getLayoutId(): Int = R.layout.fragment_home_group

    override val dockerMode: Int get() {
        val context = context
        // Falls back to mode 1 whenever the host is not FakeLauncherActivity, for example during
        // tests or in other hosts.
        return if (context is FakeLauncherActivity) context.getDockerMode() else 1
    }

    override fun initWidget(layout: View) {
        super<SimpleFragment>.initWidget(layout)
        initFragmentWidget(layout)
        EventBus.register(broadcastReceiver, "ACTION_LAUNCHER_WALLPAPER_LOADED", "ACTION_STATUS_NOTIFICATION_CHANGED")
    }

    /** Loads the docker's background for its style. */
    override fun initViews() = updateDockerBackground(false)

    /**
     * Delegate lookups go through the fragment's own getView(id) rather than the activity.
     */
    override fun <T : View> findViewById(id: Int): T = getView(id)

    override fun setDockerVisible(visible: Boolean) {
        findViewById<View>(R.id.docker).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override val inputContainer: ViewGroup? get() = view as ViewGroup?

    /** The dock has no leading items before the dockables. */
    override val itemOffset: Int get() = 0

    override val layoutType: Int get() = dockerStyle()

    override val bottomInset: Int get() = ScreenUtils.getBottomInset()

    override val screenWidth: Int get() = ScreenUtils.getScreenWidth(context)

    companion object {
        fun newInstance(direction: Int): HomeDockableFragment {
            val fragment = HomeDockableFragment()
            val args = Bundle()
            // The direction is kept in the arguments Bundle, so it survives the fragment being
            // recreated.
            args.putInt("direction", direction)
            fragment.arguments = args

            return fragment
        }
    }
}
