/*
 * Lists LaunchableInfo items for a group editor; tapping one moves it into a paired
 * GroupItemEditAdapter. Row binding and launching go to the LaunchAdapterContract defaults, and
 * the notification view is hidden both when a holder is created and on each bind. Before a click
 * can act, setEditAdapter must have passed a non-null adapter and lifecycleScope must be non-null.
 * A move then saves the new ranking, refreshes the group icon unless the group is "home", and
 * stores the group. It then tells the listener and re-emits the launchable live data.
 */
package com.normevia.withu.group.edit

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.evtaza.ui.base.runOnUi
import com.normevia.withu.app.adapter.QuickAdapter
import com.normevia.withu.launcher.LaunchAdapterContract
import com.normevia.withu.launcher.bean.GroupInfo
import com.normevia.withu.launcher.bean.LaunchableInfo
import com.normevia.withu.quickapp.QuickAppFragment
import com.normevia.withu.launcher.LaunchableLoader as LauncherProvider
import com.normevia.launcher.R.color as ColorRes2
import com.normevia.launcher.R.layout as LayoutRes2
import app.res2.ViewIds
import app.util.DisplayUtils
import app.util.ResourceUtils
import app.launchable.GroupInfoDatabase
import app.launchable.LauncherInfoManager
import ui.livedata.forceNotify
import app.icon.AppIconManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BottomEditAdapter(val groupInfo: GroupInfo) :
    QuickAdapter<LaunchableInfo, Any, Any, BottomEditAdapter.BottomEditViewHolder>(LayoutRes2.app_item_edit_bottom),
    LaunchAdapterContract, OnItemClickListener {

    var listener: GroupEditListener? = null

    private var editAdapter: GroupItemEditAdapter? = null

    /**
     * 70 dp converted to pixels for the current display density.
     */
    override fun getIconSize(): Int = DisplayUtils.dpToPxInt(70)

    override fun convert(helper: BottomEditViewHolder, item: LaunchableInfo?) {
        LaunchAdapterContract.LaunchAdapterDefaults.bindLaunchInfo(this, helper, item)
        // Hidden on every bind as well as in the holder's init, so the result does not depend on
        // what bindLaunchInfo sets.
        helper.getView<View>(ViewIds.appNotify).visibility = View.GONE
    }



    init {
        // The adapter is its own click listener, so row taps reach onItemClick.
        setOnItemClickListener(this)
    }

    fun setEditAdapter(adapter: GroupItemEditAdapter?) {
        editAdapter = adapter
    }

    /**
     * Moves the clicked app from this list into the edited group.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A null item or no edit adapter set makes the tap do nothing.
        val info = adapter.getItem(position) as LaunchableInfo?
        if (info != null && editAdapter != null) {
            val scope = lifecycleScope
            // Without a lifecycle scope the tap is ignored and the item stays in this list.
            if (scope != null) {
                // Adapter data is read and changed on the main thread; the remaining steps run on
                // the IO dispatcher, and the listener callback goes through notifyUI.
                scope.launch(Dispatchers.IO) {
                    val newList = ArrayList<LaunchableInfo>()
                    withContext(Dispatchers.Main) {
                        data.remove(info)
                        notifyItemRemoved(position)
                        info.groupName = groupInfo.groupName
                        // With 3 items already in the edit adapter, the moved app gets index 4 and
                        // is appended last in newList.
                        info.index = editAdapter!!.itemCount + 1
                        newList.addAll(editAdapter!!.data)
                        newList.add(info)
                        editAdapter!!.setDiffNewData(newList)
                    }
                    // withContext suspends until the Main block finishes, so newList is complete
                    // before it is saved here.
                    LauncherInfoManager.saveWithRank(newList)
                    if ("home" != groupInfo.groupName) {
                        AppIconManager.refreshGroupIconSync(groupInfo)
                    }
                    GroupInfoDatabase.insertGroup(groupInfo)
                    // The listener is read and called on the UI thread.
                    runOnUi { listener?.onGroupChanged(groupInfo) }
                    LauncherProvider.launchableLiveData.forceNotify()
                }
            }
        }
    }


    override fun getContext2(): Context? {
        return context
    }

    override fun launchItem(byUser: Boolean, position: Int, info: LaunchableInfo?): Boolean =
        LaunchAdapterContract.LaunchAdapterDefaults.launchItem(this, byUser, position, info)

    override fun createQuickAppFragment(launchableInfo: LaunchableInfo): QuickAppFragment =
        LaunchAdapterContract.LaunchAdapterDefaults.createQuickAppFragment(this, launchableInfo)

    override fun getHeaderCount(): Int = headerLayoutCount

    /**
     * Returns the adapter's own data list, the same one onItemClick removes items from.
     */
    fun getLaunchableList(): List<LaunchableInfo> {
        return data
    }

    class BottomEditViewHolder(itemView: View) : QuickAdapter.QuickViewHolder(itemView) {
        init {
            getView<TextView>(android.R.id.text1).setTextColor(ResourceUtils.getColor(ColorRes2.text_color1))
            getView<View>(ViewIds.appNotify).visibility = View.GONE
        }
    }
}
