package com.normevia.withu.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.normevia.launcher.R
import app.receiver.EventBus
import app.util.StringUtils
import com.normevia.withu.app.ui.SimpleFragment
import com.normevia.withu.broadcast.ZhaoBroadcastReceiver
import com.normevia.withu.launcher.FakeLauncherActivity

/**
 * Dock fragment that refreshes on wallpaper loads and recounts notifications when they change.
 */
class HomeDockableFragment : SimpleFragment(), HomeDockableDelegate {
    private val broadcastReceiver = object : ZhaoBroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            context?:return
            intent?:return
            // Broadcasts are dropped while the fragment is inactive or the action is empty.
            if (StringUtils.isEmpty(intent.action) || isInactive()) {
                return
            }
            when (intent.action) {
                "ACTION_STATUS_NOTIFICATION_CHANGED" -> {
                    // Notification counts are recomputed off the main thread.
                    this@HomeDockableFragment.launchIO {
                        updateNotifications()
                    }
                }
                "ACTION_LAUNCHER_WALLPAPER_LOADED" -> {
                    refresh(true)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        // Both supertypes define onResume. Both run, SimpleFragment first.
        super<SimpleFragment>.onResume()
        super<HomeDockableDelegate>.onResume()
    }

    override fun onDestroy() {
        // Pairs with the registration in initView.
        EventBus.unregister(broadcastReceiver)
        super.onDestroy()
    }

    override fun getDockerIndex(): Int = 0

    override fun getLayoutRes(): Int = R.layout.fragment_home_group

    override fun getDockerMode(): Int {
        val context = context
        // Uses mode 1 when not hosted by FakeLauncherActivity, including when context is null.
        return if (context is FakeLauncherActivity) context.getDockerMode() else 1
    }

    override fun initView(layout: View) {
        super<SimpleFragment>.initView(layout)
        super<HomeDockableDelegate>.initView(layout)
        EventBus.register(broadcastReceiver, "ACTION_LAUNCHER_WALLPAPER_LOADED", "ACTION_STATUS_NOTIFICATION_CHANGED")
    }

    companion object {
        fun newInstance(direction: Int): HomeDockableFragment {
            val fragment = HomeDockableFragment()
            val args = Bundle()
            args.putInt("direction", direction)
            fragment.arguments = args

            return fragment
        }
    }
}
