/*
 * Shows a group's launchable items in a drag-sortable list for editing. It sizes the items from
 * the screen width and the shared ResourceConfig. onAttachedToRecyclerView works out icon size,
 * item height and text size, and onCreateViewHolder applies them, so the adapter must be attached
 * before any holder is made or the field defaults are used. Tapping an item moves it out of this
 * list into the bottom adapter under the group name "Default", and dragging reorders the list.
 * Both actions save on the IO dispatcher and then refresh the launcher's live data; for any group
 * other than "home" they also rebuild the group icon, store the group and notify the listener.
 */
package com.normevia.withu.group.edit

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evtaza.app.FilePaths
import com.evtaza.ui.base.CoroutineUtils
import com.normevia.withu.app.adapter.QuickAdapter
import com.normevia.withu.launcher.bean.GroupInfo
import com.normevia.withu.launcher.bean.LaunchableInfo
import com.normevia.withu.launcher.LaunchableLoader
import app.image.ImageLoader
import com.normevia.launcher.R
import app.util.FileUtils2
import app.util.ResourceUtils
import app.util.ScreenUtils
import app.util.StringUtils
import app.logging.LogUtils
import app.config2.ResourceConfig
import ui.livedata.forceNotify
import app.launchable.GroupInfoDatabase
import app.launchable.LauncherInfoManager
import app.icon.AppIconManager
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter as d_2
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemState
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemViewHolder as f_2
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * groupInfo decides which refreshes follow a change: only its groupName is compared with "home".
 */
class GroupItemEditAdapter
    (val groupInfo: GroupInfo):
        QuickAdapter<LaunchableInfo, Any, Any, GroupItemEditAdapter.GroupViewHolder>(R.layout.app_item),
        d_2<GroupItemEditAdapter.GroupViewHolder>,
        com.chad.library.adapter.base.listener.OnItemClickListener {

    // Receives items tapped out of this list; while it is null, taps do nothing.
    private var bottomEditAdapter: BottomEditAdapter? =null
    // Gets onGroupChanged on the main thread after a change to a group other than "home".
    var listener:GroupEditListener?=null

    init {
        // The adapter is its own click listener, so every tap reaches onItemClick.
        setOnItemClickListener(this)
        // The drag-and-drop manager of the advrecyclerview library requires stable ids.
        setHasStableIds(true)
    }

    // Returns the height computed on attachment, or 180 before onAttachedToRecyclerView has run.
    fun getItemHeight():Int{
        return itemHeight
    }

    protected override fun convert(helper: GroupViewHolder, item: LaunchableInfo?) {
        // A null item gets empty text and the trans_1px drawable, so the view shows nothing left
        // over from earlier binding.
        if(item==null){
            helper.setText(android.R.id.text1,"")
            helper.getImageView(android.R.id.icon).setImageResource(R.drawable.trans_1px)
            return
        }
        // Text is set only when names are shown; replaceName is used unless isNullString flags it,
        // in which case name is used.
        if (ResourceConfig.getInstance().isShowAppName){
            helper.setText(android.R.id.text1,
                    if (StringUtils.isNullString(item!!.replaceName)) item!!.name
                    else item!!.replaceName)
        }
         // The replacement icon is used only when its path passes isNullString and the file
         // exists; otherwise the original iconPath is loaded.
         var url = if(StringUtils.isNullString(item!!.replaceIconPath)||
              !FileUtils2.exists(item.replaceIconPath)){
              item.iconPath
          }else item.replaceIconPath

        val loader = ImageLoader.create()
        loader.load( FilePaths.fromPath(url))
        loader.into(helper.getImageView(android.R.id.icon))
    }


    override fun onCheckCanStartDrag(holder: GroupViewHolder, position: Int, x: Int, y: Int): Boolean {
        LogUtils.d("onCheckCanStartDrag:",position)
        // Any position inside the data can start a drag; positions at or past data.size cannot.
        return position<data.size
    }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
            var holder = super.onCreateViewHolder(parent, viewType)
            // Holders of the four listed view types are returned as built; every other type gets
            // the sizes computed in onAttachedToRecyclerView.
            if(viewType in arrayOf(268435729,
                            268436002,
                            268436275,
                            268436821)){

            }else{
                var settings = ResourceConfig.getInstance()
                holder.itemView.layoutParams.height = itemHeight
                var iconView =  holder.getImageView(android.R.id.icon)
                iconView.layoutParams.width=iconSize
                iconView.layoutParams.height=iconSize
                (iconView.layoutParams as RelativeLayout.LayoutParams).topMargin =
                        settings.appIconTopMargin

                var textView =  holder.getTextView(android.R.id.text1)
                // When names are hidden, the label is gone and has zero text size and zero bottom
                // margin, so it takes no space under the icon.
                if (settings.isShowAppName){
                    textView.visibility= View.VISIBLE
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize)
                    textView.setTextColor(ResourceUtils.getColor(R.color.text_color1))
                    (textView.layoutParams as RelativeLayout.LayoutParams).bottomMargin =
                            settings.appTextBottomMargin
                }else{
                    textView.visibility= View.GONE
                    textView.textSize = 0f
                    with(textView.layoutParams as RelativeLayout.LayoutParams){
                        bottomMargin = 0
                    }
                }
            }
            return holder
        }

    override fun onItemDragFinished(fromGroup: Int, toGroup: Int, max: Boolean) {
        // The whole list is redrawn only when max is true; otherwise the end of a drag changes
        // nothing here.
        if(max){
            notifyDataSetChanged()
        }
    }

    override fun onGetItemDraggableRange(holder: GroupViewHolder, position: Int): ItemDraggableRange? {
        LogUtils.d("onGetItemDraggableRange:",position)
        // Returning null sets no range, so a drag is not limited to one part of the list.
        return null
    }

    override fun onItemDragStarted(toGroup: Int) {
    }

    fun setBottomEditAdapter(adapter: BottomEditAdapter?) {
        bottomEditAdapter = adapter
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            var item = adapter.getItem(position) as LaunchableInfo?
            var itemAdapter = bottomEditAdapter
            if(item!=null&&itemAdapter!=null){
                // The item leaves this list first, then enters the bottom adapter with group name
                // "Default" and its index set to the insert position.
                data.remove(item)
                notifyDataSetChanged()

                // The removed item goes in at the bottom list's first visible position, or at 0
                // when that list has no linear layout manager or no visible row, so it lands in view.
                var position = (itemAdapter?.recyclerViewOrNull?.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()?.coerceAtLeast(0)?:0
                item.groupName = "Default"
                item.index = position
                if(itemAdapter.data.isEmpty()){
                    itemAdapter.data.add(item)
                }else{
                    itemAdapter.data.add(position,item)
                }
                itemAdapter.notifyItemInserted(position)
                itemAdapter.notifyDataSetChanged()
                // persist the change, then refresh the launcher
                lifecycleScope?.run {
                    launch(Dispatchers.IO){
                        LauncherInfoManager.saveOne(item)
                        // The home group only re-sends the launcher data; other groups first
                        // rebuild their icon, rewrite their record and notify the listener.
                        if("home" == groupInfo.groupName){
                            LaunchableLoader.launchableLiveData.forceNotify()
                        }else{
                            AppIconManager.refreshGroupIconSync(groupInfo)
                            GroupInfoDatabase.insertGroup(groupInfo)
                            CoroutineUtils.runOnUi {
                                listener?.onGroupChanged(groupInfo)
                            }
                            LaunchableLoader.launchableLiveData.forceNotify()
                        }
                    }
                }
            }
        }

    // Pixel defaults that are used until onAttachedToRecyclerView replaces them.
    private var iconSize = 120
    private var textSize = 13f
    private var itemHeight = 180
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        var screenWidth = ScreenUtils.getScreenWidth(context)
        var settings = ResourceConfig.getInstance()
        // For example, a width of 1080 with 4 columns gives 270 per cell, so the icon is 140, and
        // the height is 297 with names shown or 270 without; nonzero appItemHeight or appIconSize
        // override these values.
        val width = 1.0f * screenWidth / settings.desktopColumnCount
        iconSize = (0.52f * width).toInt()
        itemHeight = if(settings.appItemHeight==0)
            ((if (settings.isShowAppName) 1.1f else 1f)*width).toInt() else
            settings.appItemHeight
        iconSize = if(settings.appIconSize==0) iconSize else settings.appIconSize
        textSize = settings.appTextSize.toFloat()
        if(settings.appIconTopMargin==0){
            // A zero top margin is written back into the shared settings, which is 67 for a 270
            // cell, so onCreateViewHolder and later readers see it.
            settings.appIconTopMargin = (width*0.25f).toInt()
        }
    }

    override fun onMoveItem(from: Int, to: Int) {
        LogUtils.d("onMoveItem:",from," tooPosition:",to)
        if(from==to){
            return
        }
        // Targets past the end are clamped to the last index: with 5 items and to=7 the target is
        // 4, and after removeAt the add at 4 appends.
        var targetIndex  = if(to>=data.size) data.size-1 else to
        var item = data.removeAt(from)
        if(targetIndex<0){
            data.add(item)
        }else{
            data.add(targetIndex,item)
        }

        // Only the moved row is animated; the whole list is then saved in the background.
        notifyItemMoved(from, targetIndex)
        // persist the new order, then refresh the launcher
        val snapshot = ArrayList(data)
        lifecycleScope?.run {
            launch(Dispatchers.IO) {
                // A copy of the whole list is saved, so every item's rank follows the new order
                // while the next move changes the list.
                LauncherInfoManager.saveWithRank(snapshot)
                if("home" == groupInfo.groupName){
                    LaunchableLoader.launchableLiveData.forceNotify()
                }else{
                    AppIconManager.refreshGroupIconSync(groupInfo)
                    GroupInfoDatabase.insertGroup(groupInfo)
                    CoroutineUtils.runOnUi {
                        listener?.onGroupChanged(groupInfo)
                    }
                    LaunchableLoader.launchableLiveData.forceNotify()
                }
            }
        }
    }

    // Every drop position is accepted.
    override fun onCheckCanDrop(from: Int, t: Int): Boolean {
        return true
    }


    // Keeps the library's drag state object and stores the drag flags as a plain int that starts
    // at 0.
    inner class GroupViewHolder(itemView: View): QuickViewHolder(itemView), f_2 {
        private val dragState = DraggableItemState()

        override fun getDragState(): DraggableItemState = dragState
        private var toPosition=0
        override fun getDragStateFlags(): Int {
            return toPosition
        }

        override fun setDragStateFlags(index: Int) {
            toPosition = index
        }
    }
}
