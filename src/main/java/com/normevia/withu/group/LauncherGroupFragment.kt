package com.normevia.withu.group

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.location2.IntArrayStore
import com.evtaza.ui.base.launch
import com.evtaza.ui.base.runOnUi
import com.normevia.launcher.R
import com.normevia.withu.app.ui.BasicFragment
import com.normevia.withu.launcher.LaunchInfoAdapter
import com.normevia.withu.launcher.LaunchableLoader
import com.normevia.withu.launcher.bean.GroupInfo

/**
 * An opened group over the home screen: its apps in a grid, where a tap launches an app and a long
 * press opens its quick-app panel. Back, or a tap beside the grid, closes it.
 */
class LauncherGroupFragment : BasicFragment() {
    private var group: GroupInfo? = null
    private var animated = false

    fun setAnimated(animated: Boolean) {
        this.animated = animated
    }

    override fun getLayoutId(): Int = R.layout.fragment_launcher_group

    override fun readArguments() {
        group = arguments?.getParcelable("GroupInfo")
    }

    override fun initWidget(layout: View) {
        super.initWidget(layout)
        layout.setOnTouchListener(this)
        val group = group ?: return
        getView<TextView>(R.id.titleView).text = group.groupName
        val adapter = LaunchInfoAdapter(COLUMNS)
        val list = getView<RecyclerView>(R.id.recyclerView)
        list.layoutManager = GridLayoutManager(context, COLUMNS)
        list.adapter = adapter
        launch {
            val apps = LaunchableLoader.getGroupApps(group)
            runOnUi { adapter.setList(apps) }
        }
    }

    /** Grows the group out of the tapped cell, whose centre the adapter stored in IntArrayStore. */
    fun showWithAnimation() {
        val root = view ?: return
        if (!animated) return
        val centre = IntArrayStore.getSizes() ?: return
        root.pivotX = centre[0].toFloat()
        root.pivotY = centre[1].toFloat()
        root.scaleX = 0f
        root.scaleY = 0f
        root.animate().scaleX(1f).scaleY(1f).setDuration(animDuration.toLong()).start()
    }

    override fun callFinish() {
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    override fun onFirstShow() = callFinish()

    companion object {
        private const val COLUMNS = 4

        fun newInstance(group: GroupInfo): LauncherGroupFragment {
            val fragment = LauncherGroupFragment()
            fragment.arguments = Bundle().apply { putParcelable("GroupInfo", group) }
            return fragment
        }
    }
}
