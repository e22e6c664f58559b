/*
 * Builds and binds the dock's cells, where each Dockable is a group (type 0), a launchable app
 * (type 1) or a shortcut (type 2), and handles taps on them. Each cell gets its width from
 * setItemWidth and its height from cellWidth, which comes from the docker settings. The icon is
 * 70% of cellWidth and the notification dot is 20% of the icon. The full convert binds the icon,
 * tint and dot, while the payload convert refreshes only the dot from an Int count. Taps on apps
 * and shortcuts go to AppLauncher, and taps on groups open a LauncherGroupFragment. The
 * companion's buildDockables recounts ongoing notifications per item and returns the items
 * together with a map from index to count.
 */
package com.normevia.withu.docker

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.evtaza.app.FilePaths
import com.evtaza.app.style.ThemeManager
import com.evtaza.ui.base.BaseActivity
import com.normevia.withu.app.adapter.QuickAdapter
import com.normevia.withu.group.LauncherGroupFragment
import com.normevia.withu.launcher.AppLauncher
import com.normevia.withu.launcher.bean.GroupInfo
import com.normevia.withu.launcher.bean.LaunchableInfo
import com.normevia.withu.launcher.bean.ShortcutInfoWrapper
import com.normevia.withu.notification.StatusNotificationHolder
import app.util.ResourceUtils
import app.util.ColorUtils
import app.util.DisplayUtils
import app.util.StringUtils
import app.util.FileUtils2
import com.normevia.launcher.R.color as ColorRes2
import com.normevia.launcher.R.dimen as DimenRes2
import app.res2.DrawableIds
import app.res2.ViewIds
import app.config2.ResourceConfig as LauncherSettings
import app.location2.IntArrayStore
import app.launchable.LauncherInfoManager
import app.image.ImageLoader
import app.drawable.ShapeDrawableBuilder
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemState
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemViewHolder as ItemPositionHolder

/**
 * Adapter for dock items that also serves as its own item-click listener; the row layout is
 * supplied by the caller.
 */
open class DockableAdapter(layoutResId: Int) :
    QuickAdapter<Dockable, Any, Any, DockableAdapter.TheViewHolder>(layoutResId), OnItemClickListener {
    /**
     * Transparent 1px drawable put on top of the text as a compound drawable when an item has no
     * info object, so the cell renders empty instead of showing stale content.
     */
    private val transPixelDrawable: Drawable
    /**
     * Stays -1 until setItemWidth is called; -1 written into a LayoutParams width is MATCH_PARENT,
     * so cells fill the parent's width until then.
     */
    private var itemWidth = -1

    init {
        transPixelDrawable = ResourceUtils.getDrawable(DrawableIds.trans_1px)
        // initListeners is open and runs from this constructor, so an override runs before the
        // subclass's own field initializers and must not depend on them.
        initListeners()
    }

    /**
     * Returns null for any context that is not a BaseActivity; the group tap then opens no
     * fragment, though the tap centre is still stored.
     */
    fun getFragmentManager(): FragmentManager? {
        return if (context is BaseActivity) {
            (context as BaseActivity).getSupportFragmentManager()
        } else null
    }

    /**
     * For example, a cellWidth of 100 px gives a 70 px icon, and the dot built from it is (70 *
     * 0.2).toInt() = 14 px.
     */
    open val iconSize: Int
        get() = (cellWidth * 0.7).toInt()

    open fun initListeners() {
        setOnItemClickListener(this)
    }

    /**
     * Square cell side derived from the docker height; it is read from settings on each access, so
     * settings changes apply at the next bind.
     */
    val cellWidth: Int
        get() {
            val s: LauncherSettings = LauncherSettings.getInstance()
            val dockerStyle = s.getDockerStyle()
            // styles 0 and 1 have no outer margin
            val i: Int = if (dockerStyle == 0 || dockerStyle == 1) {
                LauncherSettings.getInstance().getDockerHeight()
            } else {
                val settings = LauncherSettings.getInstance()
                LauncherSettings.getInstance().getDockerHeight() - settings.getDockerMargin() * 2
            }
            val width = i - LauncherSettings.getInstance().getDockerPadding() * 2
            // Clamped so that large margins or padding produce a 0 size rather than a negative
            // one, since negative layout sizes are special flags.
            return if (width <= 0) 0 else width
        }

    override fun onBindViewHolder(holder: TheViewHolder?, position: Int) {
        super.onBindViewHolder(holder, position)
        // Set after super so the sizes apply to recycled holders too; the height uses cellWidth,
        // not itemWidth, so row height follows the docker settings whatever width the caller
        // chooses.
        holder?.itemView?.getLayoutParams()?.width = itemWidth
        holder?.itemView?.getLayoutParams()?.height = cellWidth
    }

    override fun onBindViewHolder(holder: TheViewHolder?, position: Int, payloads: MutableList<Any>) {
        // The payload overload resizes as well, because partial updates can reach a holder that
        // was last bound with other sizes.
        super.onBindViewHolder(holder, position, payloads)
        holder?.itemView?.getLayoutParams()?.width = itemWidth
        holder?.itemView?.getLayoutParams()?.height = cellWidth
    }

    fun setItemWidth(itemWidth: Int) {
        this.itemWidth = itemWidth
    }

    /**
     * position is an adapter position, which counts headers. The view is null when no holder is
     * bound there and is passed to the launcher anyway. The result is whatever
     * AppLauncher.launchShortcut reports, or false for a null info.
     */
    fun startShortcut(animated: Boolean, position: Int, info: ShortcutInfoWrapper?): Boolean {
        if (info == null) {
            return false
        }
        val holder = getViewHolderAt(position)
        val view1: View? = holder?.itemView
        return AppLauncher.launchShortcut(context, view1, info, false)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Taps that arrive while the hosting activity is finishing or destroyed are dropped, so no
        // launch or fragment transaction starts on a dead activity.
        if (context is Activity) {
            val activity = context as Activity
            if (activity.isFinishing) {
                return
            }
            if (activity.isDestroyed) {
                return
            }
        }
        // position indexes data; an index outside the data size ends the click quietly.
        val checkedPos: Int = if (position < data.size && position >= 0) position else return
        val dockable: Dockable = data[checkedPos]
        when (dockable.dockableType) {
            // launchable app
            1 -> {
                val info: LaunchableInfo? = dockable.launchableInfo
                // Header count is added because launchApp looks up the holder by adapter position;
                // with one header, data index 2 maps to holder position 3.
                launchApp(true, position + headerLayoutCount, info)
            }
            // group
            0 -> {
                val size = IntArray(2)
                view.getLocationOnScreen(size)
                // Stores the tapped cell's centre on screen, e.g. a view at (100, 900) sized 80x80
                // gives (140, 940). This happens before the null-group check, so it is written
                // even when no group opens.
                size[0] = size[0] + view.getWidth() / 2
                size[1] = size[1] + view.getHeight() / 2
                IntArrayStore.setSizes(size)
                val groupInfo: GroupInfo? = data[checkedPos].groupInfo
                if (groupInfo == null) {
                    return
                }
                val fragment: LauncherGroupFragment = LauncherGroupFragment.newInstance(groupInfo)
                fragment.setAnimated(true)
                val fragmentManager: FragmentManager? = getFragmentManager()
                if (fragmentManager != null) {
                    val isAdded: Boolean = fragment.isAdded()
                    val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
                    if (!isAdded) {
                        // The synchronous commit attaches the fragment before showWithAnimation
                        // runs on the next line; the show branch uses an asynchronous commit
                        // instead.
                        fragmentTransaction.add(ViewIds.replace2, fragment).commitNowAllowingStateLoss()
                    } else {
                        fragmentTransaction.show(fragment).commitAllowingStateLoss()
                    }
                    fragment.showWithAnimation()
                }
            }
            // shortcut
            2 -> startShortcut(true, position + headerLayoutCount, dockable.shortcutInfo)
        }
    }

    /**
     * Returns true only when info and its launch intent are present and AppLauncher reports a
     * launch; only then are the launch time and usage count updated and written back through
     * LauncherInfoManager, keyed by identification.
     */
    fun launchApp(animated: Boolean, position: Int, info: LaunchableInfo?): Boolean {
        if (info == null) {
            return false
        }
        var launched = false
        val launchIntent = info.launchIntent
        if (launchIntent != null) {
            val holder = getViewHolderAt(position)
            // The app's icon view is passed to the launcher and may be null when the position is
            // not bound.
            val view = holder?.getView<View>(android.R.id.icon)
            launched = AppLauncher.launchIntent(context, view, launchIntent, false)
            if (launched) {
                info.updateLastLaunchTime()
                info.incrementUsages()
                LauncherInfoManager.updateFields(
                    info.identification,
                    info.lastLaunchTime,
                    info.priority,
                    info.usages
                )
            }
        }
        return launched
    }

    /**
     * Full bind for all three item types. A missing info object blanks the cell, and an unknown
     * type binds nothing. Each present-info branch resizes the icon and dot, hides the text, loads
     * the icon and sets the dot.
     */
    override fun convert(helper: TheViewHolder, item: Dockable?) {
        if (item == null) {
            return
        }
        val dockableType = item.dockableType
        // launchable app
        if (1 == dockableType) {
            val launchableInfo = item.launchableInfo
            if (launchableInfo == null) {
                // Blank state for an app with no info: empty text, transparent icon without a
                // tint, dot hidden, so a recycled holder shows nothing from its last item.
                helper.setText(android.R.id.text1, "")
                helper.getTextView(android.R.id.text1).setCompoundDrawables(null, transPixelDrawable, null, null)
                helper.setGone(ViewIds.appNotify, true)
                helper.getImageView(android.R.id.icon).setImageResource(DrawableIds.trans_1px)
                helper.getImageView(android.R.id.icon).backgroundTintList = null
                return
            }
            helper.getViewOrNull<View>(android.R.id.icon)?.getLayoutParams()?.width = this.iconSize
            helper.getViewOrNull<View>(android.R.id.icon)?.getLayoutParams()?.height = this.iconSize
            helper.getViewOrNull<View>(ViewIds.appNotify)?.getLayoutParams()?.width =
                (this.iconSize * 0.2).toInt()
            helper.getViewOrNull<View>(ViewIds.appNotify)?.getLayoutParams()?.height =
                (this.iconSize * 0.2).toInt()
            // Items with info show only the icon; the text view is hidden.
            helper.setGone(android.R.id.text1, true)
            var iconPath = launchableInfo.iconPath
            // A replacement icon wins only when its path is non-null and the file exists, so a
            // deleted custom icon falls back to the default iconPath.
            if (!StringUtils.isNullString(launchableInfo.replaceIconPath) && FileUtils2.exists(
                    launchableInfo.replaceIconPath
                )
            ) {
                iconPath = launchableInfo.replaceIconPath
            }
            // The item's primary colour tints the icon's background, which shows behind
            // transparent icon areas and behind the placeholder.
            helper.getImageView(android.R.id.icon).backgroundTintList =
                ColorStateList.valueOf(launchableInfo.colorPrimary)
            val imageLoader = ImageLoader.create()
            imageLoader.load(FilePaths.fromPath(iconPath))
            val loadOptionsBuilder = imageLoader.optionsBuilder
            loadOptionsBuilder.placeholder(DrawableIds.bg_ripple_circle_trans_1)
            loadOptionsBuilder.setTag(launchableInfo.iconVersion)
            // Decoded at a fixed 80dp square, independent of iconSize, and drawn into the icon
            // view that was sized above.
            loadOptionsBuilder.resize(DisplayUtils.dpToPxInt(80), DisplayUtils.dpToPxInt(80))
            loadOptionsBuilder.build().into(helper.getImageView(android.R.id.icon))
            val settings = LauncherSettings.getInstance()
            // The dot shows only when the global setting is on and the count stored by
            // buildDockables is positive.
            if (!settings.isShowAppNotify() || launchableInfo.notifyCount <= 0) {
                helper.getViewOrNull<View>(ViewIds.appNotify)?.setVisibility(View.GONE)
            } else {
                // Layouts without a dot view stop binding here.
                val notissgView = helper.getViewOrNull<View>(ViewIds.appNotify) ?: return
                notissgView.setVisibility(View.VISIBLE)
                applyNotifyTint(notissgView, item)
            }
            return
        }
        // group
        if (0 == dockableType) {
            val groupInfo = item.groupInfo
            if (groupInfo == null) {
                helper.setText(android.R.id.text1, "")
                helper.getTextView(android.R.id.text1).setCompoundDrawables(null, transPixelDrawable, null, null)
                helper.setGone(ViewIds.appNotify, true)
                return
            }
            helper.getViewOrNull<View>(android.R.id.icon)?.getLayoutParams()?.width = this.iconSize
            helper.getViewOrNull<View>(android.R.id.icon)?.getLayoutParams()?.height = this.iconSize
            helper.getViewOrNull<View>(ViewIds.appNotify)?.getLayoutParams()?.width =
                (this.iconSize * 0.2).toInt()
            helper.getViewOrNull<View>(ViewIds.appNotify)?.getLayoutParams()?.height =
                (this.iconSize * 0.2).toInt()
            helper.setGone(android.R.id.text1, true)
            var iconPath2 = groupInfo.iconPath
            if (!StringUtils.isNullString(groupInfo.replaceIconPath) && FileUtils2.exists(
                    groupInfo.replaceIconPath
                )
            ) {
                iconPath2 = groupInfo.replaceIconPath
            }
            helper.getImageView(android.R.id.icon).backgroundTintList =
                ColorStateList.valueOf(groupInfo.colorPrimary)
            val imageLoader2 = ImageLoader.create()
            imageLoader2.load(FilePaths.fromPath(iconPath2))
            val loadOptionsBuilder2 = imageLoader2.optionsBuilder
            loadOptionsBuilder2.placeholder(DrawableIds.bg_ripple_circle_trans_1)
            loadOptionsBuilder2.setTag(groupInfo.iconVersion)
            loadOptionsBuilder2.resize(DisplayUtils.dpToPxInt(80), DisplayUtils.dpToPxInt(80))
            loadOptionsBuilder2.build().into(helper.getImageView(android.R.id.icon))
            val settings2 = LauncherSettings.getInstance()
            // The group's notifyCount is the total over its members, which buildDockables
            // computes.
            if (!settings2.isShowAppNotify() || groupInfo.notifyCount <= 0) {
                helper.getViewOrNull<View>(ViewIds.appNotify)?.setVisibility(View.GONE)
            } else {
                val notissgView2 = helper.getViewOrNull<View>(ViewIds.appNotify) ?: return
                notissgView2.setVisibility(View.VISIBLE)
                applyNotifyTint(notissgView2, item)
            }
            return
        }
        // shortcut
        if (2 != dockableType) {
            return
        }
        val shortcutInfo = item.shortcutInfo
        if (shortcutInfo == null) {
            helper.setText(android.R.id.text1, "")
            helper.getTextView(android.R.id.text1).setCompoundDrawables(null, transPixelDrawable, null, null)
            helper.setGone(ViewIds.appNotify, true)
            return
        }
        helper.getViewOrNull<View>(android.R.id.icon)?.getLayoutParams()?.width = this.iconSize
        helper.getViewOrNull<View>(android.R.id.icon)?.getLayoutParams()?.height = this.iconSize
        helper.getViewOrNull<View>(ViewIds.appNotify)?.getLayoutParams()?.width =
            (this.iconSize * 0.2).toInt()
        helper.getViewOrNull<View>(ViewIds.appNotify)?.getLayoutParams()?.height =
            (this.iconSize * 0.2).toInt()
        helper.setGone(android.R.id.text1, true)
        var iconPath3: String? = shortcutInfo.iconPath
        if (!StringUtils.isNullString(shortcutInfo.replaceIconPath) && FileUtils2.exists(shortcutInfo.replaceIconPath)) {
            iconPath3 = shortcutInfo.replaceIconPath
        }
        helper.getImageView(android.R.id.icon).backgroundTintList =
            ColorStateList.valueOf(shortcutInfo.colorPrimary)
        val imageLoader3 = ImageLoader.create()
        imageLoader3.load(FilePaths.fromPath(iconPath3))
        val loadOptionsBuilder3 = imageLoader3.optionsBuilder
        loadOptionsBuilder3.placeholder(DrawableIds.bg_ripple_circle_trans_1)
        loadOptionsBuilder3.setTag(shortcutInfo.iconVersion)
        loadOptionsBuilder3.resize(DisplayUtils.dpToPxInt(80), DisplayUtils.dpToPxInt(80))
        loadOptionsBuilder3.build().into(helper.getImageView(android.R.id.icon))
        // Shortcuts carry no notification count, so their dot is always hidden.
        helper.getViewOrNull<View>(ViewIds.appNotify)?.setVisibility(View.GONE)
    }

    /**
     * Partial bind that touches only the dot. The count is the first payload when it is an Int;
     * otherwise it is 0. For example, payloads [3] with the setting on shows the dot, while an
     * empty payload list hides it.
     */
    override fun convert(helper: TheViewHolder?, item: Dockable?, payloads: List<Any>) {
        if (item == null) {
            // A null item gets the same blank cell as the full bind: no text, transparent icon,
            // dot hidden.
            helper?.setText(android.R.id.text1, "")
            helper?.getImageView(android.R.id.icon)?.setImageResource(DrawableIds.trans_1px)
            helper?.setGone(ViewIds.appNotify, true)
            return
        }
        helper?.getViewOrNull<View>(ViewIds.appNotify)?.getLayoutParams()?.width =
            (this.iconSize * 0.2).toInt()
        helper?.getViewOrNull<View>(ViewIds.appNotify)?.getLayoutParams()?.height =
            (this.iconSize * 0.2).toInt()
        val notifyCount = (payloads.getOrNull(0) as? Int) ?: 0
        val settings = LauncherSettings.getInstance()
        if (!settings.isShowAppNotify() || notifyCount <= 0) {
            helper?.getViewOrNull<View>(ViewIds.appNotify)?.setVisibility(View.GONE)
        } else {
            val notissgView = helper?.getViewOrNull<View>(ViewIds.appNotify) ?: return
            notissgView.setVisibility(View.VISIBLE)
            applyNotifyTint(notissgView, item)
        }
    }

    /**
     * Puts a white circle behind the dot and tints it with the item's primary colour, lightened by
     * 0.1 in a light theme and darkened by 0.1 in a dark one.
     */
    private fun applyNotifyTint(view: View, item: Dockable) {
        view.setBackgroundResource(DrawableIds.bg_ripple_white_circle)
        val color: Int
        when (item.dockableType) {
            // group
            0 -> {
                // A missing info object returns after the white circle is set, so the dot is left
                // untinted.
                val groupInfo = item.groupInfo ?: return
                color = if (!ThemeManager.isDarkTheme()) {
                    ColorUtils.lighten(groupInfo.colorPrimary, 0.1f)
                } else {
                    ColorUtils.darken(groupInfo.colorPrimary, 0.1f)
                }
            }
            // launchable app
            1 -> {
                val launchableInfo = item.launchableInfo ?: return
                color = if (!ThemeManager.isDarkTheme()) {
                    ColorUtils.lighten(launchableInfo.colorPrimary, 0.1f)
                } else {
                    ColorUtils.darken(launchableInfo.colorPrimary, 0.1f)
                }
            }
            // shortcut
            2 -> {
                val shortcutInfo = item.shortcutInfo ?: return
                color = if (!ThemeManager.isDarkTheme()) {
                    ColorUtils.lighten(shortcutInfo.colorPrimary, 0.1f)
                } else {
                    ColorUtils.darken(shortcutInfo.colorPrimary, 0.1f)
                }
            }
            else -> {
                // Unknown types fall back to the theme's primary colour, which is lightened in
                // both themes.
                val appNotifyColor = ThemeManager.getPrimaryColor()
                color = ColorUtils.lighten(appNotifyColor, 0.1f)
            }
        }
        view.backgroundTintList = ColorUtils.toColorStateList(color)
    }


    /**
     * Holder type that also implements the draggable-item interface, so the drag library can store
     * state and flags on each row.
     */
    class TheViewHolder(itemView: View) : QuickAdapter.QuickViewHolder(itemView), ItemPositionHolder {
        private var position = 0
        /**
         * One DraggableItemState per holder, returned to the drag library through getDragState.
         */
        private val dragState = DraggableItemState()

        override fun getDragState(): DraggableItemState = dragState

        init {
            // Rounded, transparent background with a ripple. The dark flag is read once when the
            // holder is created, so a theme change reaches only holders created afterwards.
            val builder = ShapeDrawableBuilder.create()
            builder.setDark(ThemeManager.isDarkTheme())
            builder.setShape(0)
            builder.setCornerRadiusRes(DimenRes2.round_corner_radius)
            builder.setSolidColor(Color.TRANSPARENT)
            builder.setRippleColorRes(ColorRes2.app_bg_trans_1_select)
            itemView.background = builder.buildDrawable(true)
        }

        /**
         * The drag library's flags are kept in the field named position and returned unchanged by
         * getDragStateFlags.
         */
        override fun setDragStateFlags(position: Int) {
            this.position = position
        }

        override fun getDragStateFlags(): Int {
            return position
        }
    }

    companion object {
        /**
         * Returns a two-element list: index 0 holds the items and index 1 holds a map from index
         * to notification count. When the notify setting is off or oldData is empty, index 0 is
         * oldData itself and the map is empty.
         */
        fun buildDockables(oldData: List<Dockable>): ArrayList<Any> {
            val idx2notifyCount: MutableMap<Int, Int> = LinkedHashMap()
            if (LauncherSettings.getInstance()
                    .isShowAppNotify() && oldData.size > 0
            ) {
                // New Dockable wrappers share the old info objects, so the notifyCount written
                // below also changes those objects as seen through oldData.
                val dockables: MutableList<Dockable> = ArrayList()
                val notifyMap = StatusNotificationHolder.getOngoingKeys()
                // With no ongoing notifications, apps and groups are reset to a count of 0 instead
                // of keeping earlier counts.
                val empty = notifyMap.isEmpty()
                // idx advances for every old entry, including entries dropped for a null info, so
                // map keys are positions in oldData.
                var idx = 0
                if (empty) {
                    for (oldDockable in oldData) {
                        val dockableType = oldDockable.dockableType
                        // launchable app
                        if (1 == dockableType) {
                            val launchableInfo = oldDockable.launchableInfo
                            if (launchableInfo != null) {
                                launchableInfo.notifyCount = 0
                                idx2notifyCount[idx] = 0
                                dockables.add(Dockable(launchableInfo))
                            }
                        // group
                        } else if (0 == dockableType) {
                            val groupInfo = oldDockable.groupInfo
                            if (groupInfo != null) {
                                groupInfo.notifyCount = 0
                                idx2notifyCount[idx] = 0
                                dockables.add(Dockable(groupInfo))
                            }
                        } else {
                            // Shortcuts are copied over, but they get no map entry and their count
                            // is not touched.
                            val shortcutInfo = oldDockable.shortcutInfo
                            if (shortcutInfo != null) {
                                dockables.add(Dockable(shortcutInfo))
                            }
                        }
                        idx++
                    }
                } else {
                    for (oldDockable in oldData) {
                        val dockableType = oldDockable.dockableType
                        // launchable app
                        if (1 == dockableType) {
                            val launchableInfo = oldDockable.launchableInfo
                            if (launchableInfo != null) {
                                val statusNotification =
                                    notifyMap[launchableInfo.packageName2]
                                // An app's count is the size of the notification entry under its
                                // packageName2, or 0 when there is none.
                                val count = statusNotification?.size ?: 0
                                launchableInfo.notifyCount = count
                                idx2notifyCount[idx] = count
                                dockables.add(Dockable(launchableInfo))
                            }
                        // group: sum of the counts of its members
                        } else if (0 == dockableType) {
                            val groupInfo = oldDockable.groupInfo
                            if (groupInfo != null) {
                                // A group sums the entries of its members, which are found by
                                // groupName; for example, members with 2, 1 and no notifications
                                // give a total of 3.
                                val executableInfoList =
                                    LauncherInfoManager.getByGroupName(groupInfo.groupName)
                                var total = 0
                                for (launchableInfo in executableInfoList) {
                                    if (notifyMap.containsKey(launchableInfo.packageName2)) {
                                        val rawList = notifyMap[launchableInfo.packageName2]
                                        total += rawList?.size ?: 0
                                    }
                                }
                                groupInfo.notifyCount = total
                                idx2notifyCount[idx] = total
                                dockables.add(Dockable(groupInfo))
                            }
                        } else {
                            val shortcutInfo = oldDockable.shortcutInfo
                            if (shortcutInfo != null) {
                                dockables.add(Dockable(shortcutInfo))
                            }
                        }
                        idx++
                    }
                }
                // Callers read the result by position, so the order of the list first and the map
                // second must be kept.
                val extras = java.util.ArrayList<Any>(2)
                extras.add(dockables)
                extras.add(idx2notifyCount)
                return extras
            } else {
                val extras = java.util.ArrayList<Any>(2)
                extras.add(oldData)
                extras.add(idx2notifyCount)
                return extras
            }
        }
    }
}
