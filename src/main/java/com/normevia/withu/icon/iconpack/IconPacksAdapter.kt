/*
 * Shows a list of icon packs, each row with a label and an on/off switch, and lets the user
 * reorder rows by dragging. At construction the enabled pack package names are read from
 * SettingData under "enabledIconPacks". Switch clicks change that list, and
 * postIncrementMatchIconPackReady writes it back in list order after every toggle or move. When
 * ResourceConfig's increment-match flag is off, a click leaves at most one pack enabled; when it
 * is on, each click adds or removes a single pack. Toggles and moves run in coroutines on
 * lifecycleScope, or on GlobalScope when that is null, and finish by asking an IconPacksActivity
 * host to show its apply control.
 */
package com.normevia.withu.icon.iconpack

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.google.gson.reflect.TypeToken
import com.evtaza.ui.base.CoroutineUtils
import com.normevia.withu.app.adapter.QuickAdapter
import com.normevia.withu.data.setting.SettingData
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter as d_2
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemState
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemViewHolder as f_2
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.normevia.launcher.R
import app.util.StringUtils
import app.config2.ResourceConfig
import app.icon.IconPack

class IconPacksAdapter(var activity: Activity) : QuickAdapter<IconPack, Any, Any, IconPacksAdapter.LauncherItemViewHolder>(R.layout.icon_packs_item),
    d_2<IconPacksAdapter.LauncherItemViewHolder> {

    /**
     * Null until init reads it; null is read as no packs enabled, and it is replaced by an empty
     * list before the first change.
     */
    var enabledIconPacks: MutableList<String>? = null

    init {
        // The TypeToken keeps the generic list type, so the stored value is read back as
        // MutableList<String>.
        val type = object : TypeToken<MutableList<String>>() {}.type
        enabledIconPacks = SettingData.getTypedObject<MutableList<String>>("enabledIconPacks", type)
        setHasStableIds(true)
    }

    inner class LauncherItemViewHolder(itemView: View) : QuickViewHolder(itemView), f_2 {
        /**
         * Stores whatever value setDragStateFlags receives and returns it unchanged from
         * getDragStateFlags.
         */
        private var position: Int = 0
        private val dragState = DraggableItemState()

        override fun getDragState(): DraggableItemState = dragState

        // drag state flags
        override fun getDragStateFlags(): Int {
            return position
        }

        override fun setDragStateFlags(position: Int) {
            this.position = position
        }
    }


    override fun convert(helper: LauncherItemViewHolder, item: IconPack?) {
        if (item == null) {
            return
        }
        val packageName = item.packageName
        // Rows without a package name get no label or switch binding.
        if (StringUtils.isNullString(packageName)) {
            return
        }
        val label = item.label
        if (!StringUtils.isNullString(label)) {
            helper.getView<TextView>(R.id.appLabel).text = label
        }
        val switchButton = helper.getView<SwitchCompat>(R.id.switchButton)
        var flag = enabledIconPacks != null && enabledIconPacks!!.contains(packageName)

        switchButton.isChecked = flag
        // The bind-time position is kept in the tag, so the click looks up the current item in
        // data instead of capturing item; an out-of-range index becomes null through the catch.
        switchButton.tag = helper.adapterPosition
        switchButton.setOnClickListener(View.OnClickListener {
            val resourceConfig = ResourceConfig.getInstance()
            val globalMatch = resourceConfig.isIncrementMatchIconPack()
            val itemPosition = switchButton.tag  as Int
            val launcherInfo = try {
                data[itemPosition]
            }catch (e: Exception){
                null
            }
            val componentInfo = launcherInfo?.packageName
            // With no package name the switch is forced off and nothing is saved.
            if(StringUtils.isNullString(componentInfo)) {
                switchButton.isChecked = false
                return@OnClickListener
            }
            if (componentInfo == null) {
                return@OnClickListener
            }
            (lifecycleScope ?: GlobalScope).launch(Dispatchers.Main) {
                // ok is true when the pack is not yet enabled, so the click turns it on; with
                // ["a"] enabled, clicking "a" gives ok false.
                var ok = enabledIconPacks?.contains(componentInfo) != true
                // Single-pack mode: with ["a"] enabled, clicking "b" clears the list and leaves
                // ["b"], while clicking "a" leaves it empty.
                if (!globalMatch) {
                    // only one icon pack may be enabled at a time
                    if (enabledIconPacks == null) {
                        enabledIconPacks = mutableListOf()
                    }else{
                        enabledIconPacks!!.clear()
                    }
                    if(ok) {
                        enabledIconPacks!!.add(componentInfo)
                    }
                    // Saves the raw list; postIncrementMatchIconPackReady then saves it again,
                    // filtered and in display order.
                    SettingData.putData("enabledIconPacks", enabledIconPacks)
                    postIncrementMatchIconPackReady()
                } else {
                    if (enabledIconPacks == null) {
                        enabledIconPacks = mutableListOf()
                    }
                    if (ok) {
                        enabledIconPacks!!.add(componentInfo)
                    } else {
                        enabledIconPacks!!.remove(componentInfo)
                    }
                    SettingData.putData("enabledIconPacks", enabledIconPacks)

                    postIncrementMatchIconPackReady()
                }
                // The list changes on the main coroutine, and the rebind is posted to the main
                // thread.
                CoroutineUtils.withMain {
                    notifyDataSetChanged()
                }
            }
        })
    }

    // whether dragging may start at this position
    override fun onCheckCanStartDrag(holder: LauncherItemViewHolder, position: Int, pressedX: Int, pressedY: Int): Boolean {
        // False for an empty list; otherwise any position up to and including data.size may start
        // a drag.
        return if (data.isEmpty()) {
            false
        } else position <= data.size
    }

    // no restricted drag range
    override fun onGetItemDraggableRange(holder: LauncherItemViewHolder, position: Int): ItemDraggableRange? {
        return null
    }


    /**
     * Ids follow the pack, not the position.
     */
    override fun getItemId(position: Int): Long {
        // The id follows the item object rather than its index, so ids stay attached to items
        // after onMoveItem reorders data.
        return System.identityHashCode(data[position]).toLong()
    }


    // saves the enabled icon packs in list order, then shows the apply button
    suspend fun postIncrementMatchIconPackReady() {
        // Walks data in display order and keeps only enabled names; with data [x, y, z] and
        // enabled [z, x], it saves [x, z].
        val enabledPacks = ArrayList<String?>()
        for (i in data.indices) {
            val iconPack = data[i]
            if (iconPack != null && !StringUtils.isNullString(iconPack.packageName) && enabledIconPacks?.contains(iconPack.packageName) == true) {
                enabledPacks.add(iconPack.packageName)
            }
        }
        SettingData.saveData("enabledIconPacks", enabledPacks)
        CoroutineUtils.withMain {
            // Only an IconPacksActivity host is told to show the apply button; any other activity
            // is left alone.
            when(activity){
                is IconPacksActivity ->{
                    (activity as IconPacksActivity).showIbRightApply()
                }
            }
        }
    }


    // moves an item while dragging and persists the new order
    override fun onMoveItem(i: Int, i2: Int) {
        // A drop on the same position skips the reorder and the save.
        if (i == i2) return
        // Removing and then inserting shifts the rows in between; moving 0 to 2 in [a, b, c] gives
        // [b, c, a].
        val t = data.removeAt(i)
        data.add(i2, t)
        notifyItemMoved(i, i2)
        (lifecycleScope ?: GlobalScope).launch(Dispatchers.Main) {
            postIncrementMatchIconPackReady()
        }
    }

    // drag started
    override fun onItemDragStarted(p0: Int) {

    }

    // any drop position is allowed
    override fun onCheckCanDrop(fromPosition: Int, toPosition: Int): Boolean {
        return true
    }

    // drag finished: rebind from the earliest affected position
    override fun onItemDragFinished(start: Int, to: Int, oldToNew: Boolean) {
        // Rebinds every row between both ends, inclusive, which also refreshes the position tags
        // on their switches; with start 5 and to 2 it rebinds positions 2 to 5, a count of 4.
        notifyItemRangeChanged((if (to < start) to else start), Math.abs(to - start) + 1)
    }
}
