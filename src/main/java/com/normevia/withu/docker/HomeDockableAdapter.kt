/*
 * Adds long-press handling to dockable home items, where a long press on an item whose dockable
 * type is 1 toggles a QuickAppFragment in the ViewIds.replaceQuickApp container. If none is shown
 * it adds one, and otherwise it removes the shown one. Before toggling, it stores the pressed
 * item's on-screen center through IntArrayStore.setMasks. After toggling, it broadcasts
 * "ACTION_QUICK_APP_STARTED" on EventBus. initListeners registers the adapter as its own
 * long-press listener.
 */
package com.normevia.withu.docker

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.location2.IntArrayStore
import app.receiver.EventBus
import com.normevia.launcher.R.layout as LayoutRes2
import app.res2.ViewIds
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemLongClickListener as e_2
import com.normevia.withu.launcher.bean.LaunchableInfo
import com.normevia.withu.quickapp.QuickAppFragment

class HomeDockableAdapter : DockableAdapter(LayoutRes2.group_home_item),
    e_2 {

    override fun initListeners() {
        super.initListeners()
        setOnItemLongClickListener(this)
    }

    /**
     * Returns false, so the press is not consumed, when the activity is finishing or destroyed,
     * the position is out of range, or the item is not type 1.
     */
    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        // 确保上下文有效
        if (context is Activity) {
            if ((context as Activity).isFinishing) return false
            if ((context as Activity).isDestroyed) return false
        }

        // 确保索引有效
        val item = if (position >= 0 && position < data.size) data[position] as Dockable? else null
        val building1 = true
        // The type-1 branch always reports the press as handled; the Boolean that showQuickApp
        // returns is ignored.
        val ret = when (item?.getDockableType()) {
            1 -> {
                showQuickApp(adapter, view, position)
                building1
            }
            else -> false
        }
        return ret
    }

    private fun showQuickApp(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ): Boolean {
        if (context == null) {
            return true
        }
        if (position < 0 || position > data.size) {
            return true
        }

        val item = data[position] as Dockable?
        // 如果内容为空，直接返回
        val info: LaunchableInfo = item?.getLaunchableInfo() ?: return false

        val instance = QuickAppFragment.newInstance(info)
        if (context is AppCompatActivity) {
            val activity = (context as AppCompatActivity)
            val transaction = activity.supportFragmentManager.beginTransaction()
            // Holder positions include header views, so with one header, data position 0 is holder
            // position 1.
            val viewholder = getViewHolderAt(position + headerLayoutCount)

            if (viewholder != null) {
                val location = IntArray(2)//获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
                viewholder.itemView.getLocationOnScreen(location)
                location[0] += viewholder.itemView.width / 2//控件中心x轴
                location[1] += viewholder.itemView.height / 2//控件中心y轴
                // setMasks is skipped when no holder is found, for example when the item is
                // scrolled off screen.
                IntArrayStore.setMasks(location)
            }

            val shown = activity.supportFragmentManager
                .findFragmentById(ViewIds.replaceQuickApp) as? QuickAppFragment
            // Both the add and the remove go on the back stack, so Back undoes either one.
            if (shown == null || !shown.isAdded) {
                transaction.add(ViewIds.replaceQuickApp, instance)
                    .addToBackStack(null)
                    .commit()

            } else {
                transaction.remove(shown)
                    .addToBackStack(null)
                    .commit()
                // commit only schedules the removal, so the receiver is unregistered before the
                // fragment is actually detached.
                shown.unregisterReceiver()
            }

            // The same action is sent after an add and after a remove.
            val eventBus = EventBus.getInstance()
            eventBus.setAction("ACTION_QUICK_APP_STARTED")
            eventBus.send()
        }

        return true
    }
}
