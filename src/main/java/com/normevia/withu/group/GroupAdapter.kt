/*
 * Shows each launcher group as a fixed-size cell in the dock row and opens that group's fragment
 * when the cell is tapped. Cell and icon sizes come from the docker height, margin and padding in
 * ResourceConfig. Dragging a cell moves the group in `data` and saves the new order to
 * GroupInfoDatabase on the IO dispatcher. Notification badges are filled from `notifyCount`, which
 * buildGroupsWithCounts sets from ongoing notifications. A partial rebind with an Int payload
 * updates only the badge.
 */
package com.normevia.withu.group

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.config2.ResourceConfig
import ui.livedata.forceNotify
import app.location2.IntArrayStore
import app.launchable.GroupInfoDatabase
import app.launchable.LauncherInfoManager
import com.normevia.launcher.R
import app.drawable.ShapeDrawableBuilder
import app.image.ImageLoader
import app.util.ColorUtils
import app.util.DisplayUtils
import app.util.FileUtils2
import app.util.ResourceUtils as ResWrapper
import app.util.StringUtils
import app.logging.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evtaza.app.FilePaths
import com.evtaza.app.style.ThemeManager
import com.evtaza.ui.base.BaseActivity
import com.normevia.withu.app.adapter.QuickAdapter
import com.normevia.withu.launcher.bean.GroupInfo
import com.normevia.withu.launcher.LaunchableLoader
import com.normevia.withu.notification.StatusNotificationHolder
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange
import kotlinx.coroutines.Dispatchers
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemState
import kotlinx.coroutines.launch

open class GroupAdapter(layoutResId: Int) :
    QuickAdapter<GroupInfo, Any, Any, GroupAdapter.TheViewHolder>(layoutResId),
    com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter<GroupAdapter.TheViewHolder>, com.chad.library.adapter.base.listener.OnItemClickListener {

    /**
     * Stays MATCH_PARENT until setItemWidth is called. Both bind overloads apply it to every cell
     * except the two full-row view types.
     */
    private var itemWidth = ViewGroup.LayoutParams.MATCH_PARENT

    /** Whether the host lets its groups be reordered by drag. */
    var isDraggable = true

    /**
     * Used as the top compound drawable of the label when the bound item is null.
     */
    private val placeholderDrawable: Drawable = ResWrapper.getDrawable(R.drawable.trans_1px)

    init {
        // This open method runs from the constructor, so a subclass override executes before that
        // subclass's own property initializers have run.
        initDragSupport()
    }

    /**
     * The badge tint is the group's primary colour made 10% lighter in a dark theme and 10% darker
     * otherwise. This keeps it apart from the icon background, which convert tints with the
     * unmodified `colorPrimary`.
     */
    private fun setNotifyBackground(view: View, item: GroupInfo) {
        view.setBackgroundResource(R.drawable.bg_ripple_white_circle)
        val dark = ThemeManager.isDarkTheme()
        val color = item.colorPrimary
        view.backgroundTintList = ColorUtils.toColorStateList(if (dark) ColorUtils.lighten(color, 0.1f) else ColorUtils.darken(color, 0.1f))
    }

    /**
     * The icon is 70% of the available docker height. For example, 100 px available gives a 70 px
     * icon, and the badge at 20% of that is 14 px.
     */
    open fun getIconSize(): Int {
        return (getAvailableWidth() * 0.7).toInt()
    }

    open fun initDragSupport() {
        setOnItemClickListener(this)
    }

    /**
     * onMoveItem has already reordered `data`, so only a drop that changed the order needs a full
     * rebind.
     */
    override fun onItemDragFinished(source: Int, target: Int, changed: Boolean) {
        if(changed){
            notifyDataSetChanged()
        }
    }

    override fun onItemDragStarted(position: Int) {
    }

    /**
     * The payload overload repeats this sizing because partial rebinds bypass this method. Cell
     * height is always the available docker height, whatever the item width is.
     */
    override fun onBindViewHolder(holder: TheViewHolder?, position: Int) {
        super.onBindViewHolder(holder, position)
        // these view types fill the whole row
        if(getItemViewType(position) == 0x10000111 || getItemViewType(position) == 0x10000555){
            holder?.itemView?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        }else{
            holder?.itemView?.layoutParams?.width = itemWidth
        }
        holder?.itemView?.layoutParams?.height = getAvailableWidth()
    }

    override fun onBindViewHolder(holder: TheViewHolder?, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)

        if(getItemViewType(position) == 0x10000111 || getItemViewType(position) == 0x10000555){
            holder?.itemView?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        }else{
            holder?.itemView?.layoutParams?.width = itemWidth
        }
        holder?.itemView?.layoutParams?.height = getAvailableWidth()
    }

    /**
     * With one header, draggable positions are 1 through data.size; otherwise they are 0 through
     * data.size - 1. For example, 5 groups behind one header make positions 1 to 5 draggable.
     */
    override fun onCheckCanStartDrag(holder: TheViewHolder, pos: Int, x: Int, y: Int): Boolean {
        LogUtils.d("onCheckCanStartDrag:",pos)
        // When headerLayoutCount is 1, position 0 cannot be dragged and the upper bound moves up by one.
        return if(headerLayoutCount == 1){
            pos != 0 && pos < data.size + 1
        }else{
            pos < data.size
        }
    }

    /**
     * Returns no range of its own. Blocking the header slot is left to onCheckCanDrop.
     */
    override fun onGetItemDraggableRange(holder: TheViewHolder, pos: Int): ItemDraggableRange? {
        LogUtils.d("onGetItemDraggableRange:",pos)
        return null
    }

    /**
     * `from` and `to` are adapter positions, which include the header. Because the order is saved
     * after every move, each step of a drag triggers its own save.
     */
    override fun onMoveItem(from: Int, to: Int) {
        LogUtils.d("onMoveItem:",from," tooPosition:",to)
        if (from == to) {
            return
        }

        // Clamps the drop target to the last adapter position. For example, 5 groups with headerLayoutCount of
        // 1 give a max of 5.
        val max = data.size + headerLayoutCount - 1
        var target = to
        if(target > max){
            target = max
        }

        // Adapter positions are offset from list indices by headerLayoutCount.
        val item = data.removeAt(from - headerLayoutCount)

        // A negative target appends the group at the end of `data` rather than inserting it at an
        // index.
        if (target < 0) {
            data.add(item)
        } else {
            val position = target - headerLayoutCount
            // For example, with one header, moving from 3 to 1 removes list index 2 and inserts
            // the group at index 0.
            data.add(position, item)
        }
        // Notifies using the clamped target, so the view agrees with where the group was actually
        // inserted.
        notifyItemMoved(from, target)

        // The copy is taken on the calling thread, so later edits to `data` cannot change what the
        // IO job saves.
        val snapshot = ArrayList(data)
        // When lifecycleScope is null, the order is neither saved nor broadcast.
        lifecycleScope?.launch(Dispatchers.IO) {
            GroupInfoDatabase.saveGroups(snapshot)

            // force notify observers of the launchable data.
            LaunchableLoader.launchableLiveData.forceNotify()
        }
    }

    override fun onCheckCanDrop(from: Int, to: Int): Boolean {
        // When headerLayoutCount is 1, nothing may be dropped onto position 0.
        return headerLayoutCount != 1 || to != 0
    }

    fun setItemWidth(width:Int){
        itemWidth = width
    }

    /**
     * Records the tapped cell's screen centre in IntArrayStore before the group fragment is
     * created and shown.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

        // store the centre of the tapped view.
        val points = IntArray(2)
        view.getLocationOnScreen(points)
        // For example, a view at (100, 400) with size 80 x 120 stores (140, 460).
        points[0] += view.width / 2
        points[1] += view.height / 2
        IntArrayStore.setSizes(points)

        // Reads `data` directly at the clicked position and creates a new fragment for every tap.
        val item = data[position] as GroupInfo
        val fragment = createGroupFragment(item)
        fragment.setAnimated(true)

        // If the context is not a BaseActivity, there is no manager and nothing is shown.
        val manager = fragmentManager
        manager?.run {
            val isAdded = fragment.isAdded
            val transaction = this.beginTransaction()
            if (!isAdded) {
                // commitNow attaches the fragment synchronously, before showWithAnimation runs.
                // The show branch uses commit, which runs asynchronously.
                transaction.add(R.id.replace2, fragment).commitNow()
            } else {
                transaction.show(fragment).commit()
            }

            fragment.showWithAnimation()
        }
    }

    /**
     * Subclasses override this to open a different fragment type for a group.
     */
    protected open fun createGroupFragment(groupInfo: GroupInfo): LauncherGroupFragment{
        return LauncherGroupFragment.newInstance(groupInfo)
    }

    /**
     * Styles 0 and 1 use the full docker height; any other style first subtracts the margin on
     * both sides, and then padding comes off both sides. For example, height 200, margin 10 and
     * padding 20 give 140 for style 2 and 160 for style 0. Negative results are clamped to 0.
     */
    open fun getAvailableWidth(): Int {
        val height = if(ResourceConfig.getInstance().dockerStyle == 0 ||
            ResourceConfig.getInstance().dockerStyle == 1){
            ResourceConfig.getInstance().dockerHeight
        }else{
            ResourceConfig.getInstance().dockerHeight - 2* ResourceConfig.getInstance().dockerMargin
        }

        val availableHeight = height - 2* ResourceConfig.getInstance().dockerPadding

        return if(availableHeight <= 0){
            0
        }else{
            availableHeight
        }
    }

    /**
     * Returns null unless the adapter's context is a BaseActivity.
     */
    val fragmentManager: FragmentManager?
        get() {
            if (context is BaseActivity) {
                return (context as BaseActivity).supportFragmentManager
            }
            return null
        }

    class TheViewHolder(itemView: View) : QuickAdapter.QuickViewHolder(itemView), com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemViewHolder {
        private var position: Int = 0
        private val dragState = DraggableItemState()

        override fun getDragState(): DraggableItemState = dragState

        init {
            // Each holder gets its own drawable with shape 0, a rounded radius, solid colour 0 and
            // a ripple. The theme is read once, when the holder is created.
            ShapeDrawableBuilder.create().apply{
                setDark(ThemeManager.isDarkTheme())
                setShape(0)
                setCornerRadiusRes(R.dimen.round_corner_radius)
                setSolidColor(0)
                setRippleColorRes(R.color.app_bg_trans_1_select)
            }.buildDrawable(true).also {
                itemView.background = it
            }
        }

        /**
         * The drag-state flags are kept in the `position` field and returned unchanged.
         */
        override fun getDragStateFlags(): Int {
            return position
        }

        override fun setDragStateFlags(position: Int) {
            this.position = position
        }
    }

    /**
     * Full bind. A null item shows an empty label, the placeholder drawable and no badge.
     */
    override fun convert(helper: TheViewHolder, item: GroupInfo?) {
        if(item == null){
            helper.setText(android.R.id.text1,"")
            helper.getTextView(android.R.id.text1).setCompoundDrawables(null,placeholderDrawable,null,null)
            helper.setGone(R.id.appNotify,true)
            return
        }
        helper.getView<View>(android.R.id.icon)?.layoutParams?.width = getIconSize()
        helper.getView<View>(android.R.id.icon)?.layoutParams?.height = getIconSize()

        helper.getView<View>(R.id.appNotify)?.layoutParams?.height = (getIconSize() * 0.2).toInt()
        helper.getView<View>(R.id.appNotify)?.layoutParams?.width = (getIconSize() * 0.2).toInt()

        helper.setVisible(android.R.id.text1,true)

        // The replacement icon is used only when its path is set and the file exists; otherwise
        // the group's own iconPath is loaded.
        val iconPath = if(StringUtils.isNullString(item.replaceIconPath) || !FileUtils2.exists(item.replaceIconPath)) item.iconPath else item.replaceIconPath

        helper.getImageView(android.R.id.icon).backgroundTintList = ColorStateList.valueOf(item.colorPrimary)
        ImageLoader.create().run{
            load(FilePaths.fromPath(iconPath))
            optionsBuilder.run{
                placeholder(R.drawable.bg_ripple_circle_trans_1)
                setTag(item.iconVersion)
                // The image is decoded at 80 dp square regardless of the icon view's size.
                resize(DisplayUtils.dpToPxInt(80),DisplayUtils.dpToPxInt(80))
                build().into(helper.getImageView(android.R.id.icon))
            }
        }

        // Uses the `notifyCount` stored on the item, which buildGroupsWithCounts sets.
        if(ResourceConfig.getInstance().isShowAppNotify == true && item.notifyCount > 0){
            helper.getView<View>(R.id.appNotify)?.run{
                visibility = View.VISIBLE
                setNotifyBackground(this, item)
            }
        }else{
            helper.getView<View>(R.id.appNotify)?.visibility = View.GONE
        }
    }

    /**
     * Partial bind that refreshes only the badge. Payload [3] shows it, while [] or a non-Int
     * first payload counts as 0 and hides it.
     */
    override fun convert(holder: TheViewHolder?, item: GroupInfo?, payloads: List<Any>) {
        if(holder == null) return

        if(item == null){
            holder.setText(android.R.id.text1,"")
            holder.getImageView(android.R.id.icon)?.setImageResource(R.drawable.trans_1px)
            holder.setGone(R.id.appNotify,true)
            return
        }

        holder.getView<View>(R.id.appNotify)?.layoutParams?.width = (getIconSize() * 0.2).toInt()
        holder.getView<View>(R.id.appNotify)?.layoutParams?.height = (getIconSize() * 0.2).toInt()

        val notifyCount = if(payloads.isNotEmpty() && payloads[0] is Int) payloads[0] as Int else 0

        if(ResourceConfig.getInstance().isShowAppNotify == true && notifyCount > 0){
            holder.getView<View>(R.id.appNotify)?.run{
                visibility = View.VISIBLE
                setNotifyBackground(this, item)
            }
        }else{
            holder.getView<View>(R.id.appNotify)?.visibility = View.GONE
        }
    }

    companion object{
        /**
         * Returns [groups, index-to-count map]. The GroupInfo objects passed in are changed in
         * place. When badges are off or the list is empty, the input list comes back with an empty
         * map. With no ongoing notifications, every count is set to 0 and recorded as 0.
         */
        fun buildGroupsWithCounts(oldData: MutableList<GroupInfo>): ArrayList<Any> {
            val counts = mutableMapOf<Int,Int>()
            val hasNotifications = ResourceConfig.getInstance().isShowAppNotify == true && oldData.isNotEmpty()

            if(hasNotifications){
                val data = mutableListOf<GroupInfo>()
                // The returned map is looked up by package name, and each value's size counts as
                // that package's notifications.
                val notifications = StatusNotificationHolder.getOngoingKeys()

                if(notifications.isEmpty()){
                    oldData.forEachIndexed{ index, group ->
                        group.notifyCount = 0
                        counts[index] = 0
                        data.add(group)
                    }
                }else{
                    // Each group's count is the sum over all apps in that group. For example, two
                    // apps with 2 and 1 ongoing entries give the group a count of 3.
                    oldData.forEachIndexed{ index, _ ->
                        var count = 0
                        val groupName = oldData[index].groupName
                        val byCategory = LauncherInfoManager.getByGroupName(groupName) // find applications in group.
                        for (item in byCategory) {
                            if(notifications.containsKey(item.packageName2)){ // find launcher application in notifications.
                                val values = notifications[item.packageName2]
                                count += values?.size ?: 0
                            }
                        }
                        oldData[index].apply{
                            notifyCount = count
                            counts[index] = count
                        }
                        data.add(oldData[index])
                    }
                }
                // The new list holds the same GroupInfo objects in the same order, so map keys
                // match list indices.
                return arrayListOf<Any>().apply{
                    add(data)
                    add(counts)
                }
            }
            // This branch returns the caller's own list object, not a copy, and does not touch any
            // `notifyCount`.
            return arrayListOf<Any>().apply{
                add(oldData)
                add(mutableMapOf<Int,Int>())
            }
        }
    }
}
